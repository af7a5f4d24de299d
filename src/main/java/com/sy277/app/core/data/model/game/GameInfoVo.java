/*
 * Read-only game row; gameid travels with game_type here, as it does in jump parameters, and
 * GameLikeListVo lists these rows.
 */
package com.sy277.app.core.data.model.game;

/**
 * 列表里的一个游戏
 */
public class GameInfoVo {
    private int gameid;
    private int game_type;
    private String gamename;
    private String gameicon;
    private String bottom_label;

    public int getGameid() {
        return gameid;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getBottom_label() {
        return bottom_label;
    }
}
