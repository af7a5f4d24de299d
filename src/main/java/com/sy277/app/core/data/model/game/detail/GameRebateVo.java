/*
 * Two rebate strings read from a response, the limited-time text and the rebate notes, with no
 * setters.
 */
package com.sy277.app.core.data.model.game.detail;

/**
 * 游戏返利：限时活动与返利说明（HTML）
 */
public class GameRebateVo {
    private String rebate_flash_content;
    private String rebate_content;

    public String getRebate_flash_content() {
        return rebate_flash_content;
    }

    public String getRebate_content() {
        return rebate_content;
    }
}
