// Stand-in for DBFlow's SQLiteType (com.raizlabs.android.dbflow.sql.SQLiteType), renamed nu in this app.
package com.bytedance.bdtracker;

/** Column types for ALTER TABLE ... ADD COLUMN. */
public enum nu {
    INTEGER
}
