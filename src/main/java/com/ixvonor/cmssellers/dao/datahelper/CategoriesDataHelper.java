/*
 * Binds the categories content URI and declares the categories table: _id plus id, category and
 * json text columns. The protected constructor passes a null context, so only this package or a
 * subclass can build it.
 */
package com.ixvonor.cmssellers.dao.datahelper;

import android.net.Uri;
import android.provider.BaseColumns;

import com.ixvonor.cmssellers.dao.DataProvider;
import com.ixvonor.cmssellers.dao.database.Column;
import com.ixvonor.cmssellers.dao.database.SQLiteTable;

public class CategoriesDataHelper extends BaseDataHelper {

    @Override
    protected Uri getContentUri() {
        return DataProvider.categoriesUri;
    }

    protected CategoriesDataHelper() {
        super(null);
    }

    public static final class CategoriesDBInfo implements BaseColumns {

        public final static SQLiteTable table = new SQLiteTable("categories")
                .addColumn("id", Column.DataType.TEXT)
                .addColumn("category", Column.DataType.TEXT)
                .addColumn("json", Column.DataType.TEXT);
    }
}
