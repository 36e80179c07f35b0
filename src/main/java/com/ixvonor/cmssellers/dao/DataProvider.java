/*
 * Exposes seven tables of one SQLite database through content URIs under a single authority, and
 * maps each URI path to a table name. All reads and writes, plus the static clearAllTables, hold
 * the shared obj lock and use one lazily created DBHelper. Each write runs in a transaction and
 * then notifies observers of the URI, and query registers its cursor on the same URI so observers
 * see those changes. onUpgrade moves older databases forward in steps until every table exists.
 */
package com.ixvonor.cmssellers.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.dao.datahelper.AssociateShopDataHelper;
import com.ixvonor.cmssellers.dao.datahelper.CategoriesDataHelper;
import com.ixvonor.cmssellers.dao.datahelper.CityDataHelper;
import com.ixvonor.cmssellers.dao.datahelper.ClassifyDBHelper;
import com.ixvonor.cmssellers.dao.datahelper.ClassifyFirstDataHelper;
import com.ixvonor.cmssellers.dao.datahelper.DistrictsDataHelper;
import com.ixvonor.cmssellers.dao.datahelper.SubmitCommodityDBHelper;

public class DataProvider extends ContentProvider {

    /**
     * Shared monitor; every database operation in this class, static or not, runs inside
     * synchronized(obj).
     */
    public static final Object obj = new Object();

    /**
     * Each public URI matches one path registered with uriMatcher below; any other path makes the
     * provider methods throw IllegalArgumentException.
     */
    public static final Uri classifyUri = Uri.parse( "content://com.ixvonor.cmssellers.c2c/allClassify" );
    public static final Uri categoriesUri = Uri.parse( "content://com.ixvonor.cmssellers.c2c/allCategories" );
    public static final Uri districtsUri = Uri.parse( "content://com.ixvonor.cmssellers.c2c/allDistricts" );
    public static final Uri submitCommodityUri = Uri.parse( "content://com.ixvonor.cmssellers.c2c/allSubmitCommodity" );
    public static final Uri associateShopUri = Uri.parse( "content://com.ixvonor.cmssellers.c2c/allAssociateShop" );
    public static final Uri firstClassifyUri = Uri.parse( "content://com.ixvonor.cmssellers.c2c/allFirstClassify" );
    public static final Uri cityUri = Uri.parse( "content://com.ixvonor.cmssellers.c2c/allCity" );

    /**
     * Static, so the provider and static callers share one helper and one open database.
     */
    private static DBHelper dbHelper;

    private static final UriMatcher uriMatcher;

    /**
     * Match codes returned by uriMatcher; getTableName and getType switch on them.
     */
    private static final int DSB_ALL_CLASSIFY = 0;

    private static final int DSB_ALL_CATEGORIES = 1;

    private static final int DSB_ALL_DISTRICTS = 2;

    private static final int DSB_ALL_SUBMIT_COMMODITY = 3;

    private static final int DSB_ALL_ASSOCIATE_SHOP = 4;

    private static final int DSB_ALL_FIRST_CLASSIFY = 5;

    private static final int DSB_ALL_CITY = 6;

    /**
     * Built on first use with the application context, so it can be called before or without the
     * provider instance.
     */
    public static DBHelper getDbHelper() {
        if ( dbHelper == null ) {
            dbHelper = new DBHelper( AppApplication.getContext() );
        }

        return dbHelper;
    }

    static {
        // Unmatched URIs return NO_MATCH, which no switch case handles, so they reach the default
        // branch and throw.
        uriMatcher = new UriMatcher( UriMatcher.NO_MATCH ) {
            {
                addURI( "com.ixvonor.cmssellers.c2c", "allClassify", DSB_ALL_CLASSIFY );
                addURI( "com.ixvonor.cmssellers.c2c", "allCategories", DSB_ALL_CATEGORIES );
                addURI( "com.ixvonor.cmssellers.c2c", "allDistricts", DSB_ALL_DISTRICTS );
                addURI( "com.ixvonor.cmssellers.c2c", "allSubmitCommodity", DSB_ALL_SUBMIT_COMMODITY );
                addURI( "com.ixvonor.cmssellers.c2c", "allAssociateShop", DSB_ALL_ASSOCIATE_SHOP );
                addURI( "com.ixvonor.cmssellers.c2c", "allFirstClassify", DSB_ALL_FIRST_CLASSIFY );
                addURI( "com.ixvonor.cmssellers.c2c", "allCity", DSB_ALL_CITY );
            }
        };
    }

    /**
     * Creates and upgrades the database; onCreate runs only for a new database, onUpgrade when the
     * stored version is older.
     */
    public static class DBHelper extends SQLiteOpenHelper {

        private DBHelper( Context context ) {
            // Database file cms.db at schema version 3; raising the number makes SQLiteOpenHelper
            // call onUpgrade on existing installs.
            super( context, "cms.db", null, 3 );
        }

        @Override
        public void onCreate( SQLiteDatabase db ) {
            //分类
            ClassifyDBHelper.CategoryDBInfo.table.createTable( db );
            //品牌分类
            CategoriesDataHelper.CategoriesDBInfo.table.createTable( db );
            //区域
            DistrictsDataHelper.DistrictsDBInfo.table.createTable( db );
            //提交发布商品
            SubmitCommodityDBHelper.SubmitCommodityDBInfo.table.createTable( db );
            //归属到实体店
            AssociateShopDataHelper.AssociateShopDBInfo.table.createTable( db );
            //一级分类
            ClassifyFirstDataHelper.FirstCategoryDBInfo.table.createTable( db );
            //城市数据
            CityDataHelper.CityInfoDBInfo.table.createTable( db );
        }

        @Override
        public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
            // Steps are chained through curVersion, so a version 1 database runs both blocks and
            // version 2 runs only the second; classify is never created here.
            int curVersion = oldVersion;

            // 从版本1升级：创建品牌分类和区域表
            if ( curVersion == 1 ) {
                CategoriesDataHelper.CategoriesDBInfo.table.createTable( db );
                DistrictsDataHelper.DistrictsDBInfo.table.createTable( db );
                curVersion = 2;
            }

            // 从版本2升级：创建其余的表
            if ( curVersion == 2 ) {
                // Version 2 and 1 databases both get the last four tables here, which brings them
                // to the seven tables onCreate makes.
                SubmitCommodityDBHelper.SubmitCommodityDBInfo.table.createTable( db );
                AssociateShopDataHelper.AssociateShopDBInfo.table.createTable( db );
                ClassifyFirstDataHelper.FirstCategoryDBInfo.table.createTable( db );
                CityDataHelper.CityInfoDBInfo.table.createTable( db );
            }
        }
    }

    @Override
    public boolean onCreate() {
        // No setup here; the database is opened lazily by getDbHelper on the first query or write.
        return true;
    }

    @Override
    public Cursor query( Uri uri, String[] projection,
                         String selection, String[] selectionArgs, String sortOrder ) {
        // Lock held while building the cursor; the returned cursor is read by the caller after the
        // lock is released.
        synchronized ( obj ) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables( getTableName( uri ) );
            DBHelper helper = getDbHelper();
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = qb.query( db, projection, selection, selectionArgs, null,
                    null, sortOrder );
            // Ties the cursor to the exact request URI, so notifyChange on that URI after a write
            // tells its observers.
            c.setNotificationUri( getContext().getContentResolver(), uri );

            return c;
        }
    }

    private String getTableName( Uri uri ) {
        String tablename;

        // Translates a URI to its table; used by query, insert, bulkInsert, delete and update, so
        // an unknown URI fails before any SQL runs.
        switch ( uriMatcher.match( uri ) ) {
            case DSB_ALL_CATEGORIES:
                //品牌分类
                tablename = "categories";
                break;
            case DSB_ALL_DISTRICTS:
                //区域
                tablename = "districts";
                break;
            case DSB_ALL_CLASSIFY:
                //分类
                tablename = "classify";
                break;
            case DSB_ALL_SUBMIT_COMMODITY:
                //提交发布商品
                tablename = "commitCommodity";
                break;
            case DSB_ALL_ASSOCIATE_SHOP:
                //归属到实体店
                tablename = "associate_shop";
                break;
            case DSB_ALL_FIRST_CLASSIFY:
                //一级分类
                tablename = "firstClassify";
                break;
            case DSB_ALL_CITY:
                //城市数据
                tablename = "city_info";
                break;

            default:
                throw new IllegalArgumentException( "Unknown Uri" + uri );
        }

        return tablename;
    }

    /**
     * Every URI is a directory type, since no paths with row ids are registered.
     */
    @Override
    public String getType( Uri uri ) {
        String type;

        switch ( uriMatcher.match( uri ) ) {
            case DSB_ALL_CLASSIFY:
                type = "vnd.android.cursor.dir/vnd.cms.all.classify";
                break;
            case DSB_ALL_CATEGORIES:
                type = "vnd.android.cursor.dir/vnd.cms.all.categories";
                break;
            case DSB_ALL_DISTRICTS:
                type = "vnd.android.cursor.dir/vnd.cms.all.districts";
                break;
            case DSB_ALL_SUBMIT_COMMODITY:
                type = "vnd.android.cursor.dir/vnd.cms.all.submitcommodity";
                break;
            case DSB_ALL_ASSOCIATE_SHOP:
                type = "vnd.android.cursor.dir/vnd.cms.all.associateShop";
                break;
            case DSB_ALL_FIRST_CLASSIFY:
                type = "vnd.android.cursor.dir/vnd.cms.all.firstClassify";
                break;
            case DSB_ALL_CITY:
                type = "vnd.android.cursor.dir/vnd.cms.all.city";
                break;
            default:
                throw new IllegalArgumentException( "Unknown Uri" + uri );
        }

        return type;
    }

    @Override
    public Uri insert( Uri uri, ContentValues values ) {
        synchronized ( obj ) {
            // Stays 0 if the insert throws, so both exceptions and a -1 failure result end in the
            // SQLException below.
            long rowId = 0;
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            db.beginTransaction();

            try {
                // An exception is printed and swallowed, and endTransaction then rolls back
                // because no success mark was set.
                rowId = db.insert( getTableName( uri ), null, values );
                db.setTransactionSuccessful();
            } catch ( Exception e ) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

            if ( rowId > 0 ) {
                // Returns the URI with the new row id appended, e.g. rowId 5 gives .../allCity/5,
                // while observers are notified on the base URI.
                Uri userUri = ContentUris.withAppendedId( uri, rowId );
                getContext().getContentResolver().notifyChange( uri, null );

                return userUri;
            } else {
                throw new SQLException( "Failed to insert row into " + uri );
            }
        }
    }

    @Override
    public int bulkInsert( Uri uri, ContentValues[] valuesArray ) {
        synchronized ( obj ) {
            // All rows go in one transaction, so any failure rolls back the whole batch.
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            db.beginTransaction();

            try {
                for ( ContentValues cv : valuesArray ) {
                    // CONFLICT_IGNORE skips rows that break a constraint without an error, yet the
                    // returned count still includes them.
                    db.insertWithOnConflict( getTableName( uri ), BaseColumns._ID, cv, SQLiteDatabase.CONFLICT_IGNORE );
                }

                db.setTransactionSuccessful();
                getContext().getContentResolver().notifyChange( uri, null );
                // finally still runs endTransaction before this value reaches the caller; an empty
                // array commits nothing and returns 0.
                return valuesArray.length;
            } catch ( Exception e ) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

            // Reached only after an exception rolled the batch back.
            throw new SQLException( "Failed to insert row into " + uri );
        }
    }

    @Override
    public int delete( Uri uri, String selection, String[] selectionArgs ) {

        synchronized ( obj ) {
            // Unlike insert, exceptions here are not caught; they roll back and go to the caller,
            // and no notification is sent.
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            db.beginTransaction();
            int ret = 0;

            try {
                // A null selection deletes every row in the table; ret is the number of rows
                // removed.
                ret = db.delete( getTableName( uri ), selection, selectionArgs );
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // Observers are notified even when zero rows were deleted.
            getContext().getContentResolver().notifyChange( uri, null );

            return ret;
        }
    }

    /**
     * Empties six tables directly on the database, bypassing the URIs, so observers are not
     * notified; the commitCommodity table is kept.
     */
    public static void clearAllTables() {
        synchronized ( obj ) {
            SQLiteDatabase db = getDbHelper().getWritableDatabase();

            db.delete( "classify", null, null );
            db.delete( "categories", null, null );
            db.delete( "districts", null, null );
            db.delete( "associate_shop", null, null );
            db.delete( "firstClassify", null, null );
            db.delete( "city_info", null, null );
        }
    }

    @Override
    public int update( Uri uri, ContentValues values,
                       String selection, String[] selectionArgs ) {
        synchronized ( obj ) {
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            db.beginTransaction();
            int ret = 0;

            try {
                // Same transaction and notification pattern as delete; ret is the number of rows
                // changed.
                ret = db.update( getTableName( uri ), values, selection, selectionArgs );
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            getContext().getContentResolver().notifyChange( uri, null );

            return ret;
        }
    }
}
