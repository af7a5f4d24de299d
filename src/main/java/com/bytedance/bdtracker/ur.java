package com.bytedance.bdtracker;

/**
 * 游戏列表顶部的说明文字
 */
public class ur {
    private final String text;

    public ur(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
