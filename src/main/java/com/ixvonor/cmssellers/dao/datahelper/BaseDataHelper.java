/*
 * Gives table helpers five ContentResolver operations (query, insert, bulk insert, update, delete)
 * that all target the URI a subclass supplies. Every call asks getContentUri afresh and uses the
 * stored Context's resolver.
 */
package com.ixvonor.cmssellers.dao.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Base of the table helpers: every call goes through the ContentResolver to the subclass's
 * content URI, served by dao.DataProvider.
 */
public abstract class BaseDataHelper {
    private Context context;

    public BaseDataHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each subclass names its table's URI; every operation below sends its call to it.
     */
    protected abstract Uri getContentUri();

    /**
     * The caller owns the returned Cursor and must close it.
     */
    protected final Cursor query(String[] projection, String selection, String[] selectionArgs,
                                 String sortOrder) {
        return context.getContentResolver().query(getContentUri(), projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Returns the URI of the new row as the provider reports it.
     */
    protected final Uri insert(ContentValues values) {
        return context.getContentResolver().insert(getContentUri(), values);
    }

    /**
     * Returns the number of rows the provider reports as inserted.
     */
    protected final int bulkInsert(ContentValues[] values) {
        return context.getContentResolver().bulkInsert(getContentUri(), values);
    }

    /**
     * Returns the number of rows the provider reports as changed by the where clause.
     */
    protected final int update(ContentValues values, String where, String[] whereArgs) {
        return context.getContentResolver().update(getContentUri(), values, where, whereArgs);
    }

    protected final int delete(String selection, String[] selectionArgs) {
        return context.getContentResolver().delete(getContentUri(), selection, selectionArgs);
    }
}
