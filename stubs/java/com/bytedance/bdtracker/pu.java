// Stand-in for DBFlow's DatabaseWrapper (com.raizlabs.android.dbflow.structure.database.DatabaseWrapper), renamed pu in this app.
package com.bytedance.bdtracker;

import android.database.sqlite.SQLiteDatabase;

/** The open database. */
public final class pu {
    final SQLiteDatabase database;

    public pu(SQLiteDatabase database) {
        this.database = database;
    }
}
