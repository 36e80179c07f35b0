/*
 * Binds the city content URI and declares the city_info table: _id plus area_id, parent_id and
 * cn_name text columns. The protected constructor passes a null context, so only this package or a
 * subclass can build it.
 */
package com.ixvonor.cmssellers.dao.datahelper;

import android.net.Uri;
import android.provider.BaseColumns;

import com.ixvonor.cmssellers.dao.DataProvider;
import com.ixvonor.cmssellers.dao.database.Column;
import com.ixvonor.cmssellers.dao.database.SQLiteTable;

public class CityDataHelper extends BaseDataHelper {

    @Override
    protected Uri getContentUri() {
        return DataProvider.cityUri;
    }

    protected CityDataHelper() {
        super(null);
    }

    public static final class CityInfoDBInfo implements BaseColumns {

        public final static SQLiteTable table = new SQLiteTable("city_info")
                .addColumn("area_id", Column.DataType.TEXT)
                .addColumn("parent_id", Column.DataType.TEXT)
                .addColumn("cn_name", Column.DataType.TEXT);
    }
}
