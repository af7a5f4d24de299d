// Stand-in for DBFlow's Property (com.raizlabs.android.dbflow.sql.language.property.Property).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

/** A column of a table, used to build conditions. */
public class Property<T> implements IProperty {
    private final NameAlias name;

    public Property(Class<?> table, String columnName) {
        this.name = NameAlias.of(columnName);
    }

    /** "`column`=?"; a null value matches nothing, as in DBFlow ("=NULL"). */
    public SQLOperator eq(T value) {
        return (sql, args) -> {
            sql.append('`').append(name.nameRaw()).append('`');
            if (value == null) {
                sql.append("=NULL");
            } else {
                sql.append("=?");
                args.add(String.valueOf(value));
            }
        };
    }

    public NameAlias getNameAlias() {
        return name;
    }
}
