/*
 * Wraps the game circle's whole type list as one row object, so the list can fill a single row.
 */
package com.bytedance.bdtracker;

import java.util.List;

/**
 * 游戏圈顶部的类型行
 */
public class GameTypeRowVo {
    private final List<GameCircleInfoVo.TypeBean> types;

    public GameTypeRowVo(List<GameCircleInfoVo.TypeBean> types) {
        this.types = types;
    }

    public List<GameCircleInfoVo.TypeBean> getTypes() {
        return types;
    }
}
