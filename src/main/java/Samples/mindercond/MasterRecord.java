/*
 * Represents one record of two words, a date and a korrekt byte, and converts it to and from the
 * binary layout used on the handheld. The layout is a 4-byte count of seconds since 1904, one
 * korrekt byte, one length byte for each word, then word1's bytes and a zero, then word2's bytes
 * and a zero. The words are encoded with the charsets from a static FontInfo that is shared by all
 * records, so setFontInfo must be called before readData or writeData. Two text forms are offered
 * for display and logging.
 */
package Samples.mindercond;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.util.Date;

import palm.conduit.AbstractRecord;

/**
 * This class represents toplevel data record that is stored in he palmdb.
 * It handles conversion between the java compatible object representation
 * of the record data and the java incompatible binary data represenation used
 * for the record on the palm.
 */

public class MasterRecord extends AbstractRecord {
	/**
	 * readData sets all four fields. writeData and the text forms dereference date and korrekt, so
	 * both must be set first.
	 */
	String   word1;
	String   word2;
	Date     date;
	Byte     korrekt;
	// charset of word1 and word2
	static FontInfo fontinfo;

	public static int uniqueID = 0;
	
	public static final int DAYS_PER_YEAR          = 365;
	public static final int DAYS_PER_LEAPYEAR      = 366;
	public static final int DAYS_PER_CENTURY       = 36524;
	/**
	 * 24106 days times SECONDS_PER_DAY is 2082758400, which is the offset that writeData adds and
	 * readData subtracts.
	 */
	public static final int DAYS_BETWEEN_1904_1970 = 24106;
	public static final int SECONDS_PER_DAY        = 86400;

// ------------------------------------------------------------------
// ------------------------------------------------------------------
        public Date getDate() {
        	return date;
        }
// ------------------------------------------------------------------
        public Byte getKorrekt() {
        	return korrekt;
        }
// ------------------------------------------------------------------
        public String getWord1() {
        	return word1;
        }
// ------------------------------------------------------------------
        public String getWord2() {
        	return word2;
        }
// ------------------------------------------------------------------
        public void setDate( Date date ) {
        	this.date = date;
        }
// ------------------------------------------------------------------
        public void setKorrekt( Byte korrekt ) {
        	this.korrekt = korrekt;
        }
// ------------------------------------------------------------------
        public void setWord1( String word1 ) {
        	this.word1 = word1;
        }
// ------------------------------------------------------------------
        public void setWord2( String word2 ) {
        	this.word2 = word2;
        }

// ------------------------------------------------------------------
        public static void setFontInfo( FontInfo fi ) {
        	// The value is static, so all records share one charset choice.
        	MasterRecord.fontinfo = fi;
        }

// --conversion between java-data <-> palm binary data -------------------------------------------------------------------
        public void writeData( DataOutputStream dos ) throws IOException {
		// palm dates count seconds since 1904
		dos.writeInt( (int)(date.getTime() / 1000L) + 2082758400 );
        	dos.writeByte( korrekt.byteValue() );

        	// Each length counts the encoded bytes plus the terminator, stored in one byte; "abc"
        	// gives 4, and a null word 1.
        	dos.writeByte( (new Integer( 1 + ((word1 == null) ? 0 : Array.getLength(word1.getBytes(fontinfo.getCharSet1()))))).byteValue() );
        	// byteValue keeps only the low 8 bits of the count, so a count of 301 is stored as 45.
        	dos.writeByte( (new Integer( 1+((word2 == null) ? 0 : Array.getLength(word2.getBytes(fontinfo.getCharSet2()))))).byteValue() );

        	// A null word writes no bytes, only the terminator, which matches its length of 1.
        	if ( word1 != null ) {
        		dos.write( word1.getBytes(fontinfo.getCharSet1()) );
		}
        	dos.write( '\0' );

        	if ( word2 != null ) { 
        		dos.write( word2.getBytes(fontinfo.getCharSet2()) );
		}
        	dos.write( '\0' );
        }

// ------------------------------------------------------------------
// ------------------------------------------------------------------
        public void readData( DataInputStream dis ) throws IOException {
		// The int written by writeData wraps negative for most dates, and the mask reads it back
		// as unsigned. For example, 1000000000 seconds since 1970 is stored as 3082758400 and
		// comes back as 1000000000 after the offset is subtracted.
		long diff = (dis.readInt() & 0xFFFFFFFFL) - 2082758400L;
        	date = new Date( diff * 1000L);
        	// korrekt is kept as a signed byte, so stored values above 127 read back as negative
        	// numbers.
        	korrekt = new Byte( dis.readByte() );
	
        	// The length bytes are unsigned, so words of up to 254 bytes read back.
        	int len_word1 = dis.readByte() & 0xFF;
        	int len_word2 = dis.readByte() & 0xFF;
        	// The buffers include room for the terminator that was counted into each length.
        	byte[] blen_word1 = new byte[ len_word1 ];
        	byte[] blen_word2 = new byte[ len_word2 ];
	
        	// word1's bytes come before word2's, matching the order in writeData.
        	dis.read( blen_word1, 0, len_word1 );
        	dis.read( blen_word2, 0, len_word2 );

		int i;
		// Stops at the first zero byte. For example, a length of 4 holding "abc" and a zero gives
		// 3, and a buffer with no zero uses its full length.
		for ( i = 0 ; i < len_word1 && blen_word1[i] != 0 ; i++ )
			;
		int slen_word1 = i;
		for ( i = 0 ; i < len_word2 && blen_word2[i] != 0 ; i++ )
			;
		int slen_word2 = i;
	    
		// Decoding uses the same charsets as writeData, so this relies on the same static FontInfo
		// being set.
		word1 = new String( blen_word1, 0, slen_word1, fontinfo.getCharSet1() );
		word2 = new String( blen_word2, 0, slen_word2, fontinfo.getCharSet2() );
        }


// ------------------------------------------------------------------
// ------------ methods for generating string representations -------
// ------------------------------------------------------------------
	public String getDateString() {
		// Formats the date in the default locale's date style.
		DateFormat df1=DateFormat.getDateInstance();
		return df1.format( getDate() );
	}

        public String toString() {
        	return new StringBuffer()
        		.append( "MeisterMerker record: " )
        		.append( getDateString() )
        		.append(  getKorrekt().toString() )
        		.append( " " )
        		.append( getWord1() )
        		.append( " " )
        		.append( getWord2() )
        		.append( " " )
        		.append( super.toString() )
			.toString();
			}

        /**
         * Each field goes on its own CRLF-terminated line, followed by the base class's formatted
         * text.
         */
        public String toFormattedString() { 
        	String newline = "\r\n";
        	return new StringBuffer()
        		.append( "MeisterMerker record: {" ).append( newline )
        		.append( "  date: " ).append( getDateString() ).append( newline )
        		.append( "  correct: " ).append( getKorrekt().toString() ).append( newline )
        		.append( "  word1: " ).append( getWord1() ).append( newline )
        		.append( "  word2: " ).append( getWord2() ).append( newline )
        		.append( "}" ).append( newline )
        		.append( super.toFormattedString() ).toString();
	    }
	
}
