/*
 * Deletes friend-invite rows from new_friends_msgs in the shared DbOpenHelper database.
 */
package com.ixvonor.cmssellers.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class InviteMessgeDao {

   private DbOpenHelper dbHelper;

   public InviteMessgeDao(Context context) {
      dbHelper = DbOpenHelper.getInstance(context);
   }

   /**
    * delete invite
    *
    * @param username
    */
   public void deleteMessage(String username) {
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      if (db.isOpen()) {
         // Removes every invite row with this username; if none match, nothing changes and no
         // error is raised.
         db.delete("new_friends_msgs", "username = ?", new String[]{username});
      }
   }
}
