// Stand-in for DBFlow's AutoIncrementModelSaver (com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver), renamed pb in this app.
package com.bytedance.bdtracker;

/** The saver of tables with an auto-increment id. */
public class pb<T> extends pc<T> {
}
