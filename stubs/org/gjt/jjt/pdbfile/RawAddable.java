/*
 * Stand-in for the RawAddable of the Palm database file library (org.gjt.jjt.pdbfile), which no
 * registry here serves: a block of bytes to be put into a PDBFile as a record or AppInfo block.
 */
package org.gjt.jjt.pdbfile;

public class RawAddable {
	byte[] bytes = new byte[0];

	public RawAddable() {
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
