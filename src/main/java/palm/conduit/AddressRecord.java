package palm.conduit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*

  Data Layout:

  Using Java types, assuming bigendian computer

    int     phoneLabelIds and displayPhone, packed
    int     checkboxes
    byte    zero byte marking end of checkbox field
    cstring name
    cstring firstName
    cstring company
    cstring phone1
    cstring phone2
    cstring phone3
    cstring phone4
    cstring phone5
    cstring address
    cstring city
    cstring state
    cstring zipCode
    cstring country
    cstring custom1
    cstring custom2
    cstring custom3
    cstring custom4
    cstring custom5
    cstring note
            end of record

  Every cstring is only present when its checkbox bit is set.

  Interesting facts:

  phoneLabelIds is a bitfield containing 5 4-bit integers
  used to translate the various phone numbers to their
  string equivalents. This is done through the mapping
  table:

    0x00 = Work
    0x01 = Home
    0x02 = Fax
    0x03 = Other
    0x04 = E-mail
    0x05 = Main
    0x06 = Pager
    0x07 = Mobile

  displayPhone behaves likewise, using the 4 bits above
  the phone labels to determine which phone number appears
  in the list. displayPhone has the added feature of being
  1-offset, so a 1 actually means 'display phone #0'

  The integer 'checkboxes' is used as a bitfield to
  determine which fields have data and which do not.
  The first bit (lsb) marks the first (name) field, etc.
  The total amount of fields equals 19:

  - 5 custom fields
  - note
  - country
  - zipCode
  - state
  - city
  - address
  - 5 phone numbers
  - company
  - firstName
  - name

  These fields are followed by a single zero byte,
  marking the end of the checkboxes.

*/

public class AddressRecord extends AbstractRecord {

    // Per-record values

    private int[] phoneLabelId = { 0x00, 0x00, 0x00, 0x00, 0x00 };
    private int displayPhone = 1;

    // Visible fields

    private String name = null;
    private String firstName = null;
    private String company = null;
    private String[] phones = { null, null, null, null, null };
    private String address = null;
    private String city = null;
    private String state = null;
    private String zipCode = null;
    private String country = null;
    private String[] customs = { null, null, null, null, null };
    private String note = null;

    // Various

    private static String[] phoneLabelText = { "Work", "Home", "Fax", "Other", "E-mail", "Main", "Pager", "Mobile" };

    // Accessors

    public static String getPhoneLabelText(int index) { return phoneLabelText[index]; }

    // Per-record values

    public int getPhoneLabelId(int index) { return phoneLabelId[index]; }
    /**
     * Only the low 4 bits are written, and getPhoneLabelText knows ids 0 to 7 only.
     */
    public void setPhoneLabelId(int index, int value) { phoneLabelId[index] = value; }
    public int getDisplayPhone() { return displayPhone; }
    /**
     * Expected 1-based; writeData stores (value & 0x0F) - 1.
     */
    public void setDisplayPhone(int value) { displayPhone = value; }

    // Visible fields

    public String getName() { return name; }
    /**
     * These setters store "" as null, so an emptied field is left out on write.
     */
    public void setName(String name) { this.name = nullIfEmpty(name); }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = nullIfEmpty(firstName); }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = nullIfEmpty(company); }
    public String getPhone(int index) { return phones[index]; }
    public void setPhone(int index,String value) { phones[index] = nullIfEmpty(value); }
    public String getAddress() { return address; }
    public void setAddress(String value) { address = nullIfEmpty(value); }
    public String getCity() { return city; }
    public void setCity(String value) { city = nullIfEmpty(value); }
    public String getState() { return state; }
    public void setState(String value) { state = nullIfEmpty(value); }
    public String getZipCode() { return zipCode; }
    public void setZipCode(String value) { zipCode = nullIfEmpty(value); }
    public String getCountry() { return country; }
    public void setCountry(String value) { country = nullIfEmpty(value); }
    public String getCustom(int index) { return customs[index]; }
    public void setCustom(int index,String value) { customs[index] = nullIfEmpty(value); }
    /**
     * Title is the same slot as custom 0.
     */
    public String getTitle() { return customs[0]; }
    public void setTitle(String title) { setCustom(0,title); }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = nullIfEmpty(note); }

    // Reading and writing

    public void writeData(DataOutputStream os) throws IOException {

        int fieldCount = 5;

        // The display phone goes 0-based in the nibble above the five labels. Example:
        // displayPhone 1 and labels {0,1,2,3,7} give 0x00073210, with phone 0's label in the low
        // nibble. Only the low 4 bits of each label are kept.
        int displayPhoneI = (displayPhone & 0x0F) - 1;

        for(int z = 0; z < 5; z++) {
            displayPhoneI <<= 4;
            displayPhoneI |= phoneLabelId[4 - z] & 0x0F;
        }

        os.writeInt(displayPhoneI);

        // Now follow all fields which may be null, in reverse order

        int checkboxes = 0;

        // note (cstring)
        if(note != null) { checkboxes |= 0x01; }

        // Bits are built from note down to name, shifting after each. After 18 shifts note sits at
        // bit 18 and name at bit 0, the order readData tests them. Moving any line here changes
        // the layout.
        checkboxes <<= 1;
        // The test runs before the decrement, so the body sees 4 down to 0 and customs[0] lands in
        // the lower bit.
        for(int z = fieldCount; 0 < z--; ) {
            if(customs[z] != null) { checkboxes |= 0x01; }
            checkboxes <<= 1;
        }
        if(country != null) { checkboxes |= 0x01; }
        checkboxes <<= 1;
        if(zipCode != null) { checkboxes |= 0x01; }
        checkboxes <<= 1;
        if(state != null) { checkboxes |= 0x01; }
        checkboxes <<= 1;
        if(city != null) { checkboxes |= 0x01; }
        checkboxes <<= 1;
        if(address != null) { checkboxes |= 0x01; }
        checkboxes <<= 1;
        for(int z = 5; 0 < z--; ) {
            if(phones[z] != null) { checkboxes |= 0x01; }
            checkboxes <<= 1;
        }
        if(company != null) { checkboxes |= 0x01; }
        checkboxes <<= 1;
        if(firstName != null) { checkboxes |= 0x01; }
        checkboxes <<= 1;
        if(name != null) { checkboxes |= 0x01; }
        // A set bit means the matching string below is present. Absent fields write nothing, not
        // even a terminator. Strings follow in bit order, name first.
        os.writeInt(checkboxes);
        os.write(0); // zero byte ending the checkbox field

        // Name and fields

        if(name != null) { os.write(name.getBytes()); os.write(0); }
        if(firstName != null) { os.write(firstName.getBytes()); os.write(0); }
        if(company != null) { os.write(company.getBytes()); os.write(0); }
        for(int z = 0; z < 5; z++) {
            if(phones[z] != null) {
                os.write(phones[z].getBytes());
                os.write(0);
            }
        }
        if(address != null) { os.write(address.getBytes()); os.write(0); }
        if(city != null) { os.write(city.getBytes()); os.write(0); }
        if(state != null) { os.write(state.getBytes()); os.write(0); }
        if(zipCode != null) { os.write(zipCode.getBytes()); os.write(0); }
        if(country != null) { os.write(country.getBytes()); os.write(0); }
        for(int z = 0; z < 5; z++) {
            if(customs[z] != null) {
                os.write(customs[z].getBytes());
                os.write(0);
            }
        }
        // Only the note drops the CR of each CRLF, so it reads back with LF line ends. Other
        // fields go out through getBytes unchanged.
        if(note != null) { writeCString(os,stringWithoutCarriageReturns(note)); }
    }

    public void readData(DataInputStream is) throws IOException {

        int displayPhoneI = is.readInt();

        // Labels come from the low nibbles, phone 0 first. After the fifth shift the display phone
        // sits in the low nibble and is turned back to 1-based. Example: 0x00073210 gives labels
        // {0,1,2,3,7} and displayPhone 1.
        for(int z = 0; z < 5; z++) {
            phoneLabelId[z] = displayPhoneI & 0x0F;
            displayPhoneI >>>= 4;
        }

        displayPhone = (displayPhoneI & 0x0F) + 1;

        // Bit 0 flags name, and each test is followed by a one-bit shift, so bits are consumed in
        // the order the strings appear. Absent fields are reset to null so values from an earlier
        // read do not survive.
        int checkboxes = is.readInt();
        is.read(); // NULL marking end of checkbox

        // Name and fields

        if((checkboxes & 0x0001) == 0x0001) {
            name = readCString(is);
        } else {
            name = null;
        }

        checkboxes >>>= 1;
        if((checkboxes & 0x0001) == 0x0001) {
            firstName = readCString(is);
        } else {
            firstName = null;
        }

        checkboxes >>>= 1;
        if((checkboxes & 0x0001) == 0x0001) {
            company = readCString(is);
        } else {
            company = null;
        }

        checkboxes >>>= 1;
        for(int z = 0; z < 5; z++) {
            if((checkboxes & 0x0001) == 0x0001) {
                phones[z] = readCString(is);
            } else {
                phones[z] = null;
            }
            checkboxes >>>= 1;
        }

        // The phone loop already shifted past its last bit, so no shift comes before address.
        if((checkboxes & 0x0001) == 0x0001) {
            address = readCString(is);
        } else {
            address = null;
        }

        checkboxes >>>= 1;
        if((checkboxes & 0x0001) == 0x0001) {
            city = readCString(is);
        } else {
            city = null;
        }

        checkboxes >>>= 1;
        if((checkboxes & 0x0001) == 0x0001) {
            state = readCString(is);
        } else {
            state = null;
        }

        checkboxes >>>= 1;
        if((checkboxes & 0x0001) == 0x0001) {
            zipCode = readCString(is);
        } else {
            zipCode = null;
        }

        checkboxes >>>= 1;
        if((checkboxes & 0x0001) == 0x0001) {
            country = readCString(is);
        } else {
            country = null;
        }

        checkboxes >>>= 1;
        for(int z = 0; z < 5; z++) {
            if((checkboxes & 0x0001) == 0x0001) {
                customs[z] = readCString(is);
            } else {
                customs[z] = null;
            }
            checkboxes >>>= 1;
        }

        if((checkboxes & 0x0001) == 0x0001) {
            note = readCString(is);
        } else {
            note = null;
        }

        checkboxes >>>= 1;
    }

    public String toString() {
        return "Address record: " + getFirstName() + " " + getName() + " " + super.toString();
    }

    /**
     * Title prints customs[0], so the custom lines show slots 1 to 4. Any phone label id above 7
     * makes getPhoneLabelText throw here.
     */
    public String toFormattedString() {

        return "Address record: {\r\n" +
                "  name: " + getName() + "\r\n" +
                "  firstName: " + getFirstName() + "\r\n" +
                "  title: " + getTitle() + "\r\n" +
                "  company: " + getCompany() + "\r\n" +
                "  " + getPhoneLabelText(getPhoneLabelId(0)) + ": " + getPhone(0) + "\r\n" +
                "  " + getPhoneLabelText(getPhoneLabelId(1)) + ": " + getPhone(1) + "\r\n" +
                "  " + getPhoneLabelText(getPhoneLabelId(2)) + ": " + getPhone(2) + "\r\n" +
                "  " + getPhoneLabelText(getPhoneLabelId(3)) + ": " + getPhone(3) + "\r\n" +
                "  " + getPhoneLabelText(getPhoneLabelId(4)) + ": " + getPhone(4) + "\r\n" +
                "  displayPhone: " + getPhoneLabelText(getPhoneLabelId(getDisplayPhone() - 1)) + "\r\n" +
                "  address: " + getAddress() + "\r\n" +
                "  city: " + getCity() + "\r\n" +
                "  state: " + getState() + "\r\n" +
                "  zipCode: " + getZipCode() + "\r\n" +
                "  country: " + getCountry() + "\r\n" +
                "  custom1: " + getCustom(1) + "\r\n" +
                "  custom2: " + getCustom(2) + "\r\n" +
                "  custom3: " + getCustom(3) + "\r\n" +
                "  custom4: " + getCustom(4) + "\r\n" +
                "  note: " + getNote() + "\r\n" +
                "}\r\n" +
                super.toFormattedString();
    }
}
