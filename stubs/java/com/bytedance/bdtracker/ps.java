// Stand-in for DBFlow's DatabaseStatement (com.raizlabs.android.dbflow.structure.database.DatabaseStatement), renamed ps in this app.
package com.bytedance.bdtracker;

import android.database.sqlite.SQLiteStatement;

/** A compiled SQL statement whose values are bound by index. */
public final class ps {
    final SQLiteStatement statement;

    ps(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindLong */
    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    /** bindStringOrNull */
    public void b(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
