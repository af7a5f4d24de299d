package com.bytedance.bdtracker;

/**
 * 审核版页面的状态事件键
 */
public class wx {
    public static final Object aS = "AUDIT_MAIN";
    public static final Object aT = "AUDIT_RECOMMENDED";
    public static final Object aU = "AUDIT_GAME_CIRCLE";
    public static final Object aV = "AUDIT_INFORMATION";
}
