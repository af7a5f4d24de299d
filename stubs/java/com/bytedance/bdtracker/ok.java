// Stand-in for DBFlow's OrderBy (com.raizlabs.android.dbflow.sql.language.OrderBy), renamed ok in this app.
package com.bytedance.bdtracker;

/** ORDER BY one column. */
public final class ok {
    private final oh column;

    private ok(oh column) {
        this.column = column;
    }

    /** fromNameAlias(column) */
    public static ok a(oh column) {
        return new ok(column);
    }

    /** ascending() */
    public ok b() {
        return this;
    }

    String getQuery() {
        return "`" + column.h() + "` ASC";
    }
}
