/*
 * Response holding a list of GameInfo, read through getGames; the list may be null.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 游戏列表响应实体
 */
public class GameListVo extends BaseVo {

    public List<GameInfo> getGames() {
        return games;
    }

    private List<GameInfo> games;
}
