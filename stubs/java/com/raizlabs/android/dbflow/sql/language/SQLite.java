// Stand-in for DBFlow's select chain: SQLite (com.raizlabs.android.dbflow.sql.language.SQLite), with the
// steps of its Select, From and Where in this one class.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.bdtracker.pi;
import com.bytedance.bdtracker.pv;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SELECT * or SELECT COUNT(*) from one table, with AND-ed conditions and an order; runs on SQLite. */
public final class SQLite {
    private final boolean count;
    @SuppressWarnings("rawtypes")
    private pi adapter;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private OrderBy order;

    private SQLite(boolean count) {
        this.count = count;
    }

    /** Every column is read. */
    public static SQLite select(IProperty... properties) {
        return new SQLite(false);
    }

    public static SQLite selectCountOf(IProperty... properties) {
        // The properties are ignored and the query always counts with COUNT(*), where DBFlow
        // counts the given columns.
        return new SQLite(true);
    }

    public SQLite from(Class<?> table) {
        adapter = FlowManager.g(table);
        return this;
    }

    public SQLite where(SQLOperator... conditions) {
        this.conditions.addAll(Arrays.asList(conditions));
        return this;
    }

    public SQLite orderBy(OrderBy orderBy) {
        // A second orderBy call replaces the first here, where DBFlow adds each call as another
        // ORDER BY term.
        order = orderBy;
        return this;
    }

    public <T> List<T> queryList() {
        return query(adapter.database(), "");
    }

    /** The first row or null. */
    public <T> T querySingle() {
        List<T> rows = query(adapter.database(), " LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The count is above 0. */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        try (Cursor cursor = wrapper.rawQuery(sql(args), args.toArray(new String[0]))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    private String sql(List<String> args) {
        StringBuilder sql = new StringBuilder(count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ").append(adapter.b());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            OperatorGroup.clause().appendAll(conditions).appendConditionToQuery(sql, args);
        }
        if (order != null) sql.append(" ORDER BY ").append(order.getQuery());
        return sql.toString();
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(SQLiteDatabase database, String limit) {
        List<String> args = new ArrayList<>();
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql(args) + limit, args.toArray(new String[0]))) {
            pv row = new pv(cursor);
            while (cursor.moveToNext()) {
                Object model = adapter.a();
                adapter.a(row, model);
                rows.add((T) model);
            }
        }
        return rows;
    }
}
