/*
 * An immutable row object holding the header text shown above a game list.
 */
package com.bytedance.bdtracker;

/**
 * 游戏列表顶部的说明文字
 */
public class GameListHeaderVo {
    private final String text;

    public GameListHeaderVo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
