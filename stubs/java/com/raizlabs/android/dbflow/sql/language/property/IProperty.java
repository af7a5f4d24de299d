// Stand-in for DBFlow's IProperty (com.raizlabs.android.dbflow.sql.language.property.IProperty).
package com.raizlabs.android.dbflow.sql.language.property;

/** A column of a table. */
public interface IProperty {
}
