/*
 * Saves each started order in the private pay_orders preferences file, keyed by trade number;
 * saving the same number again overwrites it.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.sy277.app.App;

/**
 * 支付记录：发起的订单，按订单号存为 "渠道,状态"（0 = 已发起，未支付）
 */
public class PayRecords {
    public static final String SP_PAY_ORDERS = "pay_orders";

    public static void saveOrder(String outTradeNo, int state, String channel) {
        // apply() writes asynchronously; for example, channel "c" with state 0 is stored as "c,0".
        App.getInstance().getSharedPreferences(SP_PAY_ORDERS, Context.MODE_PRIVATE).edit()
                .putString(outTradeNo, channel + "," + state)
                .apply();
    }
}
