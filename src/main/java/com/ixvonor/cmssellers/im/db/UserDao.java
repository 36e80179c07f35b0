/*
 * Replaces the whole contact list kept in the uers table of the shared DbOpenHelper database.
 */
package com.ixvonor.cmssellers.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixvonor.cmssellers.im.domain.User;

import java.util.List;

public class UserDao {

   private DbOpenHelper dbHelper;

   public UserDao(Context context) {
      dbHelper = DbOpenHelper.getInstance(context);
   }

   /**
    * save friend list
    *
    * @param contactList
    */
   public void saveContactList(List<User> contactList) {
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      if (db.isOpen()) {
          //先删除表中所有数据.
         db.delete("uers", null, null);
         // Because the table is emptied first, afterwards it holds only the given contacts, and an
         // empty list leaves it empty. replace keeps one row per username, so if the list repeats
         // a name, the later entry wins. A null nick leaves that column null.
         for (User user : contactList) {
            ContentValues values = new ContentValues();
            values.put("username", user.getUsername());
            if (user.getNick() != null)
               values.put("nick", user.getNick());

            db.replace("uers", null, values);
         }
      }
   }
}
