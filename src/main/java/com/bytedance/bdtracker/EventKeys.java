/*
 * Holds string keys for page state events; each key's text matches its field name, so a key read
 * back as plain text still compares equal.
 */
package com.bytedance.bdtracker;

/**
 * 页面状态事件的键
 */
public class EventKeys {
    public static final String GAME_DETAIL = "GAME_DETAIL";
    public static final String AUDIT_MAIN = "AUDIT_MAIN";
    public static final String AUDIT_RECOMMENDED = "AUDIT_RECOMMENDED";
    public static final String AUDIT_GAME_CIRCLE = "AUDIT_GAME_CIRCLE";
    public static final String AUDIT_INFORMATION = "AUDIT_INFORMATION";
}
