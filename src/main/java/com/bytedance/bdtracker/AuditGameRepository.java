/*
 * Builds request parameters for game pages, game details, and a game's comments, goods on sale and
 * favourite state. It hands each set to sendRequest with the reply type. Every map names the
 * endpoint under "api". Per-game calls take that key and "gameid" from params, then add paging or
 * a type.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.TreeMap;

/**
 * 游戏页与游戏列表，游戏详情、游戏的评论与交易、收藏
 */
public class AuditGameRepository extends ApiRequest {

    public void fetchGameDetail(int gameId, ResultCallback callback) {
        sendRequest(params("game_detail", gameId), GameDetailVo.class, callback);
    }

    /** A page of the game's comments, newest first. */
    public void fetchGamesPage(int gameId, int page, int pageSize, ResultCallback callback) {
        TreeMap<String, String> params = params("game_comment_list", gameId);
        // Page and page size go as strings under "page" and "pagecount", the keys every paged call
        // in this class uses.
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageSize));
        sendRequest(params, CommentListVo.class, callback);
    }

    /** A page of the game's goods on sale. */
    public void updateGameStatusWithFlag(int gameId, int page, int pageSize, ResultCallback callback) {
        TreeMap<String, String> params = params("trade_goods_list", gameId);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageSize));
        sendRequest(params, CategoryListVo.class, callback);
    }

    /** Adds the game to the user's favourites. */
    public void updateGameStatus(int gameId, int type, ResultCallback callback) {
        // type is passed through unchanged under "type".
        TreeMap<String, String> params = params("favourite_add", gameId);
        params.put("type", String.valueOf(type));
        sendRequest(params, BaseVo.class, callback);
    }

    public void deleteGame(int gameId, ResultCallback callback) {
        sendRequest(params("favourite_remove", gameId), BaseVo.class, callback);
    }

    /** The game page of a type (1..4): its sections, with the first page of its games. */
    public void fetchGames(int type, int page, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "game_page");
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        // The page size is fixed at 12 here, unlike the other paged calls, which take it from the
        // caller.
        params.put("pagecount", "12");
        sendRequest(params, HomeDataVo.class, callback);
    }

    /** A game list from the api that params name, with its fields and paging as given. */
    public void uploadGame(TreeMap<String, String> params, ResultCallback callback) {
        // The caller's map must already name the endpoint under "api"; nothing is added to it
        // here.
        sendRequest(params, GameItemListVo.class, callback);
    }

    private static TreeMap<String, String> params(String api, int gameId) {
        // TreeMap keeps keys in sorted order, so every map built here lists its parameters
        // alphabetically.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", api);
        params.put("gameid", String.valueOf(gameId));
        return params;
    }
}
