/*
 * Holds a single memo string. It is written as its bytes in the platform default charset followed
 * by a zero terminator, and read back with AbstractRecord.readCString.
 */
package palm.conduit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MemoRecord extends AbstractRecord  {
    String memo=null;
    
    public String getMemo() {
        return memo;
    }
    
    public void setMemo(String m) {
        memo=m;
    }
    
    public void writeData(DataOutputStream dos) throws IOException {
        // A null memo writes nothing, not even the terminator.
        if (memo != null) {
            dos.write(memo.getBytes());
            dos.write(0); // null terminate
        }
    }
    
    public void readData(DataInputStream dis) throws IOException {
        memo=AbstractRecord.readCString(dis);
    }
    
    public String toString() {
        return "Memo record: "+getMemo()+
                " "+super.toString();
    }

    public String toFormattedString() {
        return "Memo record: {\r\n"+
                "  memo: "+getMemo()+"\r\n"+
                "}\r\n"+super.toFormattedString();
    }
    

}
