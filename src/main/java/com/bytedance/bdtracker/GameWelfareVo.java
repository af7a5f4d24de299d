/*
 * Holds one HTML string, read from the reply's content field.
 */
package com.bytedance.bdtracker;

/**
 * 游戏福利说明（HTML）
 */
public class GameWelfareVo {
    private String content;

    public String getContent() {
        return content;
    }
}
