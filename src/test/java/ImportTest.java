/*
 * Builds three import sources in different formats, imports them in one choice, then imports
 * again, appending, with one file that does not exist. The sources are a tab-separated UTF-8 list,
 * a .wb file of zero-padded fixed-width fields and a Vokabeltrainer text with @-separated pairs.
 * Each chosen file brings up its own encoding dialog, in the order the files were chosen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Samples.mindercond.MasterRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void importReadsEachFormatInItsCharsetsAndAppendsOnRequest() throws Exception {
		File freedict = dir.newFile("freedict-deu-rus");
		Files.write(freedict.toPath(), "Baum\tдерево\n".getBytes("UTF-8"));
		File freelang = dir.newFile("words.wb");
		ByteArrayOutputStream wb = new ByteArrayOutputStream();
		// Word1 fields are 31 bytes in Windows-1252 and word2 fields 53 bytes in Windows-1251;
		// "Haus" takes 4 bytes plus 27 zeros.
		field(wb, "Haus".getBytes("Windows-1252"), 31);
		field(wb, "дом".getBytes("Windows-1251"), 53);
		field(wb, "Käse".getBytes("Windows-1252"), 31);
		field(wb, "сыр".getBytes("Windows-1251"), 53);
		Files.write(freelang.toPath(), wb.toByteArray());
		File vokabeltrainer = dir.newFile("vokabeln.dat");
		Files.write(vokabeltrainer.toPath(), "Vokabeltrainer\nHund@dog\nKatze@cat".getBytes());

		Gui gui = new Gui();
		gui.menu("Import");
		gui.choose(null, freedict, freelang, vokabeltrainer);
		gui.encoding(0, 0);
		// Only the .wb file gets list entry 2 for its second language.
		gui.encoding(0, 2);
		gui.encoding(0, 0);
		// 1 line from the tab list, 2 pairs from .wb and 2 from Vokabeltrainer make 5.
		assertTrue(gui.press("OK").contains("I've read 5 entries."));
		gui.idle();
		assertEquals("Baum=дерево Haus=дом Käse=сыр Hund=dog Katze=cat", pairs(gui));
		assertEquals("Baum", gui.mm.questionText.getText());

		gui.menu("Import");
		gui.choose(null, vokabeltrainer, new File(dir.getRoot(), "gone.wb"));
		gui.press("Append to old");
		gui.encoding(0, 0);
		gui.encoding(0, 0);
		// gone.wb does not exist, so it gives an error, and the count grows by the 2
		// Vokabeltrainer pairs to 7.
		assertTrue(gui.press("OK").contains("Wrong file format!"));
		assertTrue(gui.press("OK").contains("I've read 7 entries."));
		gui.idle();
		// The title takes the last chosen path even though that file failed.
		assertEquals(gui.mm.f.getTitle(), new File(dir.getRoot(), "gone.wb").getPath() + " 7 7");
	}

	/**
	 * Writes the bytes and then zeros up to length; length must be at least bytes.length.
	 */
	static void field(ByteArrayOutputStream out, byte[] bytes, int length) throws Exception {
		out.write(bytes);
		out.write(new byte[length - bytes.length]);
	}

	static String pairs(Gui gui) {
		StringBuilder s = new StringBuilder();
		for (Object o : gui.mm.records) {
			MasterRecord r = (MasterRecord) o;
			s.append(s.length() > 0 ? " " : "").append(r.getWord1()).append('=').append(r.getWord2());
		}
		return s.toString();
	}
}
