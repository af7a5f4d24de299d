/*
 * Response listing point records under the BaseVo envelope; data has no setter and stays null when
 * the response lacks it, so read it after isStateOK.
 */
package com.sy277.app.core.data.model.community.integral;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

public class IntegralDetailListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One record: a type code, the point amount, its text and a time value.
     */
    public static class DataBean {
        private int type;
        private int integral;
        private String description;
        private long add_time;

        public int getType() {
            return type;
        }

        public int getIntegral() {
            return integral;
        }

        public String getDescription() {
            return description;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
