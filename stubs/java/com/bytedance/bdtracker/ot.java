// Stand-in for DBFlow's AlterTableMigration (com.raizlabs.android.dbflow.sql.migration.AlterTableMigration), renamed ot in this app.
package com.bytedance.bdtracker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/** Adds columns to a table; a column the table already has is skipped, as in DBFlow. */
public class ot<T> {
    private final Class<T> table;
    private final List<String> names = new ArrayList<>();
    private final List<nu> types = new ArrayList<>();

    public ot(Class<T> table) {
        this.table = table;
    }

    /** addColumn(type, name) */
    public ot<T> a(nu type, String name) {
        types.add(type);
        names.add(name);
        return this;
    }

    /** onPreMigrate(): subclasses add their columns here. */
    public void c() {
    }

    public void migrate(SQLiteDatabase db) {
        c();
        String tableName = FlowManager.g(table).b();
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null)) {
            for (int i = 0; i < names.size(); i++) {
                if (cursor.getColumnIndex(names.get(i)) == -1) {
                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN `" + names.get(i) + "` " + types.get(i).name());
                }
            }
        }
        names.clear();
        types.clear();
    }
}
