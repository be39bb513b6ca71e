package palm.conduit;

/**
 * For internal use only.
 */

class SyncReadOpenDbInfoParams{

 /**
  * Held as single bytes where the comments give char.
  */
 byte /*char*/ optFlags;
 byte /*char*/ dbHandle;
 
}
