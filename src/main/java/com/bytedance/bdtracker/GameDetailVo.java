/*
 * The game detail reply: the BaseVo status, with one GameInfo under data.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 游戏详情
 */
public class GameDetailVo extends BaseVo {
    private GameInfo data;

    public GameInfo getData() {
        return data;
    }
}
