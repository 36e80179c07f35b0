/*
 * Describes one table column as a name, a constraint and a SQLite type. The enums supply the SQL
 * words: the Constraint through toString and the DataType through name().
 */
package com.ixvonor.cmssellers.dao.database;

/**
 * One column of a SQLiteTable: its name, an optional constraint and its SQLite type.
 */
public class Column {

    public enum Constraint {
        PRIMARY_KEY("PRIMARY KEY");

        private final String value;

        Constraint(String value) {
            this.value = value;
        }

        /**
         * The constraint as SQL text, e.g. "PRIMARY KEY".
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * SQLite storage classes; name() is written into the CREATE TABLE statement.
     */
    public enum DataType {
        INTEGER, TEXT
    }

    private String columnName;
    private Constraint constraint;
    private DataType dataType;

    /**
     * Stores the three parts as given, with no checks.
     */
    public Column(String columnName, Constraint constraint, DataType dataType) {
        this.columnName = columnName;
        this.constraint = constraint;
        this.dataType = dataType;
    }

    public String getName() {
        return columnName;
    }

    public Constraint getConstraint() {
        return constraint;
    }

    public DataType getDataType() {
        return dataType;
    }
}
