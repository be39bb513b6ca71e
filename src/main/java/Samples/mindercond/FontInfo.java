/*
 * Holds the font ids and encoding indices for the two words of each record, and moves them to and
 * from the database's AppInfoBlock through SyncManager. The block is taken as 276 bytes of other
 * data followed by four big-endian ints in the order encoding1, font1, encoding2, font2, 292 bytes
 * in all. Each encoding is an index into the shared charset table, and getCharSet1 and getCharSet2
 * turn it into the Java charset name that MasterRecord uses to encode and decode words.
 */
package Samples.mindercond;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Array;

import palm.conduit.Log;
import palm.conduit.SyncManager;

/**
 * Reads and writes the font information in the AppInfoBlock 
 * of the handheld database and holds the charsets used for the words.
 */
 
public class FontInfo {
    /**
     * Every constructor sets all four fields, so the getters never meet a null.
     */
    Integer fmFontID1;
    Integer fmFontID2;
    Integer Encoding1;
    Integer Encoding2;

    /**
     * Indexed by Encoding1 and Encoding2, so valid encodings are 0 to 9 and any other value makes
     * getCharSet throw ArrayIndexOutOfBoundsException.
     */
    static String charset[] =
     {  "Windows-1252",         // iso-8859-1
        "Windows-1250",         // iso-8859-2
        "Windows-1251",
        "Windows-1253",
        "Windows-1254",         // iso-8859-9
        "Windows-1255",         // iso-8859-8
        "Windows-1256",
        "Windows-1257",         // iso-8859-13
        "Windows-1258",
        "Windows-932" };        // shift_jis

    /**
     * Zero selects index 0, "Windows-1252", for both words.
     */
    public FontInfo() {
        // no fontinfo found at handheld db.
        // use values for window char set.
	fmFontID1=new Integer(0);
	fmFontID2=new Integer(0);
	Encoding1=new Integer(0);
	Encoding2=new Integer(0);
    }
    
    public FontInfo(int fmFontID1, int fmFontID2) {
        // words are in the default charset,
    	// font ids are set.
	this.fmFontID1=new Integer(fmFontID1);
	this.fmFontID2=new Integer(fmFontID2);
	Encoding1=new Integer(0);
	Encoding2=new Integer(0);
    }
    
    public FontInfo(int fmFontID1, int fmFontID2, int Encoding1, int Encoding2) {
    	this.fmFontID1=new Integer(fmFontID1);
    	this.fmFontID2=new Integer(fmFontID2);
    	this.Encoding1=new Integer(Encoding1);
    	this.Encoding2=new Integer(Encoding2);
    }
    
    public void setFmFontID1(int fmFontID) {
        fmFontID1 = new Integer(fmFontID);
    }
    
    public void setFmFontID2(int fmFontID) {
        fmFontID2 = new Integer(fmFontID);
    }

    public void setEncoding1(int encoding) {
    	Encoding1 = new Integer(encoding);
    }
    public void setEncoding2(int encoding) {
    	Encoding2 = new Integer(encoding);
    }
    
    public int getFmFontID1() {
        return fmFontID1.intValue();
    }
    
    public int getFmFontID2() {
        return fmFontID2.intValue();
    }
    
    public int getEncoding1() {
        return Encoding1.intValue();
    }
    
    public int getEncoding2() {
        return Encoding2.intValue();
    }

    public String getCharSet1() {
        // For example, an Encoding1 of 2 gives "Windows-1251".
        return new String( charset[ Encoding1.intValue() ] );
    }

    public String getCharSet2() {
        return new String( charset[ Encoding2.intValue() ] );
    }

    static public String[] GetEncodingNames() {
      // Returns the static array itself, so a change made through the result is seen by every
      // FontInfo.
      return charset;
    }
    
    public void readFontInfoDB( String name, int card ) {
        try {
	    byte[] app_info = SyncManager.readDBAppInfoBlock( card, name );
	    int len = Array.getLength(app_info);
	    // Only a block of exactly 276 + 4*4 = 292 bytes is parsed. Any other length leaves the
	    // current values in place.
	    if ( len == 292 ) {
              DataInputStream dis = new DataInputStream(new ByteArrayInputStream(app_info));
    	      dis.skipBytes(276);
    	      // The read order must match the write order in writeFontInfoDB.
    	      setEncoding1(dis.readInt());
    	      setFmFontID1(dis.readInt());
    	      setEncoding2(dis.readInt());
      	      setFmFontID2(dis.readInt());
	    }
    	} catch ( Throwable e ) {
              // Any failure, including a missing database, is logged, and the fields keep their
              // earlier values.
              e.printStackTrace();
    	      Log.out("FontInfo: no fontinfo at handheld db (ignored).");
	}
    }
    
    public void writeFontInfoDB( String name, int card ) {
        try {
	   byte[] app_info;
    	   try {
	      // If the block cannot be read, 276 zero bytes stand in for the leading data so the write
	      // can still go ahead.
	      app_info = SyncManager.readDBAppInfoBlock( card, name );
	   } catch ( Throwable e ) {
              e.printStackTrace();
    	      Log.out("FontInfo: Couldn't get AppInfoBlock from handheld db.");
	      app_info = new byte[276];
	   }
	   ByteArrayOutputStream baos = new ByteArrayOutputStream();
	   DataOutputStream dos = new DataOutputStream(baos);
	   // Only the first 276 bytes are kept, so the last 16 bytes of an existing 292-byte block are
	   // replaced. A block shorter than 276 bytes makes this write throw, and the outer handler
	   // logs it.
	   dos.write(app_info,0,276);
           dos.writeInt(getEncoding1());
           dos.writeInt(getFmFontID1());
           dos.writeInt(getEncoding2());
           dos.writeInt(getFmFontID2());
           dos.flush();
	   // The block written back is always 292 bytes long.
	   SyncManager.writeDBAppInfoBlock( card, name, baos.toByteArray() );
    	} catch ( Throwable e ) {
              e.printStackTrace();
	      Log.out("FontInfo: couldn't write fontinfo to handheld db.");
	}
    }    
}
