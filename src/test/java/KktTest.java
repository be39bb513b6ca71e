/*
 * Writes a .dat file, loads it, saves it as a .kkt file and imports that file again into a new
 * list. Word1 and the correct counts come back unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Samples.mindercond.FontInfo;
import Samples.mindercond.MasterRecord;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KktTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void saveAsWortpaartrainerIsReadBackByImport() throws Exception {
		File words = Gui.dat(dir.newFile("words.dat"), new FontInfo(),
			Gui.word("dom", "Haus", 2, 1000L),
			Gui.word("kot", "Katze", 5, 2000L));
		Gui gui = new Gui();
		gui.load(words);
		gui.menu("Save As");
		// The chosen name has no extension; the .kkt filter adds it.
		gui.choose("Wortpaartrainer (*.kkt)", new File(dir.getRoot(), "pairs"));
		gui.idle();
		File kkt = new File(dir.getRoot(), "pairs.kkt");
		// Two words give exactly three 838-byte blocks, so any change to the block size breaks
		// this check.
		assertEquals(838 * 3, kkt.length());

		gui.menu("Import");
		gui.choose(null, kkt);
		gui.press("Create new");
		gui.encoding(0, 0);
		assertTrue(gui.press("OK").contains("I've read 2 entries."));
		gui.idle();
		MasterRecord first = (MasterRecord) gui.mm.records.get(0);
		MasterRecord second = (MasterRecord) gui.mm.records.get(1);
		assertEquals("dom 2 kot 5", first.getWord1() + " " + first.getKorrekt() + " " + second.getWord1() + " " + second.getKorrekt());
		// Word2 comes back with the line end it was stored with.
		assertEquals("Katze\n", second.getWord2());
	}
}
