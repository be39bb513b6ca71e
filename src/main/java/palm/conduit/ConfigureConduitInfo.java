package palm.conduit;

/**
 * Plain holder of public fields. Nothing here checks that size, version or the sync preference
 * values agree.
 */
public class ConfigureConduitInfo {

    // Version = End user version
    public int version;

    // wSize = struct size
    public int size;

    // dwCreatorId = Creator code.
    public int creatorId;

    // User Id of HotSync user.
    public int userId;

    // User name of HotSync user.
    public String user;

    // pathName = directory of PDB files
    public String pathName;

// User Sync Preference
    public int syncPermanent;
    public int syncTemporary;
    public int syncNew;
    public int syncPref;

    // Preference choice to user
    public static final int PREF_NO_PREFERENCE = 0;
    public static final int PREF_PERMANENT = 1;
    public static final int PREF_TEMPORARY = 2;
    public static final int PREF_DO_NOT_USE = -1;
}
