// Stand-in for DBFlow's DatabaseDefinition (com.raizlabs.android.dbflow.config.DatabaseDefinition).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.bdtracker.pi;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database file: its tables and its migrations by version. On create and on upgrade, as in
 * DBFlow, every table is created if missing and the migrations above the old version run.
 */
public class DatabaseDefinition {
    private final String name;
    private final int version;
    final List<pi<?>> adapters = new ArrayList<>();
    private final TreeMap<Integer, List<AlterTableMigration<?>>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;

    public DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public void addModelAdapter(pi<?> adapter) {
        adapters.add(adapter);
    }

    public void addMigration(int version, AlterTableMigration<?> migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    public SQLiteDatabase getWritableDatabase() {
        // Hands out the raw SQLiteDatabase, where DBFlow returns a DatabaseWrapper.
        return helper.getWritableDatabase();
    }

    void open(Context context) {
        helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createAndMigrate(db, -1, version);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createAndMigrate(db, oldVersion, newVersion);
            }
        };
        helper.getWritableDatabase();
    }

    private void createAndMigrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (pi<?> adapter : adapters) {
            db.execSQL(adapter.h());
        }
        // Only the registered AlterTableMigrations run; DBFlow also runs the SQL scripts it finds
        // under assets/migrations.
        for (Map.Entry<Integer, List<AlterTableMigration<?>>> e : migrations.subMap(oldVersion, false, newVersion, true).entrySet()) {
            for (AlterTableMigration<?> migration : e.getValue()) {
                migration.migrate(db);
            }
        }
    }

    void close() {
        if (helper != null) helper.close();
    }
}
