/*
 * Holds a user's name, password, id and sync details. Both constructors store the name and
 * password lengths next to the strings.
 */
package palm.conduit;

public class UserInfo {
 public String name = "";
 public int lastSyncDate;
 public int lastSyncPC;
 public int id;
 
 private int nameLength;
 public String password="";
 private int passwdLength;
 private int dwReserved;
 public int viewerId;

 public UserInfo(int id) {
   
   this.id = id;
   this.nameLength = 0;
   this.passwdLength = 0;
 }

 /**
  * name and pwd must not be null, because their length() is read here.
  */
 public UserInfo(String name, String pwd, int id) {
   
   this.name = name;
   this.nameLength = name.length();
   this.id = id;
   this.password = pwd;
   this.passwdLength = pwd.length();
 }
 
}
