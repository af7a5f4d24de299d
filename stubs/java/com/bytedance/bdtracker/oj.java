// Stand-in for DBFlow's OperatorGroup (com.raizlabs.android.dbflow.sql.language.OperatorGroup), renamed oj in this app.
package com.bytedance.bdtracker;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND. */
public final class oj implements ol {
    private final List<ol> conditions = new ArrayList<>();

    /** clause() */
    public static oj h() {
        return new oj();
    }

    /** and(condition) */
    public oj b(ol condition) {
        conditions.add(condition);
        return this;
    }

    oj appendAll(List<ol> more) {
        conditions.addAll(more);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) sql.append(" AND ");
            conditions.get(i).appendConditionToQuery(sql, args);
        }
    }
}
