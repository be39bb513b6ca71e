/*
 * Checks that Log sends text to the standard output and error streams and formats byte arrays as
 * hex, and that each sync exception builds its message from its error code. The first test swaps
 * System.out and System.err for in-memory buffers, restores them, and only then compares what was
 * captured.
 */
package palm.conduit;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LogTest {
	@Test
	public void logPrintsThroughTheConduitStreamsAndFormatsBytes() throws Exception {
		// The original streams are kept so the finally block can put them back, even if a Log call
		// throws.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
		// Autoflush makes each printed line reach the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(errors, true));
		try {
			Log.out("sync started");
			Log.err("sync failed");
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertEquals("sync started" + System.lineSeparator(), printed.toString());
		assertEquals("sync failed" + System.lineSeparator(), errors.toString());
		assertEquals("", Log.formatBytes(new byte[0]));
		// A byte becomes two lowercase hex digits and a space, and a line ends with a newline:
		// 0x0a gives "0a", and (byte) 0xff gives "ff" rather than a sign-extended value.
		assertEquals("0a ff \n", Log.formatBytes(new byte[] {0x0a, (byte) 0xff}));
		// Seventeen bytes fill one line of sixteen, then the last byte starts a second line, which
		// also ends in a newline.
		assertEquals("00 01 02 03 04 05 06 07 08 09 0a 0b 0c 0d 0e 0f \n10 \n",
			Log.formatBytes(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}));
	}

	@Test
	public void syncExceptionsTellTheDetailOfTheirCode() {
		assertEquals("File Not Found: no db", new SyncException("no db", SyncException.FILE_NOT_FOUND).getMessage());
		assertEquals("Function deprecated: old", new SyncException("old", SyncException.DEPRECATED).getMessage());
		assertEquals("Unknown: none", new SyncException("none").getMessage());
		// Codes the class does not name, such as 0x401b here, fall back to the "Unknown" text.
		assertEquals("Unknown: past", new SyncException("past", 0x401b).getMessage());
		assertEquals("Remote Cancel Sync: tapped", new FatalSyncException("tapped", FatalSyncException.REMOTE_CANCEL_SYNC).getMessage());
		assertEquals("Unknown: other", new FatalSyncException("other", 0x10000001).getMessage());
		assertEquals("Version 2.1 required. old conduit", new SyncVersionException("old conduit", 2, 1).getMessage());
	}
}
