/*
 * Exception that records the major and minor version a call needs, and puts that version in front
 * of the text from superGetMessage.
 */
package palm.conduit;

public class SyncVersionException extends SyncException {
	// Constants
	public static final int METHOD_NOT_SUPPORTED = 0x5000;

	// Members
	int major;
	int minor;

 SyncVersionException(String m, int maj, int min){
   super(m);
   this.major=maj;
   this.minor=min;
 }

 public int getMajorVersion() {
   return(this.major);
 }

 public int getMinorVersion() {
   return(this.minor);
 }

 /**
  * For example, major 2 and minor 1 gives "Version 2.1 required. " followed by the superGetMessage
  * text.
  */
 public String getMessage() {
   return("Version "+major+"."+minor+" required. "+superGetMessage());
 }
 
}
