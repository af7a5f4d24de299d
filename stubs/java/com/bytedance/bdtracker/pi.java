// Stand-in for DBFlow's ModelAdapter (com.raizlabs.android.dbflow.structure.ModelAdapter), renamed pi in this app.
package com.bytedance.bdtracker;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps one model class to its table. The subclass gives the SQL and the binding; save, update and
 * delete run here on SQLite.
 */
public abstract class pi<T> {
    private final DatabaseDefinition databaseDefinition;

    public pi(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public SQLiteDatabase database() {
        return databaseDefinition.getWritableDatabase();
    }

    /** newInstance() */
    public abstract T a();

    /** bindToUpdateStatement */
    public abstract void a(ps statement, T model);

    /** bindToInsertStatement(statement, model, start) */
    public abstract void a(ps statement, T model, int start);

    /** loadFromCursor */
    public abstract void a(pv cursor, T model);

    /** updateAutoIncrement */
    public abstract void a(T model, Number id);

    /** bindToDeleteStatement */
    public abstract void b(ps statement, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    /** bindToStatement: every column, the id first */
    public abstract void d(ps statement, T model);

    /** getAutoIncrementingId */
    public abstract Number e(T model);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /** getModelClass() */
    public abstract Class<T> n();

    /** createSingleModelSaver() */
    public abstract pc<T> g();

    /** getTableName() */
    public abstract String b();

    /** getCreationQuery() */
    public abstract String h();

    /** getInsertStatementQuery(): without the id */
    public abstract String i();

    /** getCompiledStatementQuery(): insert with the id */
    public abstract String j();

    /** getUpdateStatementQuery() */
    public abstract String k();

    /** getDeleteStatementQuery() */
    public abstract String l();

    /**
     * save(model): updates the stored row, or inserts it (a new id when it has none, else its
     * own) and writes the id back.
     */
    public boolean b(T model) {
        SQLiteDatabase db = database();
        // DBFlow's ModelSaver falls back to an insert when the update changes no row; here an
        // existing model whose update misses returns false and nothing is inserted.
        if (exists(model, new DatabaseWrapper(db))) return d(model);
        Number id = e(model);
        boolean newId = id == null || id.longValue() <= 0;
        SQLiteStatement statement = db.compileStatement(newId ? i() : j());
        if (newId) {
            a(new ps(statement), model, 0);
        } else {
            d(new ps(statement), model);
        }
        long rowId = statement.executeInsert();
        if (rowId > 0) a(model, rowId);
        return rowId > 0;
    }

    /** delete(model) */
    public boolean c(T model) {
        SQLiteStatement statement = database().compileStatement(l());
        b(new ps(statement), model);
        return statement.executeUpdateDelete() > 0;
    }

    /** update(model) */
    public boolean d(T model) {
        SQLiteStatement statement = database().compileStatement(k());
        a(new ps(statement), model);
        return statement.executeUpdateDelete() > 0;
    }
}
