/*
 * Reads and deletes rows in a per-account message database whose file name is the IM id from
 * HXSDKHelper plus "_emmsg.db". Each call opens the file with openOrCreateDatabase and closes it
 * afterwards, rather than sharing a helper. Each method catches any Exception and only prints it,
 * so callers get no error signal: a failed delete leaves rows in place, and a failed read returns
 * whatever names were gathered before the failure.
 */
package com.ixvonor.cmssellers.im.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvonor.cmssellers.im.controller.HXSDKHelper;
import com.ixvonor.cmssellers.log.LogUtils;

import java.util.ArrayList;

public class DbConversationOpenHelper {

   private static final String TAG = DbConversationOpenHelper.class.getSimpleName();

   private Context mContext;

   public DbConversationOpenHelper(Context context) {
      mContext = context;
   }

   /**
    * The name is built from the IM id at call time, so a helper created before an account switch
    * opens the new account's file.
    */
   private String getDbName(){
      return HXSDKHelper.getInstance().getHXId() + "_emmsg.db";
   }

   public void deleteConversation(String from) {
      try {
         LogUtils.d(TAG, "from = " + from);
         SQLiteDatabase db = mContext.openOrCreateDatabase(getDbName(), Context.MODE_PRIVATE, null);
         // Rows go from both conversation_list and unreadcount by username, so a conversation and
         // its unread count are removed together; the returned counts are only logged.
         int i = db.delete("conversation_list", "username = ?", new String[]{from});
         LogUtils.d(TAG, "count = " + i);
         int j = db.delete("unreadcount", "username = ?", new String[]{from});
         LogUtils.d(TAG, "count = " + j);

         db.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public ArrayList<String> getConversationUserNames() {
      ArrayList<String> userNames = new ArrayList<>();
      try {
         SQLiteDatabase db = mContext.openOrCreateDatabase(getDbName(), Context.MODE_PRIVATE, null);
         // Reads the username column of every row in table order, with no de-duplication; a closed
         // database gives an empty list.
         if (db.isOpen()) {
            Cursor cursor = db.query("conversation_list", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
               userNames.add(cursor.getString(cursor.getColumnIndex("username")));
            }
            cursor.close();
         }
         db.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return userNames;
   }
}
