// Part of the API server stand-in: a game's detail (its counters computed from the store), its
// comment list, the user's favourites, and the game's APK (seed "apk") served at /apk/<gameid>.apk;
// the game page of a type (seed "game_page": banners and albums) and the paged game lists.
package com.sy277.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GameApis {
    static final String APK_URL = ApiServer.ADDRESS + "/apk/";
    /** Seed key -> the detail's key, copied as they are. */
    private static final String[][] COPIED = {{"gameid", "gameId"}, {"gamename", "gameName"}, {"game_type", "gameType"},
            {"gameicon", "gameIcon"}, {"size", "sizeMb"}, {"game_intro", "screenshotDesc"}, {"description", "gameDescription"},
            {"screenshots", "screenshotList"}, {"discount", "discount"}, {"cannot_download", "packageVersion"},
            {"download_notice", "downloadNotice"}, {"download_url", "downloadUrl"}, {"package_name", "clientPackageName"}};

    /** Seed key -> the list row's (GameInfo) key. */
    private static final String[][] ROW = {{"gameid", "gameId"}, {"gamename", "gameName"}, {"game_type", "gameType"},
            {"gameicon", "gameIcon"}, {"size", "sizeMb"}, {"game_intro", "screenshotDesc"}, {"genre_name", "genreName"},
            {"main_tag", "mainTag"}, {"discount_type", "discountType"}, {"discount_value", "discountValue"},
            {"flash_discount", "flashDiscount"}};
    /** Seed key -> the boutique card's (GameDetail) key. */
    private static final String[][] CARD = {{"gameid", "detailId"}, {"game_type", "detailType"}, {"gameicon", "detailImage"},
            {"gamename", "detailTitle"}, {"genre_name", "detailSubtitle"}, {"discount_value", "ratingScore"},
            {"flash_discount", "ratingStar"}};

    private GameApis() {
    }

    static void register(ApiServer s, JsonObject seed) {
        JsonObject page = seed.has("game_page") ? seed.getAsJsonObject("game_page") : new JsonObject();
        // The page of a type: its banners, its games twice for the two tabs (as listed, newest
        // first) with the newest id as "code", its games as boutique cards, then its albums and a
        // page of its games.
        s.handlers.put("game_page", call -> {
            int type = ApiServer.toInt(call.get("type"));
            List<JsonElement> rows = new ArrayList<>();
            JsonArray cards = new JsonArray();
            for (JsonObject game : s.store.games.values()) {
                if (game.get("game_type").getAsInt() != type) continue;
                rows.add(row(game, ROW));
                cards.add(row(game, CARD));
            }
            List<JsonElement> newest = new ArrayList<>(rows);
            newest.sort(Comparator.comparingInt((JsonElement r) -> r.getAsJsonObject().get("gameId").getAsInt()).reversed());
            JsonObject data = new JsonObject();
            data.addProperty("code", newest.isEmpty() ? 0 : newest.get(0).getAsJsonObject().get("gameId").getAsInt());
            data.add("bannerList", ofType(page, "banners", type));
            data.add("featuredList", array(rows));
            data.add("recommendList", array(newest));
            data.add("topicList", cards);
            JsonArray games = ApiServer.toInt(call.get("page")) == 1 ? ofType(page, "albums", type) : new JsonArray();
            games.addAll(ApiServer.page(rows, call));
            data.add("gameList", games);
            return data;
        });
        // Full game rows, of one genre when "genre_id" is given.
        s.handlers.put("gamelist_v3", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject game : s.store.games.values()) {
                if (call.get("genre_id").isEmpty() || game.has("genre_id") && game.get("genre_id").getAsString().equals(call.get("genre_id"))) {
                    rows.add(row(game, ROW));
                }
            }
            JsonObject data = new JsonObject();
            data.add("games", ApiServer.page(rows, call));
            return data;
        });
        // Plain game rows (name, icon, genre, intro) of all games.
        s.handlers.put("game_plain_list", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject game : s.store.games.values()) {
                rows.add(row(game, new String[][]{{"gamename", "gamename"}, {"gameicon", "gameicon"}, {"genre_name", "genre_name"}, {"game_intro", "game_intro"}}));
            }
            JsonObject data = new JsonObject();
            data.add("items", ApiServer.page(rows, call));
            return data;
        });
        s.handlers.put("game_detail", call -> {
            int gameid = ApiServer.toInt(call.get("gameid"));
            JsonObject game = game(s, gameid);
            JsonObject data = new JsonObject();
            for (String[] key : COPIED) if (game.has(key[0])) data.add(key[1], game.get(key[0]));
            if (game.has("apk")) data.addProperty("downloadUrl", APK_URL + gameid + ".apk");
            data.add("screenshotTags", tags(game.has("genre_name") ? List.of(game.get("genre_name")) : List.of()));
            data.add("tags", tags(game.has("tags") ? list(game.getAsJsonArray("tags")) : List.of()));
            data.addProperty("playCount", call.user != null && favourites(call.user).contains(new JsonPrimitive(gameid)) ? 1 : 0);
            data.addProperty("commentCount", comments(s, gameid).size());
            int played = 0;
            for (JsonObject u : s.store.users.values()) if (favourites(u).contains(new JsonPrimitive(gameid))) played++;
            data.addProperty("playedCount", played);
            List<JsonElement> questions = game.has("questions") ? list(game.getAsJsonArray("questions")) : List.of();
            data.addProperty("questionCount", questions.size());
            data.addProperty("solvedCount", questions.stream().filter(q -> q.getAsJsonObject().has("answers")
                    && q.getAsJsonObject().getAsJsonArray("answers").size() > 0).count());
            if (game.has("welfare")) {
                JsonObject welfare = new JsonObject();
                welfare.add("content", game.get("welfare"));
                data.add("welfare", welfare);
            }
            if (game.has("rebate")) {
                JsonObject rebate = new JsonObject();
                rebate.add("rebate_content", game.get("rebate"));
                data.add("rebate", rebate);
            }
            return data;
        });
        s.handlers.put("game_comment_list", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject c : comments(s, ApiServer.toInt(call.get("gameid")))) {
                JsonObject row = c.deepCopy();
                JsonArray replies = c.has("replies") ? c.getAsJsonArray("replies") : new JsonArray();
                row.addProperty("reply_count", replies.size());
                JsonArray latest = new JsonArray();
                for (int i = Math.max(0, replies.size() - 3); i < replies.size(); i++) latest.add(replies.get(i));
                row.add("replies", latest);
                row.add("pics", CommentApis.pics(c));
                rows.add(0, row);
            }
            return ApiServer.page(rows, call);
        });
        s.handlers.put("favourite_add", new ApiServer.LoginHandler(call -> {
            JsonPrimitive id = new JsonPrimitive(game(s, ApiServer.toInt(call.get("gameid"))).get("gameid").getAsInt());
            if (!favourites(call.user).contains(id)) favourites(call.user).add(id);
            return null;
        }));
        s.handlers.put("favourite_remove", new ApiServer.LoginHandler(call -> {
            favourites(call.user).remove(new JsonPrimitive(ApiServer.toInt(call.get("gameid"))));
            return null;
        }));
    }

    /** GET /apk/<gameid>.apk: the seed game's "apk" text as the file. */
    static void serveApk(ApiServer s, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/", "").replace(".apk", "");
        JsonObject game = s.store.games.get(ApiServer.toInt(name));
        byte[] body = game != null && game.has("apk") ? game.get("apk").getAsString().getBytes(StandardCharsets.UTF_8) : null;
        ApiServer.send(exchange, body, "application/vnd.android.package-archive");
    }

    private static JsonObject game(ApiServer s, int gameid) throws ApiServer.ApiError {
        JsonObject game = s.store.games.get(gameid);
        if (game == null) throw new ApiServer.ApiError("游戏不存在");
        return game;
    }

    private static List<JsonObject> comments(ApiServer s, int gameid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : s.store.comments) if (c.get("gameid").getAsInt() == gameid) rows.add(c);
        return rows;
    }

    private static JsonArray favourites(JsonObject user) {
        if (!user.has("favourites")) user.add("favourites", new JsonArray());
        return user.getAsJsonArray("favourites");
    }

    /** The game's keys renamed as keys says; a list row also gets its tags and rebate flag. */
    private static JsonObject row(JsonObject game, String[][] keys) {
        JsonObject row = new JsonObject();
        for (String[] key : keys) if (game.has(key[0])) row.add(key[1], game.get(key[0]));
        if (keys == ROW) {
            row.add("tags", tags(game.has("tags") ? list(game.getAsJsonArray("tags")) : List.of()));
            row.addProperty("rebateFlag", game.has("rebate") ? 1 : 0);
        }
        if (keys == CARD) {
            int discount = game.has("discount_type") ? game.get("discount_type").getAsInt() : 0;
            row.addProperty("detailState", discount == 0 ? 1 : 0);
            row.addProperty("detailFlag", discount == 2 ? 1 : 0);
        }
        return row;
    }

    /** The seed page's entries of one section whose "page" is the type. */
    private static JsonArray ofType(JsonObject page, String section, int type) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : page.has(section) ? page.getAsJsonArray(section) : new JsonArray()) {
            if (e.getAsJsonObject().get("page").getAsInt() == type) rows.add(e);
        }
        return rows;
    }

    private static JsonArray array(List<JsonElement> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static JsonArray tags(List<JsonElement> names) {
        JsonArray tags = new JsonArray();
        for (JsonElement name : names) {
            JsonObject tag = new JsonObject();
            tag.add("tagName", name);
            tags.add(tag);
        }
        return tags;
    }

    private static List<JsonElement> list(JsonArray rows) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        return list;
    }
}
