// Stand-in for DBFlow's Property (com.raizlabs.android.dbflow.sql.language.property.Property), renamed os in this app.
package com.bytedance.bdtracker;

/** A column of a table, used to build conditions. */
public class os<T> implements or {
    private final oh name;

    public os(Class<?> table, String columnName) {
        this.name = oh.c(columnName);
    }

    /** eq(value): "`column`=?"; a null value matches nothing, as in DBFlow ("=NULL"). */
    public ol a(T value) {
        return (sql, args) -> {
            sql.append('`').append(name.h()).append('`');
            if (value == null) {
                sql.append("=NULL");
            } else {
                sql.append("=?");
                args.add(String.valueOf(value));
            }
        };
    }

    /** getNameAlias() */
    public oh c() {
        return name;
    }
}
