// Stand-in for DBFlow's DatabaseWrapper (com.raizlabs.android.dbflow.structure.database.DatabaseWrapper).
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The open database. */
public final class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Only rawQuery; DBFlow's DatabaseWrapper is an interface that also runs statements and
     * transactions.
     */
    public Cursor rawQuery(String query, String[] selectionArgs) {
        return database.rawQuery(query, selectionArgs);
    }
}
