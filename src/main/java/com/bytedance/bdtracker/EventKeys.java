package com.bytedance.bdtracker;

/**
 * 页面状态事件的键
 */
public class EventKeys {
    public static final String GAME_DETAIL = "GAME_DETAIL";
}
