/*
 * Holds the game comments for the home page's comment wall as one list that is only appended to
 * and read here, never cleared or trimmed.
 */
package com.bytedance.bdtracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页游戏评论墙
 */
public class AmwayWallVo {
    private final List<AmwayItem> items = new ArrayList<>();

    public void addItem(AmwayItem item) {
        items.add(item);
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this object too.
     */
    public List<AmwayItem> getItems() {
        return items;
    }

    /** A player's comment on a game. */
    public static class AmwayItem {
        private int gameid;
        private int game_type;
        private String gamename;
        private String user_nickname;
        private String content;

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGamename() {
            return gamename;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getContent() {
            return content;
        }
    }
}
