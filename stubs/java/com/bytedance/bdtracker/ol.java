// Stand-in for DBFlow's SQLOperator (com.raizlabs.android.dbflow.sql.language.SQLOperator), renamed ol in this app.
package com.bytedance.bdtracker;

import java.util.List;

/** A WHERE condition: appends its SQL with ? placeholders and adds the values to bind. */
public interface ol {
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
