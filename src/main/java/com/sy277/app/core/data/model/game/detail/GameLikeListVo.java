/*
 * Wraps the list of liked games, each a GameInfoVo; the list stays null unless parsing fills it.
 */
package com.sy277.app.core.data.model.game.detail;

import com.sy277.app.core.data.model.game.GameInfoVo;

import java.util.List;

/**
 * 猜你喜欢的游戏
 */
public class GameLikeListVo {
    private List<GameInfoVo> like_game_list;

    public List<GameInfoVo> getLike_game_list() {
        return like_game_list;
    }
}
