/*
 * Caches top-level Classify records as JSON in the firstClassify table keyed by category id, where
 * the id commonCategories marks a reserved row. Inserts, deletes and reads lock on
 * DataProvider.obj. deleteNonCommon and deleteCommon split the table around that reserved id, and
 * getCommonClassify fetches it.
 */
package com.ixvonor.cmssellers.dao.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.dao.DataProvider;
import com.ixvonor.cmssellers.dao.database.Column;
import com.ixvonor.cmssellers.dao.database.SQLiteTable;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFirstDataHelper extends BaseDataHelper {

    public ClassifyFirstDataHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.firstClassifyUri;
    }

    private ContentValues toContentValues(Classify classify) {
        ContentValues values = new ContentValues();
        values.put("id", classify.categoryId);
        values.put("json", classify.toJson());
        return values;
    }

    /**
     * One bulkInsert call for the whole list; nothing here checks for ids already stored.
     */
    public void insertAll(List<Classify> classifies) {
        synchronized (DataProvider.obj) {
            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            for (Classify c : classifies) {
                ContentValues v = toContentValues(c);
                values.add(v);
            }
            bulkInsert(values.toArray(new ContentValues[values.size()]));
        }
    }

    /**
     * Calls the inherited insert taking ContentValues, an overload chosen by argument type, not a
     * recursive call to this method.
     */
    public void insert(Classify classify) {
        synchronized (DataProvider.obj) {
            insert(toContentValues(classify));
        }
    }

    public int deleteNonCommon() {
        synchronized (DataProvider.obj) {
            SQLiteDatabase db = DataProvider.getDbHelper().getWritableDatabase();
            // Clears every row except the commonCategories one directly on the writable database
            // and returns how many were removed.
            return db.delete("firstClassify", "id!= ?", new String[]{"commonCategories"});
        }
    }

    public int deleteCommon() {
        synchronized (DataProvider.obj) {
            SQLiteDatabase db = DataProvider.getDbHelper().getWritableDatabase();
            return db.delete("firstClassify", "id= ?", new String[]{"commonCategories"});
        }
    }

    public ArrayList<Classify> getAllClassify() {
        synchronized (DataProvider.obj) {
            // No filter and no sort order, so the list holds every row, the reserved one included,
            // in whatever order the database returns; an empty table gives an empty list.
            Cursor cursor = query(null, null, null, null);
            ArrayList<Classify> classifies = new ArrayList<Classify>();
            if (cursor.moveToFirst()) {
                classifies.add(Classify.fromCursor(cursor));
                while (cursor.moveToNext()) {
                    classifies.add(Classify.fromCursor(cursor));
                }
            }
            cursor.close();
            return classifies;
        }
    }

    public Classify getCommonClassify() {
        synchronized (DataProvider.obj) {
            Classify classify = null;
            // Returns the first row with the reserved id, or null when none exists.
            Cursor cursor = query(null, "id= ?", new String[]{"commonCategories"}, null);
            if (cursor.moveToFirst()) {
                classify = Classify.fromCursor(cursor);
            }
            cursor.close();
            return classify;
        }
    }

    public static final class FirstCategoryDBInfo implements BaseColumns {

        public final static SQLiteTable table = new SQLiteTable("firstClassify")
                .addColumn("id", Column.DataType.TEXT)
                .addColumn("json", Column.DataType.TEXT);
    }

}
