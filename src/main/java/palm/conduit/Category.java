/*
 * Converts between a 274-byte category block and a Vector of Category objects: 2 flag bytes, 16
 * name slots of 16 bytes, then 16 id bytes. parseCategories reads flags and names from the first
 * 258 bytes and ids from the next 16; toBytes writes the same layout. Bit z of the flag word marks
 * slot z as modified, slot 0 being the least significant bit.
 */
package palm.conduit;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Category {

    private int id;
    private int index;
    private String name;
    private boolean isModified;

    public static final int MAX_CATEGORIES = 16;
    public static final int CATEGORY_LENGTH = 16;

    public Category() {}

    public Category(String name) {
        this(name,0,0,false);
    }

    public Category(String name,int id,int index) {
        this(name,id,index,false);
    }

    public Category(String name,int id,int index,boolean isModified) {
        this.name = name;
        this.id = id;
        this.index = index;
        this.isModified = isModified;
    }

    public static Vector parseCategories(byte[] bytes) throws IOException {
        // Layout: 2 bytes flags, 16 names of 16 bytes, 16 id bytes
        ByteArrayInputStream bais1 = new ByteArrayInputStream(bytes,0,MAX_CATEGORIES * CATEGORY_LENGTH + 2);
        DataInputStream dis1 = new DataInputStream(bais1);
        // Ids are read from byte 258 on, unsigned as 0 to 255, in step with the name slots.
        ByteArrayInputStream bais2 = new ByteArrayInputStream(bytes,MAX_CATEGORIES * CATEGORY_LENGTH + 2,MAX_CATEGORIES);
        DataInputStream dis2 = new DataInputStream(bais2);

        Vector categories = new Vector(MAX_CATEGORIES);

        short flags = dis1.readShort();
        int refFlag = 1;

        for(int z = 0; z < MAX_CATEGORIES; z++) {
            String name = "";
            int index = z;
            int id = dis2.read();
            boolean dirty = false;

            // refFlag walks 1, 2, 4 and on; flags is a signed short, yet the AND still tests bit
            // 15 correctly at 0x8000.
            if((refFlag & flags) > 0) { dirty = true; }

            boolean nullHit = false;

            // All 16 bytes of a slot are consumed even after the first 0 byte, keeping the next
            // name on its boundary; bytes after the 0 are ignored.
            for(int c = 0; c < CATEGORY_LENGTH; c++) {
                byte b = (byte)dis1.read();

                if(b == 0) {
                    nullHit = true;
                } else {
                    if(!nullHit) {
                        name += (char)(b & 0xFF);
                    }
                }
            }

            categories.addElement(new Category(name,id,index,dirty));

            refFlag <<= 1;
        }

        return categories;
   }

    public static byte[] toBytes(Vector categories) throws IOException {

        // The loop reads all 16 slots, so the Vector must hold exactly 16 entries; more are
        // rejected here.
        if(categories.size() > MAX_CATEGORIES) {
            throw new IOException("Error: maximum categories exceeded");
        }

        byte[] bytes = new byte[MAX_CATEGORIES * CATEGORY_LENGTH + 2 + MAX_CATEGORIES];

        int dirtFlags = 0;
        int refFlag = 1;

        for(int z = 0; z < MAX_CATEGORIES; z++) {

            Category category = (Category)categories.elementAt(z);

            if(category.isModified()) {
                dirtFlags |= refFlag;
            }

            refFlag <<= 1;

            String name = category.getName();

            // Names over 16 chars are cut to 16; a full-length name leaves no 0 byte, which
            // parseCategories accepts since it stops at the slot end.
            if(name.length() > CATEGORY_LENGTH) {
                name = name.substring(0,CATEGORY_LENGTH);
            }

            // One byte a char, as parseCategories reads it back.
            System.arraycopy(name.getBytes("ISO-8859-1"),0,bytes,2 + (z * CATEGORY_LENGTH),name.length());
            // Only the low 8 bits of the id are kept.
            bytes[(MAX_CATEGORIES * CATEGORY_LENGTH) + 2 + z] = (byte)category.getId();
        }

        // Flag word goes high byte first, as readShort expects.
        bytes[0] = (byte)(dirtFlags >> 0x08);
        bytes[1] = (byte)(dirtFlags & 0xFF);

        return bytes;
    }

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public boolean isModified() { return isModified; }
    public void setIsModified(boolean isModified) { this.isModified = isModified; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public void delete() {
        name = "";
        id = 0;
        index = 0;
        isModified = false;
    }

}
