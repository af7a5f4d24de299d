// Part of the API server stand-in: the audit main page. The home's sections (the seed's
// "home_menu", the comments' replies, the game types and genres, the comment wall, the first page
// of information), the game circle (the seed's "game_types" that have games, the games' genres),
// the information list (the seed's "information", of one type or all; no data past the last page)
// and the login with the auth saved by the last login. The articles, the seed's "news" (the ids of
// the app's news list, res/raw/news.json) and "information" rows, are pages at /news/<id>.html and
// /info/<id>.html.
package com.sy277.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class MainApis {
    /** The information rows the home shows. */
    static final int HOME_INFORMATION = 5;

    private MainApis() {
    }

    static void register(ApiServer s, JsonObject seed) {
        s.handlers.put("auto_login", call -> {
            JsonObject user = s.store.users.get(call.get("account"));
            if (user == null || call.get("auth").isEmpty() || !call.get("auth").equals(user.get("auth").getAsString())) {
                throw new ApiServer.ApiError("请重新登录");
            }
            // The user's token stays, so requests already under way keep their session.
            return ApiServer.userData(user);
        });
        s.handlers.put("game_types", call -> circle(s, seed));
        s.handlers.put("information_list", call -> {
            JsonArray page = ApiServer.page(information(seed, ApiServer.toInt(call.get("typeid"))), call);
            return page.size() == 0 ? null : page;
        });
        s.handlers.put("recommended", call -> {
            JsonArray sections = new JsonArray();
            section(sections, "1", seed.has("home_menu") ? seed.getAsJsonArray("home_menu") : new JsonArray());
            JsonArray replies = new JsonArray();
            JsonArray wall = new JsonArray();
            for (JsonObject c : s.store.comments) {
                JsonObject game = s.store.games.get(c.get("gameid").getAsInt());
                JsonObject param = new JsonObject();
                param.add("gameid", game.get("gameid"));
                param.add("game_type", game.get("game_type"));
                JsonObject row = param.deepCopy();
                row.add("gamename", game.get("gamename"));
                row.add("user_nickname", c.get("user_nickname"));
                row.add("content", c.get("content"));
                wall.add(row);
                for (JsonElement r : c.has("replies") ? c.getAsJsonArray("replies") : new JsonArray()) {
                    JsonObject reply = new JsonObject();
                    reply.add("replyUser", r.getAsJsonObject().get("user_nickname"));
                    reply.add("replyTime", r.getAsJsonObject().get("time"));
                    reply.add("replyContent", r.getAsJsonObject().get("content"));
                    reply.add("replyParam", param);
                    replies.add(reply);
                }
            }
            section(sections, "2", replies);
            JsonObject circle = circle(s, seed);
            if (circle.getAsJsonArray("genres").size() > 0) section(sections, "3", circle);
            section(sections, "4", wall);
            List<JsonElement> info = information(seed, 0);
            section(sections, "5", ApiServer.page(info, pageOne(HOME_INFORMATION)));
            return sections;
        });
    }

    private static void section(JsonArray sections, String type, JsonElement subData) {
        if (subData.isJsonArray() && subData.getAsJsonArray().size() == 0) return;
        JsonObject section = new JsonObject();
        section.addProperty("type", type);
        section.add("sub_data", subData);
        sections.add(section);
    }

    private static ApiServer.Call pageOne(int size) {
        ApiServer.Call call = new ApiServer.Call();
        call.params = new TreeMap<>(Map.of("page", "1", "pagecount", String.valueOf(size)));
        return call;
    }

    /** The seed's types that have games, and the games' genres, each once. */
    private static JsonObject circle(ApiServer s, JsonObject seed) {
        JsonArray types = new JsonArray();
        Map<String, JsonElement> genres = new LinkedHashMap<>();
        for (JsonElement t : seed.has("game_types") ? seed.getAsJsonArray("game_types") : new JsonArray()) {
            int type = t.getAsJsonObject().get("type_id").getAsInt();
            if (s.store.games.values().stream().anyMatch(g -> g.get("game_type").getAsInt() == type)) types.add(t);
        }
        for (JsonObject game : s.store.games.values()) {
            if (!game.has("genre_id")) continue;
            JsonObject genre = new JsonObject();
            genre.add("genre_id", game.get("genre_id"));
            genre.add("genre_name", game.get("genre_name"));
            genres.putIfAbsent(game.get("genre_id").getAsString(), genre);
        }
        JsonObject data = new JsonObject();
        data.add("types", types);
        JsonArray genreRows = new JsonArray();
        genres.values().forEach(genreRows::add);
        data.add("genres", genreRows);
        return data;
    }

    /** The seed's information of one type (0: all), each with its article's address. */
    private static List<JsonElement> information(JsonObject seed, int typeid) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : seed.has("information") ? seed.getAsJsonArray("information") : new JsonArray()) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (typeid != 0 && row.get("typeid").getAsInt() != typeid) continue;
            row.addProperty("url", ApiServer.ADDRESS + "/info/" + row.get("id").getAsString() + ".html");
            rows.add(row);
        }
        return rows;
    }

    /** The page at /news/<id>.html or /info/<id>.html: its row's title and "content" (HTML, as it is), or null. */
    static byte[] article(JsonObject seed, String path) {
        String key = path.startsWith("/news/") ? "news" : "information";
        String id = path.replaceAll("^/(news|info)/([^/]+)\\.html$", "$2");
        for (JsonElement e : seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (!row.get("id").getAsString().equals(id)) continue;
            String title = row.get("title").getAsString();
            String content = row.has("content") ? row.get("content").getAsString() : "";
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }
}
