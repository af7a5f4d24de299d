// Part of the API server stand-in: account trades (goods of the seed's games and goods that users
// post, listed by scene and optionally by game) and the games' new servers.
package com.sy277.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TradeApis {
    private static final int SELLING = 1, SOLD = 2, REMOVED = -1;

    private final ApiServer s;
    /** Goods: gid, gameid, gamename, goods_title, goods_price, goods_pic (an address), status, seller. */
    private final List<JsonObject> goods = new ArrayList<>();

    private TradeApis(ApiServer s) {
        this.s = s;
        for (JsonObject game : s.store.games.values()) {
            if (!game.has("trades")) continue;
            for (JsonElement trade : game.getAsJsonArray("trades")) {
                JsonObject row = trade.getAsJsonObject().deepCopy();
                row.addProperty("gid", String.valueOf(s.newId()));
                row.addProperty("gameid", game.get("gameid").getAsInt());
                row.addProperty("gamename", game.get("gamename").getAsString());
                goods.add(row);
            }
        }
    }

    static void register(ApiServer s) {
        TradeApis t = new TradeApis(s);
        Map<String, ApiServer.Handler> h = s.handlers;
        h.put("trade_goods_list", call -> {
            int status = call.get("scene").equals("trends") ? SOLD : SELLING;
            List<JsonElement> rows = t.rows(g -> status(g) == status
                    && (call.get("gameid").isEmpty() || g.get("gameid").getAsString().equals(call.get("gameid"))));
            if (!call.get("order").isEmpty()) {
                rows.sort(Comparator.comparingDouble(g -> number(g.getAsJsonObject(), call.get("order"))));
            } else if (status == SOLD) {
                // The deals feed: latest deal first.
                rows.sort(Comparator.comparingDouble(g -> -number(g.getAsJsonObject(), "deal_time")));
            }
            return paged(rows, call);
        });
        h.put("trade_goods_detail", call -> t.find(call.get("gid")));
        h.put("trade_my_list", new ApiServer.LoginHandler(call -> paged(t.rows(g -> mine(g, call)
                && (call.get("status").isEmpty() || String.valueOf(status(g)).equals(call.get("status")))), call)));
        h.put("trade_summary", new ApiServer.LoginHandler(call -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("selling", t.rows(g -> mine(g, call) && status(g) == SELLING).size());
            counts.addProperty("sold", t.rows(g -> mine(g, call) && status(g) == SOLD).size());
            counts.addProperty("removed", t.rows(g -> mine(g, call) && status(g) == REMOVED).size());
            return counts;
        }));
        h.put("trade_add", new ApiServer.LoginHandler(call -> {
            JsonObject game = s.store.games.get(ApiServer.toInt(call.get("gameid")));
            if (game == null) throw new ApiServer.ApiError("游戏不存在");
            if (call.get("goods_title").isEmpty() || call.get("goods_price").isEmpty()) {
                throw new ApiServer.ApiError("请填写标题和价格");
            }
            JsonObject row = new JsonObject();
            String gid = String.valueOf(s.newId());
            row.addProperty("gid", gid);
            row.addProperty("gameid", game.get("gameid").getAsInt());
            row.addProperty("gamename", game.get("gamename").getAsString());
            row.addProperty("goods_title", call.get("goods_title"));
            row.addProperty("goods_price", call.get("goods_price"));
            row.addProperty("goods_pic", "");
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                String name = "t" + gid + "_" + file.getKey();
                s.store.pictures.put(name, file.getValue());
                if (row.get("goods_pic").getAsString().isEmpty()) row.addProperty("goods_pic", ApiServer.pictureUrl(name));
            }
            row.addProperty("status", SELLING);
            row.addProperty("seller", call.user.get("username").getAsString());
            t.goods.add(row);
            return null;
        }));
        h.put("trade_update", new ApiServer.LoginHandler(call -> {
            JsonObject row = t.own(call);
            for (String field : new String[]{"goods_title", "goods_price"}) {
                if (!call.get(field).isEmpty()) row.addProperty(field, call.get(field));
            }
            return null;
        }));
        h.put("trade_proof", new ApiServer.LoginHandler(call -> {
            t.own(call).addProperty("proof", call.get("proof"));
            return null;
        }));
        h.put("trade_remove", new ApiServer.LoginHandler(call -> {
            t.own(call).addProperty("status", REMOVED);
            return null;
        }));
        h.put("trade_delete", new ApiServer.LoginHandler(call -> {
            t.goods.remove(t.own(call));
            return null;
        }));
        h.put("trade_confirm", new ApiServer.LoginHandler(call -> {
            JsonObject row = t.find(call.get("gid"));
            if (status(row) != SELLING || mine(row, call)) throw new ApiServer.ApiError("该商品不能购买");
            row.addProperty("status", SOLD);
            row.addProperty("buyer", call.user.get("username").getAsString());
            row.addProperty("deal_time", System.currentTimeMillis() / 1000);
            return null;
        }));
        h.put("server_list", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject game : s.store.games.values()) {
                if (!game.has("servers")) continue;
                for (JsonElement server : game.getAsJsonArray("servers")) {
                    JsonObject row = server.getAsJsonObject();
                    if (row.get("type").getAsString().equals(call.get("type"))
                            && row.get("serverName").getAsString().contains(call.get("key"))) {
                        rows.add(row);
                    }
                }
            }
            return paged(rows, call);
        });
    }

    private interface Filter {
        boolean test(JsonObject goods);
    }

    private List<JsonElement> rows(Filter filter) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject g : goods) if (filter.test(g)) rows.add(g);
        return rows;
    }

    private JsonObject find(String gid) throws ApiServer.ApiError {
        for (JsonObject g : goods) if (g.get("gid").getAsString().equals(gid)) return g;
        throw new ApiServer.ApiError("商品不存在");
    }

    /** The caller's own goods named by "gid". */
    private JsonObject own(ApiServer.Call call) throws ApiServer.ApiError {
        JsonObject row = find(call.get("gid"));
        if (!mine(row, call)) throw new ApiServer.ApiError("不是你的商品");
        return row;
    }

    private static boolean mine(JsonObject g, ApiServer.Call call) {
        return g.has("seller") && g.get("seller").getAsString().equals(call.user.get("username").getAsString());
    }

    private static int status(JsonObject g) {
        return g.get("status").getAsInt();
    }

    private static double number(JsonObject g, String field) {
        return g.has(field) ? g.get(field).getAsDouble() : 0;
    }

    /** All rows, or the page that "page" and "pagecount" select. */
    private static JsonArray paged(List<JsonElement> rows, ApiServer.Call call) {
        if (!call.get("page").isEmpty()) return ApiServer.page(rows, call);
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return all;
    }
}
