package com.bytedance.bdtracker;

import java.util.List;

/**
 * 游戏圈顶部的类型行
 */
public class ul {
    private final List<wa.a> types;

    public ul(List<wa.a> types) {
        this.types = types;
    }

    public List<wa.a> a() {
        return types;
    }
}
