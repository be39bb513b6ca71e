/*
 * Gathers the settings for creating a database. The constructor narrows cardNo to a byte and
 * stores swMagic as the version.
 */
package palm.conduit;

class dbCreateDB{
 dbCreateDB(int creator, int flags, int cardNo, String name, int type, short swMagic){
   this.creator = creator;
   this.flags = flags;
   this.cardNo = (byte)cardNo;
   this.name = name;
   this.type = type;
   this.version = swMagic;
 }

 int creator;
 int flags;
 byte cardNo;
 String name = "";
 int type;
 short version;
 int reserved;
 byte fileHandle;
}
