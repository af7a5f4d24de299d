// Stand-in for DBFlow's SQLite select chain (com.raizlabs.android.dbflow.sql.language.SQLite, Select, From, Where), renamed om in this app.
package com.bytedance.bdtracker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SELECT * or SELECT COUNT(*) from one table, with AND-ed conditions and an order; runs on SQLite. */
public final class om {
    private final boolean count;
    @SuppressWarnings("rawtypes")
    private pi adapter;
    private final List<ol> conditions = new ArrayList<>();
    private ok order;

    private om(boolean count) {
        this.count = count;
    }

    /** select(columns); every column is read. */
    public static om a(or... columns) {
        return new om(false);
    }

    /** selectCountOf() */
    public static om b() {
        return new om(true);
    }

    /** from(table) */
    public om a(Class<?> table) {
        adapter = FlowManager.g(table);
        return this;
    }

    /** where(conditions) */
    public om a(ol[] where) {
        conditions.addAll(Arrays.asList(where));
        return this;
    }

    /** orderBy(order) */
    public om a(ok orderBy) {
        order = orderBy;
        return this;
    }

    /** queryList() */
    public <T> List<T> c() {
        return query(adapter.database(), "");
    }

    /** querySingle(): the first row or null. */
    public Object d() {
        List<Object> rows = query(adapter.database(), " LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** hasData(wrapper): the count is above 0. */
    public boolean c(pu wrapper) {
        List<String> args = new ArrayList<>();
        try (Cursor cursor = wrapper.database.rawQuery(sql(args), args.toArray(new String[0]))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    private String sql(List<String> args) {
        StringBuilder sql = new StringBuilder(count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ").append(adapter.b());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            oj.h().appendAll(conditions).appendConditionToQuery(sql, args);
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
