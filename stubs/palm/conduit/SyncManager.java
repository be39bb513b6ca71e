/*
 * Stand-in for the HotSync host's SyncManager: the desktop sync manager and the handheld behind
 * it are not here, so this keeps each database's AppInfoBlock in memory, by card and name.
 */
package palm.conduit;

import java.util.Hashtable;

public class SyncManager {
    private static final Hashtable appInfoBlocks = new Hashtable();

    public static byte[] readDBAppInfoBlock(int card, String dbName) throws SyncException {
        byte[] block = (byte[]) appInfoBlocks.get(card + ":" + dbName);
        if (block == null) {
            throw new SyncException("no database " + dbName + " on card " + card, SyncException.FILE_NOT_FOUND);
        }
        return block;
    }

    public static void writeDBAppInfoBlock(int card, String dbName, byte[] block) {
        appInfoBlocks.put(card + ":" + dbName, block);
    }
}
