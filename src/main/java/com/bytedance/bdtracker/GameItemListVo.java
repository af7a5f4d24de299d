/*
 * Holds one page of a game list reply; data carries either full GameInfo rows under games or plain
 * uv.a rows under items, and whichever list the reply lacks stays null.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 游戏列表的一页：完整的游戏行（games）或简单的游戏行（items）
 */
public class GameItemListVo extends BaseVo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GameInfo> games;
        private List<uv.a> items;

        public List<GameInfo> getGames() {
            return games;
        }

        public List<uv.a> getItems() {
            return items;
        }
    }
}
