/*
 * Loads a .dat file written by MasterWriter and checks the order, fonts, categories and title. It
 * then appends the same file, loads a plain text file with the .dat extension, and reads a record
 * whose word2 was null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Samples.mindercond.FontInfo;
import Samples.mindercond.MasterRecord;
import Samples.mindercond.MasterWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void loadReadsTheRecordsSortedByDateWithTheFilesFontsAndCategories() throws Exception {
		// Font ids 7 and 8 with encodings 1 and 3, so encoding1 is 1 and font2 is 8 below.
		File words = Gui.dat(dir.newFile("words.dat"), new FontInfo(7, 8, 1, 3),
			Gui.word("dom", "Haus", 2, 1800000000000L),
			Gui.word("kot", "Katze", 0, 1600000000000L),
			Gui.word("pies", "Hund", 5, 1700000000000L));
		Gui gui = new Gui();
		gui.menu("Load");
		gui.choose(null, words);
		assertTrue(gui.press("OK").contains("I've read 3 entries."));
		gui.idle();
		// Sorted by date ascending: kot at 1.6e12, pies at 1.7e12, dom at 1.8e12 ms.
		assertEquals("kot pies dom", word1s(gui.mm.records));
		assertEquals("kot", gui.mm.questionText.getText());
		assertEquals(1600000000000L, ((MasterRecord) gui.mm.records.get(0)).getDate().getTime());
		assertEquals(1, gui.mm.myFontInfo.getEncoding1());
		assertEquals(8, gui.mm.myFontInfo.getFmFontID2());
		// No categories were written, but writeData pads the block to 16 names.
		assertEquals(16, gui.mm.categories.size());
		assertEquals(words.getPath() + " 3 3", gui.mm.f.getTitle());

		gui.menu("Load");
		gui.choose(null, words);
		gui.press("Append to old");
		assertTrue(gui.press("OK").contains("I've read 6 entries."));
		gui.idle();
		// Appending re-sorts by date, so the copies of each word end up next to each other.
		assertEquals("kot kot pies pies dom dom", word1s(gui.mm.records));

		File text = dir.newFile("notes.dat");
		// Text bytes give encodings with no charset, so readRecords returns nothing and "Create
		// new" leaves an empty list.
		Files.write(text.toPath(), "This is a plain text file and no trainer database at all.\n".repeat(10).getBytes());
		gui.menu("Load");
		gui.choose(null, text);
		gui.press("Create new");
		assertTrue(gui.press("OK").contains("I've read 0 entries."));
		gui.idle();
		assertEquals(0, gui.mm.records.size());

		File blank = Gui.dat(dir.newFile("blank.dat"), new FontInfo(), Gui.word("leer", null, 0, 1000L));
		// A null word2 is written and read back as the empty string.
		assertEquals("", ((MasterRecord) new MasterWriter().readRecords(blank.getPath()).get(0)).getWord2());
	}

	static String word1s(Vector records) {
		StringBuilder s = new StringBuilder();
		for (Object r : records) s.append(s.length() > 0 ? " " : "").append(((MasterRecord) r).getWord1());
		return s.toString();
	}
}
