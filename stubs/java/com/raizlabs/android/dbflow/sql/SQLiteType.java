// Stand-in for DBFlow's SQLiteType (com.raizlabs.android.dbflow.sql.SQLiteType).
package com.raizlabs.android.dbflow.sql;

/** Column types for ALTER TABLE ... ADD COLUMN. */
public enum SQLiteType {
    /**
     * Only INTEGER; DBFlow also has REAL, TEXT and BLOB.
     */
    INTEGER
}
