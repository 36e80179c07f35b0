/*
 * Stores shop records per user as JSON rows in the associate_shop table, each tagged with the shop
 * id and the userId given at construction. Reads and the duplicate check filter on that user and
 * order by _id. The two delete methods ignore the user and lock on DataProvider.obj, the lock the
 * other helpers share.
 */
package com.ixvonor.cmssellers.dao.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.dao.DataProvider;
import com.ixvonor.cmssellers.dao.database.Column;
import com.ixvonor.cmssellers.dao.database.SQLiteTable;

import java.util.ArrayList;

public class AssociateShopDataHelper extends BaseDataHelper {

    private String userId;

    public AssociateShopDataHelper(Context context, String userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.associateShopUri;
    }

    private ContentValues toContentValues(ShopMall shopMall) {
        ContentValues values = new ContentValues();
        values.put("id", shopMall.id);
        values.put("user_id", userId);
        values.put("json", shopMall.toJson());
        return values;
    }

    /**
     * Scans every row of this user, decoding each with ShopMall.fromCursor, and inserts only if no
     * decoded id equals shopMall.id; the cursor is closed before the insert either way.
     */
    public void insertIfAbsent(ShopMall shopMall) {
        boolean exist = false;
        Cursor cursor = query(null, "user_id=?", new String[]{userId}, BaseColumns._ID + " ASC");
        while (cursor.moveToNext()) {
            ShopMall tmp = ShopMall.fromCursor(cursor);
            if (tmp.id.equals(shopMall.id)) {
                exist = true;
                break;
            }
        }
        cursor.close();
        if (!exist)
            insert(toContentValues(shopMall));
    }

    public ArrayList<ShopMall> getAllShops() {
        Cursor cursor = query(null, "user_id=?", new String[]{userId}, BaseColumns._ID + " ASC");
        ArrayList<ShopMall> shopMalls = new ArrayList<ShopMall>();
        // An empty result skips the loop and returns an empty list, never null.
        if (cursor.moveToFirst()) {
            shopMalls.add(ShopMall.fromCursor(cursor));
            while (cursor.moveToNext()) {
                shopMalls.add(ShopMall.fromCursor(cursor));
            }
        }
        cursor.close();
        return shopMalls;
    }

    public int deleteAll() {
        synchronized (DataProvider.obj) {
            // Deletes through the writable database instead of the inherited delete, removing rows
            // of every user, and returns the count removed.
            SQLiteDatabase db = DataProvider.getDbHelper().getWritableDatabase();
            return db.delete("associate_shop", null, null);
        }
    }

    public int deleteAllButFirst() {
        synchronized (DataProvider.obj) {
            // Keeps only the row whose _id is 1, whatever its user; every other row is removed and
            // the count returned.
            return delete(BaseColumns._ID + "!= ?", new String[]{"1"});
        }
    }

    public static final class AssociateShopDBInfo implements BaseColumns {

        public final static SQLiteTable table = new SQLiteTable("associate_shop")
                .addColumn("id", Column.DataType.TEXT)
                .addColumn("user_id", Column.DataType.TEXT)
                .addColumn("json", Column.DataType.TEXT);
    }
}
