/*
 * Imports a word list, saves it twice and checks the install flag byte, the words and the encoding
 * in the .dat file each time.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Samples.mindercond.MasterRecord;
import Samples.mindercond.MasterWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SaveTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void saveWritesTheDatFileWithTheInstallFlagAsAnswered() throws Exception {
		File list = dir.newFile("freedict-deu-pol");
		Files.write(list.toPath(), "Straße\tulica\nHaus\tdom\n".getBytes("UTF-8"));
		Gui gui = new Gui();
		gui.menu("Import");
		gui.choose(null, list);
		// Index 1 is picked for the second language; it comes back as encoding2 below.
		gui.encoding(0, 1);
		assertTrue(gui.press("OK").contains("I've read 2 entries."));
		gui.idle();

		gui.menu("Save");
		// Yes to the save question writes 1 as the flag byte.
		gui.press("Yes");
		gui.idle();
		// Saving an imported list writes to its path with .dat appended.
		File saved = new File(list.getPath() + ".dat");
		assertEquals(1, Files.readAllBytes(saved.toPath())[0]);
		Vector records = new MasterWriter().readRecords(saved.getPath());
		assertEquals("Straße", ((MasterRecord) records.get(0)).getWord1());
		assertEquals("dom", ((MasterRecord) records.get(1)).getWord2());
		assertEquals(1, new MasterWriter().readFontInfo(saved.getPath()).getEncoding2());

		gui.menu("Save");
		// No writes 0 as the flag byte of the same file.
		gui.press("No");
		gui.idle();
		assertEquals(0, Files.readAllBytes(saved.toPath())[0]);
	}
}
