/*
 * Tracks a file handle, a starting position and an entry limit along with a byte buffer. getBytes
 * trims the buffer to 4 bytes for each entry read.
 */
package palm.conduit;

class PositionInfo {
    byte fileHandle;
    short firstPos;
    short maxEntries;
    short numReadIn;
    short totalBytes;

    private byte[] bytes;

    PositionInfo(byte fileHandle, short firstPos, short maxEntries) {
        this.fileHandle=fileHandle;
        this.firstPos=firstPos;
        this.maxEntries=maxEntries;
    }

    void setBytes(byte[] bytes) {
        totalBytes=(short)bytes.length;
        this.bytes=bytes;
    }

    byte[] getBytes() {

        // return only the bytes that were actually read in
        int bytesRead=(numReadIn-firstPos)*4;

        if (bytesRead<totalBytes) {
            byte[] newBytes=new byte[bytesRead];
            System.arraycopy(bytes, 0, newBytes, 0, bytesRead);
            bytes=newBytes;
        }
        return bytes;
    }

}
