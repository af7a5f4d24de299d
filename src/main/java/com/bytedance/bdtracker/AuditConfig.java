/*
 * Global switches, all true by default, that any code can read and change at runtime.
 */
package com.bytedance.bdtracker;

/**
 * 审核版的开关：游戏详情是否有点评、下载、交易
 */
public class AuditConfig {
    public static boolean showComment = true;
    public static boolean showDownload = true;
    public static boolean showTrade = true;
}
