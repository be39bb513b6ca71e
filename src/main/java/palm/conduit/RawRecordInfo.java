/*
 * Describes one raw record by handle, id, index, attributes, category and conduit id, together
 * with its data bytes. setBytes sets recSize and totalBytes to the array length. getBytes trims
 * the array when recSize has been lowered below totalBytes, and that copy replaces the stored
 * array. toString prints the fields in hex and then a Log.formatBytes dump of the bytes.
 */
package palm.conduit;

class RawRecordInfo {
    byte fileHandle;
    int recId;
    short recIndex;
    byte attribs;
    short catId;
    int conduitId;
    int recSize;
    short totalBytes; // the length of the bytes array can be larger than
                        // the number of bytes actually assigned to it.
    int reserved;

    private byte[] bytes;

    /**
     * Handle and index are narrowed, so index 70000 is stored as 4464.
     */
    RawRecordInfo(int fileHandle, int recId, int recIndex) {
        this.fileHandle=(byte)fileHandle;
        this.recId=recId;
        this.recIndex=(short)recIndex;
    }

    RawRecordInfo(int fileHandle, int recId, int recIndex, byte[] bytes) {
        this(fileHandle, recId, recIndex);
        setBytes(bytes);
    }

    RawRecordInfo(int fileHandle, int recId, int recIndex, short catId, byte[] bytes) {
        this(fileHandle, recId, recIndex);
        this.catId=catId;
        setBytes(bytes);
    }

    public String toString() {
        // toHexString sign-extends byte and short fields, so a fileHandle of -1 prints as
        // "ffffffff".
        return "fileHandle: "+Integer.toHexString(fileHandle)+"\r\n"+
            "recId: "+Integer.toHexString(recId)+"\r\n"+
            "recIndex: "+Integer.toHexString(recIndex)+"\r\n"+
            "attribs: "+Integer.toHexString(attribs)+"\r\n"+
            "catId: "+Integer.toHexString(catId)+"\r\n"+
            "conduitId: "+Integer.toHexString(conduitId)+"\r\n"+
            "recSize: "+Integer.toHexString(recSize)+"\r\n"+
            "totalBytes: "+Integer.toHexString(totalBytes)+"\r\n"+
                Log.formatBytes(getBytes());
    }


    void setBytes(byte[] bytes) {
        this.recSize=bytes.length;
        // totalBytes is a short, so an array longer than 32767 bytes wraps to a negative value,
        // and the trim check in getBytes then stays false.
        this.totalBytes=(short)bytes.length;
        this.bytes=bytes;
    }

    byte[] getBytes() {
        if (recSize<totalBytes) {
            byte[] newBytes=new byte[recSize];
            System.arraycopy(bytes, 0, newBytes, 0, recSize);
            bytes=newBytes;
        }
        return bytes;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

}
