/*
 * Wraps a conduit failure as an IOException that carries a numeric error code and a message.
 * getMessage prefixes the caller's text with a readable name, looked up in a string table indexed
 * by the code's offset from FIRST. Codes outside FIRST up to LAST, including the default 0,
 * resolve to "Unknown".
 */
package palm.conduit;

import java.io.IOException;

/**
 * SyncException is thrown when a Conduit API function returns
 * an error code from the Palm.
 */

public class SyncException extends IOException {
    /** Error code */
    public int errorCode;

    /**
     * Keeps the caller's text as the base message and records the code used for the readable
     * prefix.
     */
    public SyncException (String s, int i) {
	super (s);
	errorCode = i;
    }

    /**
     * errorCode keeps its default 0 (NONE), which is below FIRST, so getMessage gives "Unknown: "
     * followed by the text.
     */
    public SyncException (String s) {
	super (s);
    }

    /**
     * Builds "name: text"; for example, code FILE_NOT_FOUND (0x4003) with text "x" gives "File Not
     * Found: x".
     */
    public String getMessage () {
	return getDetailMessage ()+": "+super.getMessage ();
    }
    String getDetailMessage () {
	// The half-open range excludes LAST, so the largest index is 0x401a minus 0x4000, which is 26,
	// the last of the 27 table entries.
	if (FIRST<=errorCode && errorCode<LAST) {
	    return details[errorCode-FIRST];
	}
	return "Unknown";
    }
    /**
     * Returns the caller's text without the readable prefix that getMessage adds.
     */
    String superGetMessage () {
	return super.getMessage ();
    }

    /** No Error. */
    public static final int NONE =			0x0000;
    public static final int FIRST = 			0x4000;
    public static final int UNKNOWN = 			0x4001;
    public static final int MORE = 			0x4002;
    public static final int FILE_NOT_FOUND = 		0x4003;
    public static final int FILE_NOT_OPEN = 		0x4004;
    public static final int FILE_OPEN = 		0x4005;
    public static final int RECORD_BUSY = 		0x4006;
    public static final int RECORD_DELETED = 		0x4007;
    public static final int ROM_BASED = 		0x4008;
    public static final int READ_ONLY = 		0x4009;
    public static final int COMM_NOT_INIT = 		0x400a;
    public static final int FILE_ALREADY_EXIST =	0x400b;
    public static final int FILE_ALREADY_OPEN =	0x400c;
    public static final int NO_FILES_OPEN = 		0x400d;
    public static final int BAD_OPERATION = 		0x400e;
    public static final int REMOTE_BAD_ARG =		0x400f;
    public static final int BAD_ARG_WRAPPER =		0x4010;
    public static final int ARG_MISSING = 		0x4011;
    public static final int LOCAL_BUFF_TOO_SMALL =	0x4012;
    /** A memory allocation failed on the Palm */
    public static final int REMOTE_MEM =		0x4013;
    public static final int REMOTE_NO_SPACE =		0x4014;
    public static final int REMOTE_SYS =		0x4015;
    public static final int LOCAL_MEM =		0x4016;

    /** Invalid parameter. Either on the PC or the Palm */
    public static final int BAD_ARG =			0x4017;
    /** Limit exceeded */
    public static final int LIMIT_EXCEEDED = 		0x4018;
    public static final int UNKNOWN_REQUEST =	0x4019;
    public static final int DEPRECATED =		0x401a;
    
    /**
     * LAST is one past the highest code; a new code needs LAST raised and a string added at the
     * matching table position.
     */
    static final int LAST =      0x401b;

    /**
     * NUM is 0x1b, which is 27 and equals the length of details.
     */
    static final int NUM = (LAST-FIRST);

    // Indexed by errorCode - FIRST
    static final String[] details = {
	"First", "Unknown", "More", "File Not Found",
	"File Not Open", 
	"File Open", "Record Busy",
	"Record Deleted", "Rom Based", "Read Only", "Comm Not Init",
	"File Already Exist", "File Already Open", "No Files Open",
	"Bad Operation", "Remote Bad Arg",
	"Bad Arg Wrapper", "Arg Missing",
	"Local Buff Too Small", "Remote Mem",
	"Remote No Space", "Remote Sys",
	"Local Memory Exceeded", "Invalid Parameter",
	"Data Limit Exceeded",
	"Unknown Request",
	"Function deprecated",};
}
