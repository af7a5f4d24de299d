// Stand-in for DBFlow's ModelSaver (com.raizlabs.android.dbflow.sql.saveable.ModelSaver), renamed pc in this app.
package com.bytedance.bdtracker;

/** The saver a table names; saving itself is done by its adapter (pi). */
public class pc<T> {
}
