// Stand-in for DBFlow's OrderBy (com.raizlabs.android.dbflow.sql.language.OrderBy).
package com.raizlabs.android.dbflow.sql.language;

/** ORDER BY one column. */
public final class OrderBy {
    private final NameAlias column;

    private OrderBy(NameAlias column) {
        this.column = column;
    }

    public static OrderBy fromNameAlias(NameAlias column) {
        return new OrderBy(column);
    }

    /**
     * A no-op: the order is always ASC, and there is no descending().
     */
    public OrderBy ascending() {
        return this;
    }

    String getQuery() {
        return "`" + column.nameRaw() + "` ASC";
    }
}
