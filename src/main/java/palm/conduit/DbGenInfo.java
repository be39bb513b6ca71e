package palm.conduit;

class DbGenInfo {
    String fileName="";
    short totalBytes=0;
    short bytesRead=0;
    int reserved=0;

    private byte[] bytes=new byte[0];

    DbGenInfo(String fileName, byte[] bytes) {
        this.fileName=fileName;
        setBytes(bytes);
    }

    void setBytes(byte[] bytes) {
        // Both counts are set to the array length, so getBytes returns the array unchanged until
        // bytesRead is lowered. Lengths above 32767 wrap when cast to short.
        totalBytes=(short)bytes.length;
        this.bytesRead=(short)bytes.length;
        this.bytes=bytes;
    }

    byte[] getBytes() {
        // the buffer may be larger than what was read in;
        // trim it to the bytes actually read
        if (bytesRead < totalBytes) {
            // The trimmed copy replaces the stored array.
            byte[] newBytes=new byte[bytesRead];
            System.arraycopy(bytes, 0, newBytes, 0, bytesRead);
            bytes=newBytes;
        }
        return bytes;
    }

}
