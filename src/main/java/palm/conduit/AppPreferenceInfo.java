package palm.conduit;

public class AppPreferenceInfo {
    // Version
    public short version;

    // id of application that created preference data.  Must match creator of application that has sync action.
    public int creator;
    // Preference data Id. Application defined value. Application MUST set
    public short prefId;
    public short reqBytes;
    // number of bytes to allocate and retrieve
    public short retBytes;
    // actual size returned by get
    public short actSize;
    // 0 = don't backup flag, nonzero = backup
    public int backedUp;

    private int reserved;

    /**
     * Any nonzero value counts as backed up; the setter stores 1 or 0.
     */
    public boolean isBackedUp() {
        return backedUp != 0;
    }

    public void setBackedUp(boolean s) {
        backedUp = s ? 1 : 0;
    }

    // user data
    private byte[] bytes;
    // number of bytes contained in bytes
    public int nBytes;

    // for SavePreferenceInfo
    AppPreferenceInfo(int creatorId, short id, short req, short ret,
            boolean backedUp, byte[] pData) {
        this.creator = creatorId;
        this.prefId = id;
        this.reqBytes = req;
        this.retBytes = ret;
        this.backedUp = backedUp ? 1 : 0;
        // setBytes runs last and overwrites reqBytes with the data length, so req is not kept.
        setBytes(pData);
    }

    // for RestorePreferenceInfo
    AppPreferenceInfo(short ver, int creatorId, short wId, boolean fBackUp,
            byte[] pData) {
        this.version = ver;
        this.creator = creatorId;
        this.prefId = wId;
        this.backedUp = fBackUp ? 1 : 0;
        setBytes(pData);
    }

    /**
     * nBytes and reqBytes follow the array length, with reqBytes cast to short. The array itself
     * is kept as given.
     */
    public void setBytes(byte[] bytes) {
        this.nBytes = bytes.length;
        this.reqBytes = (short) this.nBytes;
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

}
