package palm.conduit;

public class FatalSyncException extends SyncException {
	/**
	 * Every code here includes the 0x10000000 bit. getDetailMessage matches exact values only, so
	 * any other code gives Unknown.
	 */
	final public static int FATAL = 0x10000000;

    final public static int TOO_MANY_FILES = 0x10000403;

    /**
     * The user has tapped the cancel button on the HotSync dialog box.
     *
     * <P>When this happens you should instruct the user that the sync has
     *    been cancelled and to try the HotSync again.
     */
    final public static int REMOTE_CANCEL_SYNC = 0x10000405;

	public FatalSyncException(String msg, int code) {
	   super(msg, code);
	}

	String getDetailMessage() {
        String message="";
	   switch(errorCode) {
	   case FATAL:
	       message="Fatal";
	       break;
        case TOO_MANY_FILES:
            message="Too Many Files";
            break;
	   case REMOTE_CANCEL_SYNC:
	       message="Remote Cancel Sync";
	       break;
	   default:
	       message="Unknown";
	       break;
	   }
	   return message;
	}
}
