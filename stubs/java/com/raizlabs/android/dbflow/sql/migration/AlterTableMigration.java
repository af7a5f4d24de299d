// Stand-in for DBFlow's AlterTableMigration (com.raizlabs.android.dbflow.sql.migration.AlterTableMigration).
package com.raizlabs.android.dbflow.sql.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;

import java.util.ArrayList;
import java.util.List;

/** Adds columns to a table; a column the table already has is skipped, as in DBFlow. */
public class AlterTableMigration<T> {
    private final Class<T> table;
    private final List<String> names = new ArrayList<>();
    private final List<SQLiteType> types = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String name) {
        types.add(type);
        names.add(name);
        return this;
    }

    /** Subclasses add their columns here. */
    public void onPreMigrate() {
    }

    public void migrate(SQLiteDatabase db) {
        // migrate calls onPreMigrate itself, where in DBFlow the database helper calls it before
        // migrate.
        onPreMigrate();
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
