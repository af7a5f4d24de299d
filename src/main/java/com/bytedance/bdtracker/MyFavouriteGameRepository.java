/*
 * Pages through favourite_games; the two-argument a fills in a page size of 12, and both overloads
 * end in one RecordListVo request.
 */
package com.bytedance.bdtracker;

import java.util.TreeMap;

/**
 * 我收藏的游戏
 */
public class MyFavouriteGameRepository extends ApiRequest {

    public void a(int page, int size, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "favourite_games");
        params.put("page", String.valueOf(page));
        // Page and size go out as decimal text; for example, a(3, cb) sends page "3" and pagecount
        // "12".
        params.put("pagecount", String.valueOf(size));
        sendRequest(params, RecordListVo.class, callback);
    }

    /** One page of the usual size (12). */
    public void a(int page, ResultCallback callback) {
        a(page, 12, callback);
    }
}
