/*
 * Stand-in for the PDBFile of the Palm database file library (org.gjt.jjt.pdbfile), which no
 * registry here serves: it writes a Palm database (.pdb) file, big-endian, with only the members
 * MeisterMerker calls.
 */
package org.gjt.jjt.pdbfile;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PDBFile {
	static final int HEADER_LENGTH = 78;
	static final int ENTRY_LENGTH = 8;
	// seconds from 1904-01-01 to 1970-01-01
	static final long PALM_EPOCH_OFFSET = 2082844800L;

	String path;
	String name = "";
	int version = 0;
	String type = "DATA";
	String creator = "????";
	RawAddable appInfoBlock = null;
	Vector records = new Vector();

	public PDBFile(String path) {
		this.path = path;
	}

	/**
	 * Takes KEY=VALUE entries: PDBNAME, VERSION, CREATORID and DATABASETYPE.
	 */
	public void setHeaderData(String[] entries) {
		for (int i = 0; i < entries.length; i++) {
			int split = entries[i].indexOf('=');
			String key = entries[i].substring(0, split);
			String value = entries[i].substring(split + 1);
			if (key.equals("PDBNAME")) {
				name = value;
			} else if (key.equals("VERSION")) {
				version = Integer.parseInt(value);
			} else if (key.equals("CREATORID")) {
				creator = value;
			} else if (key.equals("DATABASETYPE")) {
				type = value;
			}
		}
	}

	public void setAppInfoBlock(RawAddable block) {
		appInfoBlock = block;
	}

	public void addRecord(RawAddable record) {
		records.add(record);
	}

	public void writeFile() throws IOException {
		int count = records.size();
		int offset = HEADER_LENGTH + count * ENTRY_LENGTH + 2;
		int now = (int) (System.currentTimeMillis() / 1000 + PALM_EPOCH_OFFSET);
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(path));
		try {
			dos.write(field(name, 32));
			dos.writeShort(0); // attributes
			dos.writeShort(version);
			dos.writeInt(now); // creation date
			dos.writeInt(now); // modification date
			dos.writeInt(0); // last backup date
			dos.writeInt(0); // modification number
			if (appInfoBlock == null) {
				dos.writeInt(0);
			} else {
				dos.writeInt(offset);
				offset += appInfoBlock.bytes.length;
			}
			dos.writeInt(0); // sort block
			dos.write(field(type, 4));
			dos.write(field(creator, 4));
			dos.writeInt(count + 1); // unique id seed
			dos.writeInt(0); // next record list
			dos.writeShort(count);
			for (int i = 0; i < count; i++) {
				dos.writeInt(offset);
				dos.writeByte(0); // attributes
				int uniqueId = i + 1;
				dos.writeByte(uniqueId >> 16);
				dos.writeShort(uniqueId);
				offset += ((RawAddable) records.elementAt(i)).bytes.length;
			}
			dos.writeShort(0);
			if (appInfoBlock != null) {
				dos.write(appInfoBlock.bytes);
			}
			for (int i = 0; i < count; i++) {
				dos.write(((RawAddable) records.elementAt(i)).bytes);
			}
		} finally {
			dos.close();
		}
	}

	/** The text's bytes in a zero-padded field of this length, cut where longer. */
	static byte[] field(String text, int length) throws IOException {
		byte[] field = new byte[length];
		byte[] bytes = text.getBytes("ISO-8859-1");
		System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length));
		return field;
	}
}
