/*
 * Sends conduit logging to a native sync log and to the standard streams. When the class loads,
 * its static block redirects System.out and System.err into ConduitStream instances, one flagged
 * false and one flagged true, so out, err and any other printing in the process pass through them.
 * The sync start, end and abort helpers add a native entry with empty text and the matching code.
 * formatBytes builds hex dumps for record contents.
 */
package palm.conduit;

import java.io.PrintStream;

// Logs to palm hotsync log and System.out and System.err
public class Log {
    public final static int NO_ERROR=0,
                      BAD_STREAM=1,
                      DELETE_FILE_FAILED=2,
                      MOVE_FILE_FAILED=3;

    public final static int TEXT=-1;    // informative text

    public final static int DOUBLE_MODIFY=0,
                      DOUBLE_MODIFY_ARCHIVE=1,
                      REVERSE_DELETE=2,
                      TOO_MANY_CATEGORIES=3,
                      CATEGORY_DELETED=4,
                      DATE_CHANGED=5,
                      CUSTOM_LABEL=6,
                      CHANGE_CAT_FAILED=7,
                      REMOTE_READ_FAILED=8,
                      REMOTE_ADD_FAILED=9,
                      REMOTE_PURGE_FAILED=10,
                      REMOTE_CHANGE_FAILED=11,
                      REMOTE_DELETE_FAILED=12,
                      LOCAL_ADD_FAILED=13,
                      REC_COUNT_MISMATCH=14,
                      X_MAP_FAILED=15,
                      ARCHIVE_FAILED=16,
                      LOCAL_SAVE_FAILED=17,
                      RESET_FLAGS_FAILED=18,
                      SYNC_STARTED=19,
                      SYNC_FINISHED=20,
                      SYNC_ABORTED=21,
                      SYNC_WARNING=22;



    public static void startSync() {
        // Empty text, with the event code passed as the priority and append set to false.
        Log.AddEntry("", Log.SYNC_STARTED, false);
    }

    public static void endSync() {
        Log.AddEntry("", Log.SYNC_FINISHED, false);
    }

    public static void abortSync() {
        Log.AddEntry("", Log.SYNC_ABORTED, false);
    }

    public native static int Init();
    public native static int UnInit();
    public native static int AddEntry(String str, int priority, boolean append);
    public native static int SaveLog(String logfileName);
    public native static String GetWorkFileName();
    private native static int TestCounters();
    public native static void CloseLog();

    static {
        // Runs once at class load, before any Log method. It replaces the streams for the whole
        // JVM, not just for this class.
        System.setOut(new PrintStream(new ConduitStream(false)));
        System.setErr(new PrintStream(new ConduitStream(true)));
    }

    public static void out(String msg) {
        System.out.println(msg);
    }

    public static void err(String msg) {
        System.err.println(msg);
    }

    /**
     * Writes two lowercase hex digits and a space for each byte, 16 bytes per line, and ends every
     * line with "\n", the last one included. {0x0A, 0xFF} gives "0a ff \n", and an empty array
     * gives "".
     */
    public static String formatBytes(byte[] b) {
        String str="";
        int max=b.length;
        for (int i=0; i<max; ) {
            for (int j=16; j-->0 && i<max; ) {
                // Masking turns a negative byte into 128..255, so -1 prints as "ff".
                int v=b[i]&0xff;
                if (v<0x10) {
                    str+="0";
                }
                str+=Integer.toHexString(v)+" ";
                i++;
            }
            str+="\n";
        }
        return str;
    }
}
