/*
 * Plain description of a memory card: number, version, creation date, ROM, RAM and free RAM sizes,
 * name and maker with their lengths, and database counts; the constructor zeroes each number and
 * sets both names to empty strings.
 */
package palm.conduit;

public class Card {
    public byte cardNo;
    // Major = (version >>8), Minor = (version & 0x00ff)
    public short cardVersion;
    public int createDate;
    public int romSize;
    public int ramSize;
    public int freeRam;
    public byte cardNameLen;
    public byte manufNameLen;
    public String cardName;
    public String manufName;
    public short romDbCount;
    public short ramDbCount;

    private int reserved;

    public Card() {
        cardNo = 0;
        cardVersion = 0;
        createDate = 0;
        romSize = 0;
        ramSize = 0;
        freeRam = 0;
        cardNameLen = 0;
        manufNameLen = 0;
        cardName = "";
        manufName = "";
        romDbCount = 0;
        ramDbCount = 0;
    }
}
