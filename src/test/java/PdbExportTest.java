/*
 * Saves two words as a Palm database and reads the file back in the standard PDB layout. It checks
 * the header fields, the AppInfo offset and size, and each word record's bytes. Saving into a
 * folder that does not exist must show an error dialog instead.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Samples.mindercond.FontInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdbExportTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void saveAsPalmDatabaseWritesHeaderAppInfoAndOneRecordPerWord() throws Exception {
		File words = Gui.dat(dir.newFile("words.dat"), new FontInfo(0, 0, 0, 1),
			Gui.word("Frosch", "żaba", 3, 1000000000000L),
			Gui.word("Haus", "dom", 0, 1100000000000L));
		Gui gui = new Gui();
		gui.load(words);
		gui.menu("Save As");
		gui.choose("Palm database (*.pdb)", new File(dir.getRoot(), "lesson"));
		gui.idle();

		byte[] pdb = Files.readAllBytes(new File(dir.getRoot(), "lesson.pdb").toPath());
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(pdb));
		byte[] name = new byte[32];
		in.readFully(name);
		assertEquals("lesson", new String(name, "ISO-8859-1").replace("\0", ""));
		assertEquals(0, in.readShort());
		assertEquals(2, in.readShort());
		// Skips the creation, modification and backup dates and the modification number.
		in.skipBytes(16);
		int appInfo = in.readInt();
		assertEquals(0, in.readInt());
		byte[] typeCreator = new byte[8];
		in.readFully(typeCreator);
		assertEquals("DATAMInd", new String(typeCreator, "ISO-8859-1"));
		// Skips the unique id seed and the next record list id.
		in.skipBytes(8);
		assertEquals(2, in.readShort());
		int first = in.readInt();
		// Each record entry is 8 bytes; this skips the first entry's attributes and unique id.
		in.skipBytes(4);
		int second = in.readInt();
		// 78 header bytes plus two 8-byte entries plus 2 gap bytes put the AppInfo block at offset
		// 96.
		assertEquals(78 + 2 * 8 + 2, appInfo);
		assertEquals(appInfo + 292, first);
		// The 292-byte AppInfo block is expected to be all zeros.
		assertArrayEquals(new byte[292], Arrays.copyOfRange(pdb, appInfo, first));

		in = new DataInputStream(new ByteArrayInputStream(pdb, first, second - first));
		// Palm dates count seconds from 1904: 1000000000000 ms is 1000000000 s after 1970, plus
		// the 2082758400 s between 1904 and 1970.
		assertEquals(1000000000 + 2082758400, in.readInt());
		assertEquals(3, in.readByte());
		assertEquals(7, in.readByte());
		assertEquals(5, in.readByte());
		byte[] rest = new byte[12];
		in.readFully(rest);
		// Word1 is zero-terminated in Windows-1252 and word2 in Windows-1250.
		assertArrayEquals("Frosch\0".getBytes("Windows-1252"), Arrays.copyOfRange(rest, 0, 7));
		assertArrayEquals("żaba\0".getBytes("Windows-1250"), Arrays.copyOfRange(rest, 7, 12));
		// The second record is 4 date bytes, 3 single bytes, "Haus\0" (5) and "dom\0" (4): 16
		// bytes.
		assertEquals(pdb.length - second, 4 + 3 + 5 + 4);

		gui.menu("Save As");
		gui.choose("Palm database (*.pdb)", new File(dir.getRoot(), "no folder/lesson"));
		assertTrue(gui.press("OK").contains("Wrong file format!"));
		gui.idle();
	}
}
