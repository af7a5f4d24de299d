// Stand-in for DBFlow's FlowCursor (com.raizlabs.android.dbflow.structure.database.FlowCursor), renamed pv in this app.
package com.bytedance.bdtracker;

import android.database.Cursor;

/** Reads the current row by column name; a missing column or NULL gives the default. */
public final class pv {
    private final Cursor cursor;

    public pv(Cursor cursor) {
        this.cursor = cursor;
    }

    private int index(String column) {
        int i = cursor.getColumnIndex(column);
        return i >= 0 && !cursor.isNull(i) ? i : -1;
    }

    /** getStringOrDefault */
    public String a(String column) {
        int i = index(column);
        return i < 0 ? null : cursor.getString(i);
    }

    /** getIntOrDefault */
    public int b(String column) {
        int i = index(column);
        return i < 0 ? 0 : cursor.getInt(i);
    }

    /** getLongOrDefault */
    public long c(String column) {
        int i = index(column);
        return i < 0 ? 0 : cursor.getLong(i);
    }
}
