/*
 * Caches Classify records as JSON in the classify table, keyed by category id and grouped by a
 * parentId column. The parentId value commonCategories marks a reserved group: deleteAll clears
 * everything except it, deleteCommonCategories clears only it, and getCommonCategory and
 * saveCommonCategory read and overwrite it. Most reads and writes lock on the shared
 * DataProvider.obj.
 */
package com.ixvonor.cmssellers.dao.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.v4.content.CursorLoader;

import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.dao.DataProvider;
import com.ixvonor.cmssellers.dao.database.Column;
import com.ixvonor.cmssellers.dao.database.SQLiteTable;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDBHelper extends BaseDataHelper {

    public ClassifyDBHelper(Context context) {
        super(context);
    }

    private ContentValues toContentValues(Classify classify, String parentId) {
        ContentValues values = new ContentValues();
        values.put("parentId", parentId);
        values.put("id", classify.categoryId);
        values.put("json", classify.toJson());
        return values;
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.classifyUri;
    }

    /**
     * All rows go into one bulkInsert call with the same parentId; an empty list passes an empty
     * array.
     */
    public void insertAll(List<Classify> classifies, String parentId) {
        synchronized (DataProvider.obj) {
            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            for (Classify c : classifies) {
                ContentValues v = toContentValues(c, parentId);
                values.add(v);
            }
            bulkInsert(values.toArray(new ContentValues[values.size()]));
        }
    }

    public int deleteAll() {
        synchronized (DataProvider.obj) {
            SQLiteDatabase db = DataProvider.getDbHelper().getWritableDatabase();
            // Deletes directly on the writable database and returns the number of rows removed;
            // rows in the commonCategories group survive.
            return db.delete("classify", "parentId!= ?", new String[]{"commonCategories"});
        }
    }

    public int deleteCommonCategories() {
        synchronized (DataProvider.obj) {
            SQLiteDatabase db = DataProvider.getDbHelper().getWritableDatabase();
            return db.delete("classify", "parentId= ?", new String[]{"commonCategories"});
        }
    }


    /**
     * Only builds the loader under the lock; its query for matching id, ordered by _id, runs later
     * when the loader loads, outside this lock.
     */
    public CursorLoader loaderById(String id) {
        synchronized (DataProvider.obj) {
            return new CursorLoader(getContext(),
                    getContentUri(),
                    null,
                    "id= ?",
                    new String[]{id}, BaseColumns._ID + " ASC");
        }
    }

    public CursorLoader loaderByParentId(String parentId) {
        synchronized (DataProvider.obj) {
            return new CursorLoader(getContext(),
                    getContentUri(),
                    null,
                    "parentId= ?",
                    new String[]{parentId}, BaseColumns._ID + " ASC");
        }
    }

    public Classify getCommonCategory() {
        synchronized (DataProvider.obj) {
            Classify classify = null;
            // No sort order is passed, so with several common rows which one comes first is up to
            // the database; null is returned when none exists.
            Cursor cursor = query(null, "parentId= ?", new String[]{"commonCategories"}, null);
            if (cursor.moveToFirst()) {
                classify = Classify.fromCursor(cursor);
            }
            cursor.close();
            return classify;
        }
    }

    public int saveCommonCategory(Classify classify) {
        // Only updates existing commonCategories rows with the new id and JSON and returns the
        // updated count; with no such row nothing is written, so a first common row has to come
        // from an insert such as insertAll with that parentId.
        return update(toContentValues(classify, "commonCategories"), "parentId= ?", new String[]{"commonCategories"});
    }

    public static final class CategoryDBInfo implements BaseColumns {

        public final static SQLiteTable table = new SQLiteTable("classify")
                .addColumn("parentId", Column.DataType.TEXT)
                .addColumn("id", Column.DataType.TEXT)
                .addColumn("json", Column.DataType.TEXT);
    }

}
