/*
 * Envelope fields shared by the response classes, which add their own data.
 */
package com.sy277.app.core.data.model;

/**
 * 接口返回的外层：state 为 "ok" 即成功，msg 为说明
 */
public class BaseVo {
    public static final String STATE_OK = "ok";

    private String state;
    private String msg;

    public boolean isStateOK() {
        // The constant comes first, so a missing state gives false instead of throwing.
        return STATE_OK.equals(state);
    }

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
