/*
 * Carries a module call's ids, action code and parameter bytes, plus result code, size and buffer;
 * preCall and postCall are empty.
 */
package palm.conduit;

class CallModuleParams {
    public int creatorID;
    public int typeID;
    public short actionCode;
    public int resultCode;
    public int actResultSize;
    private int m_dwReserved;
    public byte[] params;
    public byte[] resultBuf;

    public CallModuleParams() {
    }

    void preCall() {
    }

    void postCall() {
    }
}
