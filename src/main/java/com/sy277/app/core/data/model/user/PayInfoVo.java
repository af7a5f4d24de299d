/*
 * Order answer under the BaseVo envelope: the trade number, the SDK version and the pay string
 * that goes with them.
 */
package com.sy277.app.core.data.model.user;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 页面发起的支付订单
 */
public class PayInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String out_trade_no;
        /** Alipay SDK version: "v1" or "v2". */
        private String version;
        /**
         * Kept exactly as received; nothing here parses or checks it.
         */
        private String pay_str;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getVersion() {
            return version;
        }

        public String getPay_str() {
            return pay_str;
        }
    }
}
