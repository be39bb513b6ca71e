/*
 * Reads and writes the trainer's .dat files as one sequential stream: writeData lays out every
 * part in order, and the three readers open the same layout and skip ahead to the part they need.
 * Record bytes depend on shared static state: writeData and readRecords both hand the file's
 * FontInfo to MasterRecord.setFontInfo before any record is written or read. No method throws to
 * its caller. Each catches Throwable, logs through Log.out and returns a fallback: a default
 * FontInfo, an empty Vector, or the records read so far.
 */
package Samples.mindercond;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import palm.conduit.Category;
import palm.conduit.Log;

/**
 * Reads and writes the trainer's own database files (.dat). Layout, big-endian: the install flag
 * byte, the 274-byte category block, the four font fields in AppInfoBlock order (encoding1,
 * font1, encoding2, font2), the number of records, then the records as MasterRecord writes them
 * in the file's charsets.
 */
public class MasterWriter {
	/**
	 * The readers skip or read exactly this many bytes after the flag byte, so it must equal the
	 * length Category.toBytes produces; otherwise the font ints and the record count are read from
	 * the wrong offset.
	 */
	static final int CATEGORY_BLOCK_LENGTH = Category.MAX_CATEGORIES * Category.CATEGORY_LENGTH + 2 + Category.MAX_CATEGORIES;

	/**
	 * Becomes the first byte of every file written afterwards, 1 or 0, and keeps its value until
	 * setNewDBFlag is called again.
	 */
	boolean newDBFlag = false;

// ------------------------------------------------------------------
	public void setNewDBFlag( boolean newDBFlag ) {
		this.newDBFlag = newDBFlag;
	}

// ------------------------------------------------------------------
	public void writeData( String path, Vector records, Vector categories, FontInfo fontinfo ) {
		try (DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)))) {
			dos.writeByte( newDBFlag ? 1 : 0 );
			// toBytes needs exactly 16 categories; the missing ones get empty names.
			Vector allCategories = new Vector(categories);
			// The padding goes into a copy, so the caller's categories Vector keeps its size; with
			// 3 categories, 13 empty names are added here.
			while (allCategories.size() < Category.MAX_CATEGORIES) {
				allCategories.add(new Category(""));
			}
			dos.write( Category.toBytes(allCategories) );
			// The ints are written in the order readFontInfo(DataInputStream) reads them back:
			// encoding1, font1, encoding2, font2.
			dos.writeInt( fontinfo.getEncoding1() );
			dos.writeInt( fontinfo.getFmFontID1() );
			dos.writeInt( fontinfo.getEncoding2() );
			dos.writeInt( fontinfo.getFmFontID2() );
			// The count goes before the records because readRecords loops on it and has no other
			// end marker.
			dos.writeInt( records.size() );
			// Set before the loop so that every MasterRecord.writeData encodes its words in this
			// file's charsets.
			MasterRecord.setFontInfo(fontinfo);
			for (int i = 0; i < records.size(); i++) {
				((MasterRecord) records.elementAt(i)).writeData(dos);
			}
		} catch ( Throwable e ) {
			// A failure is only logged; the caller gets no signal, and a partly written file may
			// be left at path.
			Log.out("MasterWriter: couldn't write " + path + ": " + e);
		}
	}

// ------------------------------------------------------------------
	public FontInfo readFontInfo( String path ) {
		try (DataInputStream dis = open(path)) {
			// Steps over the flag byte and the category block to reach the four font ints.
			dis.skipBytes( 1 + CATEGORY_BLOCK_LENGTH );
			return readFontInfo(dis);
		} catch ( Throwable e ) {
			Log.out("MasterWriter: no fontinfo in " + path + " (default used): " + e);
			// A missing or short file, or encodings with no charset, all end here with a default
			// FontInfo.
			return new FontInfo();
		}
	}

// ------------------------------------------------------------------
	public Vector readCategories( String path ) {
		try (DataInputStream dis = open(path)) {
			dis.skipBytes( 1 );
			byte[] block = new byte[CATEGORY_BLOCK_LENGTH];
			// readFully throws EOFException on a file shorter than the block, which yields the
			// empty Vector below.
			dis.readFully( block );
			return Category.parseCategories(block);
		} catch ( Throwable e ) {
			Log.out("MasterWriter: no categories in " + path + ": " + e);
			return new Vector();
		}
	}

// ------------------------------------------------------------------
	public Vector readRecords( String path ) {
		Vector records = new Vector();
		try (DataInputStream dis = open(path)) {
			dis.skipBytes( 1 + CATEGORY_BLOCK_LENGTH );
			// Reads the font ints through the private overload and makes them the static FontInfo
			// that every MasterRecord.readData below decodes with; a plain text file fails here,
			// before any record is read.
			MasterRecord.setFontInfo(readFontInfo(dis));
			// The count is taken as it stands; if the stream ends early, the loop breaks off
			// through the catch and the records read so far are kept.
			int count = dis.readInt();
			for (int i = 0; i < count; i++) {
				MasterRecord myrec = new MasterRecord();
				myrec.readData(dis);
				records.add(myrec);
			}
		} catch ( Throwable e ) {
			// Logs how many records were read before the failure; the partial list is still
			// returned.
			Log.out("MasterWriter: read " + records.size() + " records of " + path + ": " + e);
		}
		return records;
	}

// ------------------------------------------------------------------
	private DataInputStream open( String path ) throws IOException {
		return new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
	}

	private FontInfo readFontInfo( DataInputStream dis ) throws IOException {
		int encoding1 = dis.readInt();
		int fmFontID1 = dis.readInt();
		int encoding2 = dis.readInt();
		int fmFontID2 = dis.readInt();
		// The constructor takes the font ids first and the encodings second, unlike the file
		// order.
		FontInfo fontinfo = new FontInfo(fmFontID1, fmFontID2, encoding1, encoding2);
		// a file that is no .dat gives encodings no charset stands for, and these throw
		fontinfo.getCharSet1();
		fontinfo.getCharSet2();
		// Reached only when both encodings map to a charset.
		return fontinfo;
	}
}
