/*
 * Stand-in for the HotSync host's console stream, which only exists inside the desktop sync
 * manager: it passes what it gets to the process's original standard output (false) or standard
 * error (true).
 */
package palm.conduit;

import java.io.OutputStream;
import java.io.PrintStream;

public class ConduitStream extends OutputStream {
    private final PrintStream target;

    /**
     * Log wraps System.out and System.err in this stream before it replaces them, so the streams
     * taken here are the original ones.
     */
    public ConduitStream(boolean isError) {
        target = isError ? System.err : System.out;
    }

    public void write(int b) {
        target.write(b);
    }

    public void write(byte[] b, int off, int len) {
        target.write(b, off, len);
    }

    public void flush() {
        target.flush();
    }
}
