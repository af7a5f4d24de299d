// Part of the API server stand-in: comment detail, replies and game Q&A. Comments live in
// store.comments (seeded ones come from a game's "comments"), their replies in each comment's
// "replies"; questions in their game's "questions", answers in each question's "answers".
package com.sy277.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CommentApis {
    /** Questions one user may ask a day. */
    static final int DAILY_ASK_LIMIT = 3;

    private CommentApis() {
    }

    static void register(ApiServer s) {
        for (Map.Entry<Integer, JsonObject> game : s.store.games.entrySet()) {
            if (!game.getValue().has("comments")) continue;
            for (JsonElement c : game.getValue().remove("comments").getAsJsonArray()) {
                c.getAsJsonObject().addProperty("cid", s.newId());
                c.getAsJsonObject().addProperty("gameid", game.getKey());
                s.store.comments.add(c.getAsJsonObject());
            }
        }
        s.handlers.put("comment_detail", call -> {
            JsonObject c = comment(s, call);
            c.addProperty("read_count", num(c, "read_count") + 1);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"cid", "gameid", "user_nickname", "content", "time", "read_count"}) {
                data.add(key, c.get(key));
            }
            data.addProperty("user_icon", icon(s, c));
            data.addProperty("like_count", num(c, "like_count"));
            data.addProperty("reply_count", replies(c).size());
            data.add("pics", pics(c));
            return data;
        });
        s.handlers.put("comment_reply_list", call -> {
            List<JsonElement> rows = new ArrayList<>();
            replies(comment(s, call)).forEach(r -> rows.add(0, r));
            return ApiServer.page(rows, call);
        });
        s.handlers.put("comment_reply", new ApiServer.LoginHandler(call -> {
            JsonArray replies = replies(comment(s, call));
            String content = call.get("content").trim();
            if (content.isEmpty()) throw new ApiServer.ApiError("请输入回复内容");
            JsonObject reply = new JsonObject();
            if (!call.get("rid").equals("-1")) {
                JsonObject target = find(replies, "rid", call.get("rid"));
                if (target == null) throw new ApiServer.ApiError("回复不存在");
                reply.add("reply_nickname", target.get("user_nickname"));
            }
            reply.addProperty("rid", String.valueOf(s.newId()));
            reply.add("user_nickname", call.user.get("user_nickname"));
            reply.addProperty("user_icon", icon(s, call.user));
            reply.addProperty("content", content);
            reply.addProperty("time", System.currentTimeMillis() / 1000);
            replies.add(reply);
            return null;
        }));

        s.handlers.put("question_list", call -> {
            JsonObject game = s.store.games.get(ApiServer.toInt(call.get("gameid")));
            if (game == null) throw new ApiServer.ApiError("游戏不存在");
            JsonObject data = new JsonObject();
            data.add("gamename", game.get("gamename"));
            data.add("gameicon", game.get("gameicon"));
            data.addProperty("question_count", questions(game).size());
            data.addProperty("can_ask", call.user == null || askedToday(s, call.user) < DAILY_ASK_LIMIT ? 1 : 0);
            data.add("question_list", questionPage(game, call));
            return data;
        });
        s.handlers.put("question_page", call -> {
            JsonObject game = s.store.games.get(ApiServer.toInt(call.get("gameid")));
            if (game == null) throw new ApiServer.ApiError("游戏不存在");
            return questionPage(game, call);
        });
        s.handlers.put("question_add", new ApiServer.LoginHandler(call -> {
            JsonObject game = s.store.games.get(ApiServer.toInt(call.get("gameid")));
            if (game == null) throw new ApiServer.ApiError("游戏不存在");
            if (call.get("content").trim().isEmpty()) throw new ApiServer.ApiError("请输入内容");
            if (askedToday(s, call.user) >= DAILY_ASK_LIMIT) throw new ApiServer.ApiError("今天的问题已经够多了，明天再来问问吧");
            JsonObject q = new JsonObject();
            q.addProperty("qid", String.valueOf(s.newId()));
            q.add("uid", call.user.get("uid"));
            q.add("user_nickname", call.user.get("user_nickname"));
            q.addProperty("user_icon", icon(s, call.user));
            q.addProperty("content", call.get("content").trim());
            q.addProperty("add_time", System.currentTimeMillis() / 1000);
            questions(game).add(q);
            return null;
        }));
        s.handlers.put("question_detail", call -> {
            JsonObject game = null;
            JsonObject q = null;
            for (JsonObject g : s.store.games.values()) {
                q = find(questions(g), "qid", call.get("qid"));
                if (q != null) {
                    game = g;
                    break;
                }
            }
            if (q == null) throw new ApiServer.ApiError("问题不存在");
            JsonObject data = new JsonObject();
            JsonObject gameBean = new JsonObject();
            gameBean.add("gamename", game.get("gamename"));
            data.add("game", gameBean);
            JsonObject user = new JsonObject();
            user.add("user_nickname", q.get("user_nickname"));
            user.addProperty("user_icon", icon(s, q));
            data.add("user", user);
            JsonObject question = new JsonObject();
            question.add("add_time", q.get("add_time"));
            question.add("content", q.get("content"));
            question.addProperty("answer_count", answers(q).size());
            data.add("question", question);
            data.add("answer_list", ApiServer.page(list(answers(q)), call));
            return data;
        });
        s.handlers.put("question_answers", call -> {
            for (JsonObject g : s.store.games.values()) {
                JsonObject q = find(questions(g), "qid", call.get("qid"));
                if (q != null) return ApiServer.page(list(answers(q)), call);
            }
            throw new ApiServer.ApiError("问题不存在");
        });
    }

    private static JsonObject comment(ApiServer s, ApiServer.Call call) throws ApiServer.ApiError {
        for (JsonObject c : s.store.comments) {
            if (c.get("cid").getAsString().equals(call.get("cid"))) return c;
        }
        throw new ApiServer.ApiError("评论不存在");
    }

    /** The comment's pictures (store names) as the addresses of each one and its thumbnail. */
    static JsonArray pics(JsonObject comment) {
        JsonArray pics = new JsonArray();
        for (JsonElement name : comment.has("pics") ? comment.getAsJsonArray("pics") : new JsonArray()) {
            JsonObject pic = new JsonObject();
            pic.addProperty("thumb", ApiServer.pictureUrl("thumb/" + name.getAsString()));
            pic.addProperty("pic", ApiServer.pictureUrl(name.getAsString()));
            pics.add(pic);
        }
        return pics;
    }

    private static JsonArray replies(JsonObject comment) {
        if (!comment.has("replies")) comment.add("replies", new JsonArray());
        return comment.getAsJsonArray("replies");
    }

    private static JsonArray questions(JsonObject game) {
        if (!game.has("questions")) game.add("questions", new JsonArray());
        return game.getAsJsonArray("questions");
    }

    private static JsonArray answers(JsonObject question) {
        if (!question.has("answers")) question.add("answers", new JsonArray());
        return question.getAsJsonArray("answers");
    }

    /** A page of the game's questions, newest first, each with its answer count. */
    private static JsonArray questionPage(JsonObject game, ApiServer.Call call) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : questions(game)) {
            JsonObject q = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("qid", q.get("qid"));
            row.add("content", q.get("content"));
            row.add("add_time", q.get("add_time"));
            row.addProperty("answer_count", answers(q).size());
            rows.add(0, row);
        }
        rows.sort(Comparator.comparingLong((JsonElement r) -> r.getAsJsonObject().get("add_time").getAsLong()).reversed());
        return ApiServer.page(rows, call);
    }

    /** Questions the user asked since midnight (UTC), in every game. */
    private static int askedToday(ApiServer s, JsonObject user) {
        long today = System.currentTimeMillis() / 1000 / 86400 * 86400;
        int count = 0;
        for (JsonObject g : s.store.games.values()) {
            for (JsonElement q : questions(g)) {
                JsonObject o = q.getAsJsonObject();
                if (o.has("uid") && o.get("uid").equals(user.get("uid")) && o.get("add_time").getAsLong() >= today) count++;
            }
        }
        return count;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonElement> list(JsonArray rows) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        return list;
    }

    /** The row's own icon, else its user's (by uid), else none. */
    private static String icon(ApiServer s, JsonObject row) {
        if (row.has("user_icon")) return row.get("user_icon").getAsString();
        for (JsonObject u : s.store.users.values()) {
            if (row.has("uid") && u.get("uid").equals(row.get("uid")) && u.has("user_icon")) return u.get("user_icon").getAsString();
        }
        return "";
    }

    private static int num(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : 0;
    }
}
