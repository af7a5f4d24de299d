/*
 * The game circle reply: the usual BaseVo status, with a GameCircleInfoVo under data.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 游戏圈：游戏类型与分类
 */
public class GameCircleVo extends BaseVo {
    private GameCircleInfoVo data;

    public GameCircleInfoVo getData() {
        return data;
    }
}
