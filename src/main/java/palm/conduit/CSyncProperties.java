/*
 * Plain holder of sync settings, remote database lists and connection details; only toString reads
 * it, printing type, path, local name and user.
 */
package palm.conduit;

class CSyncProperties {
    int syncType;
    String pathName = "";
    String localName = "";
    String userName = "";
    int[] pRemoteNames;
    int[] pRemoteDbList;
    int remoteCount;
    int creator;
    short cardNo;
    int dbType;
    int appInfoSize;
    int sortInfoSize;
    int firstDevice;
    // Communication type.
    int connType;
    String registry = "";
    int hKey;
    int reserved;

    public String toString() {

        return "Type: " + syncType + " path: " + pathName + " local: " + localName + " user: " + userName;
    }
}
