package palm.conduit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The flags byte of a Date Book record: from the top bit 0x80 "when" (written 0, ignored on
 * read), 0x40 alarm, 0x20 repeat, 0x10 note, 0x08 exception list, 0x04 description. The padding
 * byte after it belongs to DateRecord.
 */
class ApptDBRecordFlags {
    boolean alarm=false;
    boolean repeat=false;
    boolean note=false;
    boolean exception=false;
    boolean description=false;

    /**
     * 0x80 is never set on write and never read, and the two low bits are ignored.
     */
    private static final int ALARM=0x40, REPEAT=0x20, NOTE=0x10, EXCEPTION=0x08, DESCRIPTION=0x04;

    void writeData(DataOutputStream dos) throws IOException {
        int flags=0;
        if (alarm) flags|=ALARM;
        if (repeat) flags|=REPEAT;
        if (note) flags|=NOTE;
        if (exception) flags|=EXCEPTION;
        if (description) flags|=DESCRIPTION;
        // Only the low 8 bits are written, as one byte.
        dos.write(flags);
    }

    void readData(DataInputStream dis) throws IOException {
        // Read unsigned, so a set top bit cannot make the value negative.
        int flags=dis.readUnsignedByte();
        alarm=(flags&ALARM)!=0;
        repeat=(flags&REPEAT)!=0;
        note=(flags&NOTE)!=0;
        exception=(flags&EXCEPTION)!=0;
        description=(flags&DESCRIPTION)!=0;
    }
}
