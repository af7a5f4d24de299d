/*
 * Immutable result: the code, the description and the pay type are set once in the constructor and
 * never change.
 */
package com.sy277.app.core.data.model.h5pay;

/**
 * 交给页面 backtogame() 的支付结果（JSON）：code 1 成功、2 失败、3 取消；payType 1 支付宝
 */
public class PayResultInfo {
    private final int code;
    private final String desc;
    private final int payType;

    public PayResultInfo(int code, String desc, int payType) {
        this.code = code;
        this.desc = desc;
        this.payType = payType;
    }
}
