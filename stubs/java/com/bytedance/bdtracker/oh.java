// Stand-in for DBFlow's NameAlias (com.raizlabs.android.dbflow.sql.language.NameAlias), renamed oh in this app.
package com.bytedance.bdtracker;

/** A column name. */
public final class oh {
    private final String name;

    private oh(String name) {
        this.name = name;
    }

    /** of(name) */
    public static oh c(String name) {
        return new oh(name);
    }

    /** The bare column name. */
    public String h() {
        return name;
    }
}
