/*
 * Checks that FontInfo round-trips through a handheld database's AppInfo block, that reading a
 * missing database keeps the fields, and that the write keeps the block's leading bytes.
 */
package Samples.mindercond;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import palm.conduit.SyncManager;

public class FontInfoTest {
	static String fields(FontInfo fi) {
		return fi.getEncoding1() + " " + fi.getFmFontID1() + " " + fi.getEncoding2() + " " + fi.getFmFontID2();
	}

	@Test
	public void fontInfoIsWrittenToTheHandheldDatabaseAndReadBack() throws Exception {
		new FontInfo(11, 12, 3, 4).writeFontInfoDB("MeisterMerkerDB", 0);
		FontInfo read = new FontInfo();
		read.readFontInfoDB("MeisterMerkerDB", 0);
		// Constructor arguments (11, 12, 3, 4) are font1, font2, encoding1, encoding2, so the
		// fields read "3 11 4 12".
		assertEquals("3 11 4 12", fields(read));

		FontInfo missing = new FontInfo(1, 2, 5, 6);
		missing.readFontInfoDB("NoSuchDB", 0);
		// Reading a database that does not exist leaves every field unchanged.
		assertEquals("5 1 6 2", fields(missing));
	}

	@Test
	public void theLeading276BytesOfTheAppInfoBlockStay() throws Exception {
		byte[] block = new byte[300];
		Arrays.fill(block, (byte) 9);
		SyncManager.writeDBAppInfoBlock(1, "WordsDB", block);
		new FontInfo(0, 0, 2, 1).writeFontInfoDB("WordsDB", 1);
		byte[] written = SyncManager.readDBAppInfoBlock(1, "WordsDB");
		// A 300-byte block comes back as 292 bytes: 276 kept bytes and four 4-byte ints.
		assertEquals(292, written.length);
		assertEquals(9, written[275]);
		assertEquals(2, written[279]);
		// Big-endian ints start at 276, so encoding1 = 2 ends at byte 279 and encoding2 = 1 at
		// byte 287.
		assertEquals(1, written[287]);
	}
}
