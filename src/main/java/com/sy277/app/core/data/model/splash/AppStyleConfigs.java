/*
 * Both fields are static and mutable, so one write is seen by every reader in the process.
 */
package com.sy277.app.core.data.model.splash;

/**
 * 启动时下发的样式设置：游戏按钮颜色、游戏列表按钮图片（空为默认样式）
 */
public class AppStyleConfigs {
    public static String BUTTON_GAME_COLOR = "";
    public static String BUTTON_GAME_LIST_URL = "";
}
