/*
 * Holds one to-do item and converts it to and from the device byte layout: a due date, one flags
 * byte, then the description and the note as C strings. writeData and readData use the same field
 * order, so changing one means changing the other. The flags byte packs the completed state into
 * the high bit and the priority into the low seven bits.
 */
package palm.conduit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class TodoRecord extends AbstractRecord{

 private String description;
 private Date dueDate;
 private boolean isCompleted;
 private int priority;
 private boolean isPrivate;
 private String note;

 /**
  * Completed uses bit 7 of the flags byte, and priority takes bits 0 to 6, which allows values
  * from 0 to 127.
  */
 private static final int COMPLETED_BIT  = 0x0080;
 private static final int PRIORITY_BITS  = 0x007F;


 public TodoRecord(){}

 public String getDescription() {
   return this.description;
 }

 public void setDescription(String description) {
   this.description = description;
 }

 public Date getDueDate() {
   return this.dueDate;
 }

 public void setDueDate(Date dueDate) {
   this.dueDate = dueDate;
 }

 public boolean isCompleted() {
   return this.isCompleted;
 }

 public void setIsCompleted(boolean isCompleted) {
   this.isCompleted = isCompleted;
 }

 public int getPriority() {
   return this.priority;
 }

 public void setPriority(int priority) {
   this.priority = priority;
 }

 public String getNote() {
   return this.note;
 }

 public void setNote(String note) {
   this.note = note;
 }

 /**
  * Sends the contents of the Todo record to the Palm Device
  */
 public void writeData(DataOutputStream out) throws IOException{

   short flags = 0;

   AbstractRecord.writeDate(out,this.dueDate);

   if(this.isCompleted)
     flags |= COMPLETED_BIT;

   // Priority is masked to seven bits, so 130 is written as 2. A completed item with priority 3
   // gives flags 0x83.
   flags |= this.priority & PRIORITY_BITS;

   out.writeByte(flags);

   AbstractRecord.writeCString(out,
			       stringWithoutCarriageReturns(this.description));

   AbstractRecord.writeCString(out,
			       stringWithoutCarriageReturns(this.note));

 }

 /**
  * Reads the contents of the Todo record from the Palm Device
  */
 public void readData(DataInputStream in) throws IOException{

    int flags;

	this.dueDate = AbstractRecord.readDate(in);

	// readByte sign-extends, so 0x83 arrives as -125. The masks below still give completed true
	// and priority 3.
	flags = in.readByte();

	this.isCompleted = (flags & COMPLETED_BIT)!=0;
	this.priority = flags & PRIORITY_BITS;

	this.description = AbstractRecord.readCString(in);
	this.note = AbstractRecord.readCString(in);
 }

 public String toString(){
   return "Todo record: "+getDescription()+" "+super.toString();
 }

 /**
  * Returns a formatted string representation of the Todo record
  */
 public String toFormattedString() {
   return "Todo record: "+getDescription()+"\r\n"+super.toFormattedString();
 }
 
}
