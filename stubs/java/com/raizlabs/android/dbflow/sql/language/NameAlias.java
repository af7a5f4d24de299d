// Stand-in for DBFlow's NameAlias (com.raizlabs.android.dbflow.sql.language.NameAlias).
package com.raizlabs.android.dbflow.sql.language;

/** A column name. */
public final class NameAlias {
    private final String name;

    private NameAlias(String name) {
        this.name = name;
    }

    public static NameAlias of(String name) {
        return new NameAlias(name);
    }

    /** The bare column name, without quotes. */
    public String nameRaw() {
        return name;
    }
}
