/*
 * Sends the requests for account trading: lists of goods, the user's own goods and their counts,
 * and actions on one piece of goods by its gid. Every call except posting new goods goes through
 * send, which writes the endpoint into the map and hands it to sendRequest with the reply type.
 * Single-goods calls start from a map that holds only gid. The overloads named a, b, c and d are
 * told apart only by their parameter types.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.transaction.TradeGoodDetailVo;
import com.sy277.app.core.data.model.transaction.TradeSummaryVo;

import java.io.File;
import java.util.TreeMap;

/**
 * 账号交易: goods lists, the user's own goods and what the user does with them.
 */
public class AuditTransactionRepository extends ApiRequest {

    private void send(String api, TreeMap<String, String> params, ResultCallback callback, Class<?> type) {
        // send writes into the caller's map, so a map reused across calls keeps its other keys and
        // has its "api" overwritten.
        params.put("api", api);
        // removeTransaction passes no callback.
        sendRequest(params, type, callback);
    }

    private static TreeMap<String, String> gid(String gid) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("gid", gid);
        return params;
    }

    /** Goods of a scene ("normal" on sale, "trends" sold), by page. */
    public void a(TreeMap<String, String> params, ResultCallback callback) {
        send("trade_goods_list", params, callback, CategoryListVo.class);
    }

    /** All the logged-in user's goods. */
    public void a(ResultCallback callback) {
        // No paging fields: the server gets only the endpoint.
        send("trade_my_list", new TreeMap<>(), callback, CategoryListVo.class);
    }

    /** The logged-in user's goods counted by state. */
    public void b(ResultCallback callback) {
        send("trade_summary", new TreeMap<>(), callback, TradeSummaryVo.class);
    }

    public void a(String gid, ResultCallback callback) {
        send("trade_goods_detail", gid(gid), callback, TradeGoodDetailVo.class);
    }

    /** Takes the user's goods off sale. */
    public void b(String gid, ResultCallback callback) {
        send("trade_remove", gid(gid), callback, BaseVo.class);
    }

    /** Buys goods on sale: they move to the deals feed. */
    public void c(String gid, ResultCallback callback) {
        send("trade_confirm", gid(gid), callback, BaseVo.class);
    }

    /** Deletes the user's goods. */
    public void d(String gid, ResultCallback callback) {
        send("trade_delete", gid(gid), callback, BaseVo.class);
    }

    /** Goods of a scene sorted by a field. */
    public void a(String order, String scene, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order", order);
        params.put("scene", scene);
        send("trade_goods_list", params, callback, CategoryListVo.class);
    }

    /** The logged-in user's goods in a state (1 on sale, 2 sold, -1 removed), by page. */
    public void b(String status, int page, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("status", status);
        params.put("page", String.valueOf(page));
        // The page size is fixed at 12; status goes as the string given, such as "1", "2" or "-1".
        params.put("pagecount", "12");
        send("trade_my_list", params, callback, CategoryListVo.class);
    }

    /** Changes the user's goods: gid and the fields to change. */
    public void b(TreeMap<String, String> params, ResultCallback callback) {
        // The caller's map must hold gid along with the fields to change; send adds the endpoint.
        send("trade_update", params, callback, BaseVo.class);
    }

    /** Stores the deal's proof fields on the goods (gid). */
    public void c(TreeMap<String, String> params, ResultCallback callback) {
        send("trade_proof", params, callback, BaseVo.class);
    }

    /** Posts new goods (gameid, goods_title, goods_price) with its pictures. */
    public void a(TreeMap<String, String> params, TreeMap<String, File> files, ResultCallback callback) {
        // Skips send and puts the endpoint itself, because the pictures go through
        // sendRequestWithFiles with a handler from parseInto.
        params.put("api", "trade_add");
        sendRequestWithFiles(params, files, callback, parseInto(BaseVo.class, callback));
    }
}
