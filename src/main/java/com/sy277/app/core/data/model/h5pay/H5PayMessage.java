/*
 * Immutable payment outcome: the success flag, the description and the pay type are all fixed in
 * the constructor, so one message can reach several subscribers unchanged.
 */
package com.sy277.app.core.data.model.h5pay;

/**
 * EventBus 消息：页面支付的结果
 */
public class H5PayMessage {
    private final boolean success;
    private final String desc;
    private final int payType;

    public H5PayMessage(boolean success, String desc, int payType) {
        this.success = success;
        this.desc = desc;
        this.payType = payType;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getDesc() {
        return desc;
    }

    public int getPayType() {
        return payType;
    }
}
