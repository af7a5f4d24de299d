// Stand-in for DBFlow's IProperty (com.raizlabs.android.dbflow.sql.language.property.IProperty), renamed or in this app.
package com.bytedance.bdtracker;

/** A column of a table. */
public interface or {
}
