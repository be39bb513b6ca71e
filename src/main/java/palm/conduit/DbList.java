/*
 * Holds one database's descriptive fields: card, name, flags, type, creator, version, dates and
 * counts. Only toString reads any of them here, printing the name followed by the flags, type and
 * creator in hex.
 */
package palm.conduit;

public class DbList {
    private int cardNum;
    private String name="";
    private short dbFlags;
    private int dbType;
    private int creator;
    private short version;
    private int modNumber;
    private short index;
    private int createDate;
    private int modDate;
    private int backupDate;
    private int miscFlags;
    private int recCount;
    private int reserved;

    private static final int eMiscDbFlagExcludeFromSync = 0x80;
    private static final int eMiscDbFlagRamBased = 0x40;

    public String toString() {
        return name+" flag: 0x"+Integer.toHexString(dbFlags)+
                    " type: 0x"+Integer.toHexString(dbType)+
                    " creator: 0x"+Integer.toHexString(creator);
    }
}
