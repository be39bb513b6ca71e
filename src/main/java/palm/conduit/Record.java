package palm.conduit;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record that writes itself in its handheld layout; AbstractRecord compares records by these
 * bytes.
 */
public interface Record {

    /**
     * Equal records must write equal bytes, since comparison uses them.
     */
    void writeData(DataOutputStream os) throws IOException;
}
