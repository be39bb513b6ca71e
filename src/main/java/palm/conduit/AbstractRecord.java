/*
 * Base for device records that serialize themselves through writeData and readData, keeping id,
 * index, category index and five status flags in plain fields. equals and hashCode both go through
 * _getBytes, so two records match exactly when their serialized forms do. Static helpers encode
 * what subclasses write: a 16-bit packed date with -1 for no date, a time packed as hour byte and
 * minute byte, NUL-terminated byte strings, and notes with CRLF reduced to LF.
 */
package palm.conduit;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public abstract class AbstractRecord implements Record {

    int recId;
    int recIndex;
    int categoryIndex;
    boolean isDeleted = false;
    boolean isModified = false;
    boolean isNew = false;
    boolean isArchived = false;
    boolean isPrivate = false;

    public abstract void writeData(DataOutputStream os) throws IOException;

    public abstract void readData(DataInputStream is) throws IOException;

    public int getId() {
        return recId;
    }

    public void setId(int id) {
        recId = id;
    }

    public int getIndex() {
        return recIndex;
    }

    public void setIndex(int index) {
        recIndex = index;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public void setCategoryIndex(int i) {
        categoryIndex = i;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean state) {
        isDeleted = state;
    }

    public boolean isModified() {
        return isModified;
    }

    public void setIsModified(boolean state) {
        isModified = state;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean state) {
        isNew = state;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean state) {
        isPrivate = state;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setIsArchived(boolean state) {
        isArchived = state;
    }

    /**
     * Serializes any Record into a fresh array, flushing before the bytes are taken; an
     * IOException from writeData passes up to the caller.
     */
    static byte[] _getBytes(Record record) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        record.writeData(dos);
        dos.flush();
        dos.close();
        return baos.toByteArray();

    }

    /**
     * Records are equal when writeData yields the same bytes, so anything writeData does not emit
     * takes no part. An IOException on either side, null or no Record counts as unequal.
     */
    public boolean equals(Object o) {

        byte[] mine = null;
        byte[] other = null;

        if(!(o instanceof Record)) { return false; }

        try {
            mine = _getBytes(this);
            other = _getBytes((Record)o);
        }catch(IOException ex) { return false; }

        // Lengths must match first; the loop then returns false at the first differing byte.
        if(mine.length != other.length) {
            return false;
        } else {
            for(int z = 0; z < mine.length; z++) {
                if(mine[z] != other[z]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Hashes the bytes that equals compares.
     */
    public int hashCode() {
        // A record whose writeData fails hashes to 0.
        try {
            return Arrays.hashCode(_getBytes(this));
        }catch(IOException ex) { return 0; }
    }

    /**
     * Maps only the empty string to null; null and every other string come back unchanged.
     */
    String nullIfEmpty(String a) {
        return ("".equals(a)) ? (null) : (a);
    }

    /**
     * Packed date word: year offset from FIRST_YEAR in bits 9 to 15, month 1 to 12 in bits 5 to 8,
     * day in bits 0 to 4.
     */
    static final int YEAR_SHIFT_FACTOR   = 9;
    static final int MONTH_SHIFT_FACTOR  = 5;
    static final int HOUR_SHIFT_FACTOR   = 8;
    static final int FIRST_YEAR          = 1904;

    /**
     * Hours come from bits 8 to 15, minutes from the low byte, and -1 gives 0. Example: 0x0A1E is
     * 10 hours 30 minutes, so 630.
     */
    public static int toMinutes(int x) throws IOException {
        int hours = 0;
        int minutes = 0;

        if(x != -1) {
            hours = (x & 0xFF00) >> 8;
            minutes = (x & 0x00FF);
        }

        return (hours * 60) + minutes;
    }

    /**
     * Inverse of toMinutes: 630 gives (10 << 8) | 30 = 0x0A1E.
     */
    public static int fromMinutes(int x) throws IOException {
        int hours = 0;
        int minutes = 0;

        hours = x / 60;
        minutes = x % 60;

        return (hours << 8) | minutes;
    }

    public static Date readDate(DataInputStream is) throws IOException {

        Date date = null;

        // The short is sign-extended, but each mask keeps only bits below 16, so a set top year
        // bit still reads right. Example: 0xC06F gives year 96 + 1904 = 2000, month 3, day 15.
        short x = is.readShort();

        if(x != -1) { // -1 means NO DATE

            Calendar calendar = Calendar.getInstance();

            int year = ((x & 0xFE00) >>> YEAR_SHIFT_FACTOR) + FIRST_YEAR;
            // Calendar months start at 0, stored months at 1.
            int month = ((x & 0x01E0) >>> MONTH_SHIFT_FACTOR) - 1;
            int day = x & 0x001F;

            // Only year, month and day are set; time-of-day fields keep the values from
            // Calendar.getInstance.
            calendar.set(year, month, day);

            date = calendar.getTime();
        }

        return date;
    }

    /**
     * Mirror of readDate; null is written as -1. Only years 1904 to 2031 fit the seven year bits.
     */
    public static void writeDate(DataOutputStream os,Date date) throws IOException {

        if(date != null) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);

            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int year = calendar.get(Calendar.YEAR) - FIRST_YEAR;

            os.writeShort((year << YEAR_SHIFT_FACTOR) | (month << MONTH_SHIFT_FACTOR) | day);
        } else {
            os.writeShort(-1);
        }
    }

    /**
     * Reads up to a 0 byte or end of stream, mapping each byte 1 to 255 to the char of the same
     * code; the terminator is consumed, not returned.
     */
    public static String readCString(DataInputStream is) throws IOException {

        StringBuffer sb = new StringBuffer();

        int b = 0;

        do {
            b = is.read();
            if(b > 0) {
                sb.append((char)b);
            }
        } while(b > 0);

        return sb.toString();
    }

    /**
     * Writes the string in the platform default charset, then the 0 byte readCString stops on.
     */
    public static void writeCString(DataOutputStream os, String value) throws IOException {

        os.write(value.getBytes());
        os.write(0);
    }

    /**
     * Drops a carriage return only when a line feed follows it, so a\r\nb\r becomes a\nb\r.
     */
    static String stringWithoutCarriageReturns(String note) {

        StringBuffer ns = new StringBuffer();

        int len = note.length();

        for(int z = 0; z < len; z++) {
            char ch = note.charAt(z);

            if(ch == '\r' && (z + 1) < len && note.charAt(z + 1) == '\n') {
                // skip
            } else {
                ns.append(ch); // \r or something else
            }
        }

        return ns.toString();
    }


    public String toString() {
        return "<record id: " + getId() + "> <record index: " + getIndex() + "> <is deleted: " + isDeleted() +
               "> <is new: " + isNew() + "> <is archived: " + isArchived() + "> <isPrivate: " + isPrivate() + ">";
    }

    public String toFormattedString() {
        return "AbstractRecord: {\n  record id: " + getId() + "\n  record index: " + getIndex() + "\n  is deleted: " +
               isDeleted() + "\n  is new: " + isNew() + "\n  is archived: " + isArchived() + "\n  isPrivate: " + isPrivate() + "\n}\n";
    }
}
