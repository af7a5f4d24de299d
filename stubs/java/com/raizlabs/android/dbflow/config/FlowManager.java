// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow.config.FlowManager); its member getModelAdapter is renamed g in this app.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.bytedance.bdtracker.pi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the app's databases and finds the adapter of a model class. */
public final class FlowManager {
    private static final Map<Class<?>, pi<?>> ADAPTERS = new ConcurrentHashMap<>();
    private static final List<DatabaseDefinition> DATABASES = new ArrayList<>();

    private FlowManager() {
    }

    /** Registers the databases' tables and opens them (an earlier set is closed first). */
    public static synchronized void init(Context context, DatabaseDefinition... databases) {
        destroy();
        for (DatabaseDefinition database : databases) {
            for (pi<?> adapter : database.adapters) {
                ADAPTERS.put(adapter.n(), adapter);
            }
            DATABASES.add(database);
            database.open(context.getApplicationContext());
        }
    }

    /** getModelAdapter(table) */
    @SuppressWarnings("unchecked")
    public static <T> pi<T> g(Class<T> table) {
        // A class with no registered adapter gives null here, where DBFlow's getModelAdapter
        // throws.
        return (pi<T>) ADAPTERS.get(table);
    }

    public static synchronized void destroy() {
        for (DatabaseDefinition database : DATABASES) {
            database.close();
        }
        DATABASES.clear();
        ADAPTERS.clear();
    }
}
