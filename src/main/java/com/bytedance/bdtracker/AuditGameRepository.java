package com.bytedance.bdtracker;

import com.google.gson.Gson;
import com.sy277.app.core.data.model.BaseVo;

import java.util.TreeMap;

/**
 * 游戏页与游戏列表，游戏详情、游戏的评论与交易、收藏
 */
public class AuditGameRepository extends ApiRequest {

    public void fetchGameDetail(int gameId, ResultCallback callback) {
        send(params("game_detail", gameId), callback, GameDetailVo.class);
    }

    /** A page of the game's comments, newest first. */
    public void fetchGamesPage(int gameId, int page, int pageSize, ResultCallback callback) {
        TreeMap<String, String> params = params("game_comment_list", gameId);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageSize));
        send(params, callback, CommentListVo.class);
    }

    /** A page of the game's goods on sale. */
    public void updateGameStatusWithFlag(int gameId, int page, int pageSize, ResultCallback callback) {
        TreeMap<String, String> params = params("trade_goods_list", gameId);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageSize));
        send(params, callback, CategoryListVo.class);
    }

    /** Adds the game to the user's favourites. */
    public void updateGameStatus(int gameId, int type, ResultCallback callback) {
        TreeMap<String, String> params = params("favourite_add", gameId);
        params.put("type", String.valueOf(type));
        send(params, callback, BaseVo.class);
    }

    public void deleteGame(int gameId, ResultCallback callback) {
        send(params("favourite_remove", gameId), callback, BaseVo.class);
    }

    /** The game page of a type (1..4): its sections, with the first page of its games. */
    public void fetchGames(int type, int page, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "game_page");
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pagecount", "12");
        send(params, callback, HomeDataVo.class);
    }

    /** A game list from the api that params name, with its fields and paging as given. */
    public void uploadGame(TreeMap<String, String> params, ResultCallback callback) {
        send(params, callback, GameItemListVo.class);
    }

    private static TreeMap<String, String> params(String api, int gameId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", api);
        params.put("gameid", String.valueOf(gameId));
        return params;
    }

    private void send(TreeMap<String, String> params, final ResultCallback callback, final Class<?> type) {
        sendRequest(params, callback, new ApiCallback() {
            @Override
            protected void onDataReceived(String data) {
                if (callback != null) {
                    callback.onSuccess(new Gson().fromJson(data, type));
                }
            }
        });
    }
}
