/*
 * Envelope holding one counts object; a count missing from the response reads 0, the same as a
 * real zero.
 */
package com.sy277.app.core.data.model.transaction;

import com.sy277.app.core.data.model.BaseVo;

/**
 * The logged-in user's goods counted by state.
 */
public class TradeSummaryVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Counts by state only; no total is kept, so callers add the counts themselves.
     */
    public static class DataBean {
        private int selling;
        private int sold;
        private int removed;

        public int getSelling() {
            return selling;
        }

        public int getSold() {
            return sold;
        }

        public int getRemoved() {
            return removed;
        }
    }
}
