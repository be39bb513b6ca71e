package palm.conduit;

/**
 * Properties of the current sync session. Constants below are the values used for syncType and
 * firstDevice.
 */
public class SyncProperties{

    /**
     * Strings start as empty strings and remoteNames starts as null.
     */
    public SyncProperties(){}

	// Type of sync operation
	public int syncType;

	// Name of the application used to perform conduit actions
	public String pathName = "";

	// Name of the sync partner associated with the current HotSync
	public String localName = "";

	// Name of the PC associated with the current HotSync
	public String userName = "";

	// Number of technically feasible sync partners.  This is only important in a
	// case where the handheld has records from more than one desktop on it.
	public int remoteCount;

	// An array of strings that hold the sync partner names for a particular
	// device
	public String[] remoteNames;

	// CardNo used in the current HotSync
	public short cardNo;

	// Type of records to be synched
	public int dbType;

	// Info description of the current synced records
	public int appInfoSize;

	// Sync info about the currently synced records
	public int sortInfoSize;

	// First sync flag
	public int firstDevice;

	// Registry key of the app to better identify what records to sync
	public String registry = "";

	// Handle to the opened registry key
	public int hKey;

	// Signature of the app linked in with the conduit
	public int creator;

  // connection type  
	public int connType;

	// Install
	public static final int SYNC_INSTALL = 4;
	// Fast Sync
	public static final int SYNC_FAST = 0;
	// Backup
	public static final int SYNC_BACKUP = 5;
	// Slow Sync
	public static final int SYNC_SLOW = 1;
	// Update PC with handheld
	public static final int SYNC_HH_TO_PC = 2;
	// Update handheld with PC
	public static final int SYNC_PC_TO_HH = 3;
	// Do nothing
	public static final int SYNC_DO_NOTHING = 6;
	// Install profile
	public static final int SYNC_PROFILE_INSTALL = 7;

	// Neither PC or HH have first sync flag set
	public static final int SYNC_NEITHER_FIRST_SYNC = 0;
	// PC Sync database includes 1st device
	public static final int SYNC_PC_FIRST_SYNC = 1;
	// HH Sync includes DB of 1st device
	public static final int SYNC_HH_FIRST_SYNC = 2;
	// Do not use
	public static final int SYNC_DO_NOT_USE = -1;

 public String toString(){
   String str = "Type: "+this.syncType+" "+"pathName: "+this.pathName+" localName: "+this.localName+
     " "+"userName: "+this.userName;

   // Bounded by remoteCount, not by the array, so remoteNames must hold at least remoteCount
   // entries when remoteCount is positive.
   for(int i=0;i<this.remoteCount;i++)
     str += " Remote"+i+":"+remoteNames[i];

   str += " "+"Registry: "+this.registry+" HKey: "+this.hKey;

   return str;
 }


 /**
  * Copies each scalar and string field one by one; remoteNames is not copied and stays null until
  * assigned.
  */
 SyncProperties(CSyncProperties cproperties){ 
   syncType     = cproperties.syncType;
   pathName     = cproperties.pathName;
   localName    = cproperties.localName;
   userName     = cproperties.userName;
   remoteCount  = cproperties.remoteCount;
   creator      = cproperties.creator;
   cardNo       = cproperties.cardNo;
   dbType       = cproperties.dbType;
   appInfoSize  = cproperties.appInfoSize;
   sortInfoSize = cproperties.sortInfoSize;
   firstDevice  = cproperties.firstDevice;
   connType     = cproperties.connType;
   registry     = cproperties.registry;
   hKey         = cproperties.hKey;
 }
}
