/*
 * Holds the card number, option flags and name used to look up a database by name.
 */
package palm.conduit;

class SyncFindDbByNameParams {
    int cardNum;
    byte optFlags;
    String databaseName;
}
