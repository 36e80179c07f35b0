/*
 * Process-wide SQLiteOpenHelper for the per-account database named after the IM id plus "_msg.db",
 * shared by the DAO classes through getInstance. The first getInstance call fixes the file name,
 * so closeDB, which drops the instance, must run before getInstance can open another account's
 * file. onCreate builds the uers contact table, the new_friends_msgs invite table and the
 * mass_message table.
 */
package com.ixvonor.cmssellers.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvonor.cmssellers.im.controller.HXSDKHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

   private static final int DATABASE_VERSION = 1;
   private static DbOpenHelper instance;

   private DbOpenHelper(Context context) {
      super(context, getDbName(), null, DATABASE_VERSION);
   }

   public static DbOpenHelper getInstance(Context context) {
      if (instance == null) {
         // The application context is kept instead of the caller's, so an Activity passed in is
         // not held by the static instance.
         instance = new DbOpenHelper(context.getApplicationContext());
      }
      return instance;
   }

   private static String getDbName() {

      String HXname = HXSDKHelper.getInstance().getHXId();
      return HXname + "_msg.db";
   }

   @Override public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE uers (nick TEXT, username TEXT PRIMARY KEY);");
      db.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ");
      db.execSQL("CREATE TABLE mass_message (json TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT, send_time INTEGER); ");
   }

   @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Adds mass_message to a database upgraded from version 1, giving it the same table that
      // onCreate builds for new files.
      if (oldVersion == 1) {
         db.execSQL("CREATE TABLE mass_message (json TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT, send_time INTEGER); ");
      }
   }

   /**
    * Closes the shared connection and clears the static instance even when closing throws, so the
    * next getInstance builds a helper for the current IM id.
    */
   public void closeDB() {
      if (instance != null) {
         try {
            SQLiteDatabase db = instance.getWritableDatabase();
            db.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
         instance = null;
      }
   }
}
