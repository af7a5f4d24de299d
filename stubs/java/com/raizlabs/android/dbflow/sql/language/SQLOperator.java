// Stand-in for DBFlow's SQLOperator (com.raizlabs.android.dbflow.sql.language.SQLOperator).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE condition: appends its SQL with ? placeholders and adds the values to bind. */
public interface SQLOperator {
    /**
     * Values are bound as ? arguments here, where DBFlow writes them into the SQL text.
     */
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
