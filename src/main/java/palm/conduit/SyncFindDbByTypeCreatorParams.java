/*
 * Holds the type, creator, option and search flags used to look up a database.
 */
package palm.conduit;

class SyncFindDbByTypeCreatorParams {
    int type;
    int creator;
    byte optFlags;
    byte srchFlags;
}
