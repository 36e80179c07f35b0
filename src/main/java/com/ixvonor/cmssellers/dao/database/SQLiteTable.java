/*
 * Builds a SQLite CREATE TABLE statement from an ordered column list that always starts with the
 * _id integer key. Each helper's schema class declares its table by chaining addColumn calls and
 * later runs createTable on a database.
 */
package com.ixvonor.cmssellers.dao.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class SQLiteTable {

    ArrayList<Column> columns = new ArrayList<>();
    String tableName;

    public SQLiteTable(String tableName) {
        this.tableName = tableName;
        this.columns.add(new Column(BaseColumns._ID, Column.Constraint.PRIMARY_KEY, Column.DataType.INTEGER));
    }

    public SQLiteTable addColumn(String name, Column.DataType dataType) {
        // Added columns carry no constraint, so createTable writes only their name and type name.
        columns.add(new Column(name, null, dataType));
        return this;
    }

    public void createTable(SQLiteDatabase db) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("CREATE TABLE IF NOT EXISTS ");
        sBuilder.append(tableName);
        sBuilder.append("(");
        int index = 0;
        int size = columns.size();
        for (Column column : columns) {
            sBuilder.append(column.getName()).append(String.format(" %s", column.getDataType().name()));
            Column.Constraint constraint = column.getConstraint();
            if (constraint != null) {
                sBuilder.append(String.format(" %s", constraint.toString()));
            }
            // A comma follows every column but the last: with three columns, indexes 0 and 1 get
            // one and index 2 does not, so the list before the closing parenthesis never ends in a
            // stray comma.
            if (index < size - 1) {
                sBuilder.append(",");
            }
            index++;
        }
        sBuilder.append(");");
        String sql = sBuilder.toString();
        db.execSQL(sql);
    }

}
