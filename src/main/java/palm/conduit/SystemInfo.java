/*
 * Holds the ROM version, a local id and a product-id byte array. The constructor sets both stored
 * lengths from the array's own length.
 */
package palm.conduit;

public class SystemInfo{
 public int romSoftVersion;
 public int localId;
 private byte prodIdLength;
 private byte allocedLen;
 private byte[] productIdText;
 
 SystemInfo(byte[] pId) {
   setProductIdText(pId);
 }

 private void setProductIdText(byte[] pIdText) {
   
   this.allocedLen = this.prodIdLength = (byte)pIdText.length;
   this.productIdText = pIdText;

 }

 public byte[] getProductIdText() {

    // Copies only when the stored length is shorter than the array. The trimmed copy replaces the
    // field, so later calls return it directly.
    if(this.prodIdLength < this.productIdText.length){
	  byte[] trimmedText = new byte[this.prodIdLength]; 
	  System.arraycopy(this.productIdText, 0, trimmedText, 0, this.prodIdLength);
	  this.productIdText = trimmedText;
    }

   return(this.productIdText);
 }
 
 
}
