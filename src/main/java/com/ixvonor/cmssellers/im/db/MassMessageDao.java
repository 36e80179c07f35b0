/*
 * Stores mass messages in the mass_message table of the shared DbOpenHelper database, as a JSON
 * column plus a send_time column, and reads them back newest first. getAllMessages sets each
 * parsed object's id from its row id, and that id is the key deleteMessage takes as a string. All
 * three methods skip their work silently when the database is not open.
 */
package com.ixvonor.cmssellers.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.MassMessage;

import java.util.ArrayList;

public class MassMessageDao {

   private DbOpenHelper dbHelper;

   public MassMessageDao(Context context) {
      dbHelper = DbOpenHelper.getInstance(context);
   }

   public void saveMessage(MassMessage massMessage) {
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      ContentValues values = new ContentValues();
      // A send time of zero or less leaves send_time null; SQLite sorts nulls lowest, so such rows
      // come last under the DESC order in getAllMessages.
      if (massMessage.msgSendTime > 0) {
         values.put("send_time", massMessage.msgSendTime);
      }
      values.put("json", massMessage.toJson());

      if (db.isOpen()) {
         db.insert("mass_message", null, values);
      }
   }


   public void deleteMessage(String id) {
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      if (db.isOpen()) {
         db.delete("mass_message", "id = ?", new String[]{id});
      }
   }

   public ArrayList<MassMessage> getAllMessages() {
      ArrayList<MassMessage> massMessages = new ArrayList<>();
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      if (db.isOpen()) {
         // Sorting by send_time DESC puts the most recently sent message first; rows with equal
         // times keep no defined order.
         Cursor cursor = db.query("mass_message", null, null, null, null, null, "send_time DESC");
         while (cursor.moveToNext()) {
            String json = cursor.getString(cursor.getColumnIndex("json"));
            Gson gson = new Gson();
            MassMessage massMessage = gson.fromJson(json, MassMessage.class);
            // Rows whose JSON parses to null are skipped rather than added, so the list can be
            // shorter than the table.
            if (massMessage != null) {
               massMessage.id = cursor.getLong(cursor.getColumnIndex("id"));
               massMessages.add(massMessage);
            }
         }
         cursor.close();
      }
      return massMessages;
   }
}
