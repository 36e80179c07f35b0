/*
 * Keeps commodities per signed-in user in the commitCommodity table, storing progress, status, two
 * flags and the full JSON beside the commodity id. The user id is read from
 * SharedPreferencesHelper on every write and query, so rows follow whichever user is stored at
 * that moment. Each public method locks DataProvider.obj; updateAllStatus calls other locked
 * methods, which works because Java monitors are reentrant.
 */
package com.ixvonor.cmssellers.dao.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.dao.DataProvider;
import com.ixvonor.cmssellers.dao.database.Column;
import com.ixvonor.cmssellers.dao.database.SQLiteTable;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class SubmitCommodityDBHelper extends BaseDataHelper {

    public SubmitCommodityDBHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.submitCommodityUri;
    }

    /**
     * Read anew on each call, so no user id is held in this helper.
     */
    private String getUserId() {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance();
        String userId = helper.getString("userId");
        return userId;
    }

    private ContentValues toContentValues(Commodity commodity) {
        ContentValues values = new ContentValues();
        values.put("id", commodity.commodityId);
        values.put("user_id", getUserId());
        values.put("progress", commodity.progress);
        values.put("status", commodity.status);
        // Booleans are written as the strings 1 and 0 into INTEGER columns; a true isEditMode
        // gives edit_mode 1.
        values.put("edit_mode", commodity.isEditMode ? "1" : "0");
        values.put("picture_error", commodity.isPictureError ? "1" : "0");
        values.put("json", commodity.toJson());
        return values;
    }

    public void insertCommodity(Commodity commodity) {
        synchronized (DataProvider.obj) {
            if (commodity != null) {
                insert(toContentValues(commodity));
            }
        }
    }

    public void updateCommodity(Commodity commodity) {
        synchronized (DataProvider.obj) {
            if (commodity != null) {
                // Matches on id alone, without a user_id condition, and writes every column again,
                // including user_id from the current preference.
                update(toContentValues(commodity), "id=?", new String[]{commodity.commodityId});
            }
        }
    }

    public ArrayList<Commodity> getAllCommodities() {
        synchronized (DataProvider.obj) {
            // Rows with status 3 are left out; the current user's rows with any other status come
            // back in database order, or an empty list when none match.
            Cursor cursor = query(null, "status!=? AND user_id=?", new String[]{"3",
                    getUserId()}, null);
            ArrayList<Commodity> commodities = new ArrayList<Commodity>();
            if (cursor != null && cursor.moveToFirst()) {
                commodities.add(Commodity.fromCursor(cursor));
                while (cursor.moveToNext()) {
                    commodities.add(Commodity.fromCursor(cursor));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return commodities;
        }
    }

    public void updateAllStatus(int status) {
        synchronized (DataProvider.obj) {
            // Reads the list first, then rewrites each row, so only the current user's rows not at
            // status 3 change; passing 3 hides them from later getAllCommodities calls.
            ArrayList<Commodity> commodities = getAllCommodities();
            for (Commodity commodity : commodities) {
                if (commodity != null) {
                    commodity.status = status;
                    updateCommodity(commodity);
                }
            }
        }
    }

    public Commodity getPendingCommodity() {
        synchronized (DataProvider.obj) {
            Commodity commodity = null;
            // Returns the first status 0 row of the current user, or null; with no sort order,
            // which of several pending rows is picked is up to the database.
            Cursor cursor = query(null, "status=? AND user_id=?", new String[]{"0",
                    getUserId()}, null);
            if (cursor != null) {
                if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                    commodity = Commodity.fromCursor(cursor);
                }
                cursor.close();
            }
            return commodity;
        }
    }

    public int deleteById(String id) {
        synchronized (DataProvider.obj) {
            // Deletes by id for any user and returns the count from the inherited delete.
            return delete("id=?", new String[]{id});
        }
    }

    public static final class SubmitCommodityDBInfo implements BaseColumns {

        public final static SQLiteTable table = new SQLiteTable("commitCommodity")
                .addColumn("id", Column.DataType.TEXT)
                .addColumn("user_id", Column.DataType.TEXT)
                .addColumn("progress", Column.DataType.INTEGER)
                .addColumn("status", Column.DataType.INTEGER)
                .addColumn("picture_error", Column.DataType.INTEGER)
                .addColumn("edit_mode", Column.DataType.INTEGER)
                .addColumn("json", Column.DataType.TEXT);
    }
}
