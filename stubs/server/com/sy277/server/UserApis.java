// The API server stand-in's user area: profile, nickname, avatar, password, real name, and the
// user's coupons, favourite games and gift cards (from the seed's user records).
package com.sy277.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class UserApis {
    static void register(ApiServer s) {
        s.handlers.put("get_userinfo", call -> {
            JsonObject user = s.store.users.get(call.get("username"));
            if (user == null || !user.get("token").getAsString().equals(call.get("token"))) throw new ApiServer.ApiError("请重新登录");
            return ApiServer.userData(user);
        });
        s.handlers.put("check_password", new ApiServer.LoginHandler(call -> {
            if (!call.get("mobile").equals(text(call.user, "mobile")) || !call.get("password").equals(text(call.user, "password"))) {
                throw new ApiServer.ApiError("原密码错误");
            }
            return null;
        }));
        s.handlers.put("change_password", new ApiServer.LoginHandler(call -> {
            if (!call.get("uid").equals(text(call.user, "uid"))) throw new ApiServer.ApiError("用户不一致");
            if (call.get("password").isEmpty()) throw new ApiServer.ApiError("请输入新密码");
            call.user.addProperty("password", call.get("password"));
            return null;
        }));
        s.handlers.put("real_name_auth", new ApiServer.LoginHandler(call -> {
            if (call.get("real_name").isEmpty() || call.get("idcard").isEmpty()) throw new ApiServer.ApiError("请输入姓名和身份证号");
            call.user.addProperty("real_name", call.get("real_name"));
            call.user.addProperty("idcard", call.get("idcard"));
            return ApiServer.userData(call.user);
        }));
        s.handlers.put("modify_nickname", new ApiServer.LoginHandler(call -> {
            if (call.get("user_nickname").isEmpty()) throw new ApiServer.ApiError("请输入昵称");
            call.user.addProperty("user_nickname", call.get("user_nickname"));
            return null;
        }));
        s.handlers.put("upload_user_icon", new ApiServer.LoginHandler(call -> {
            byte[] icon = call.files.get("user_icon");
            if (icon == null || icon.length == 0) throw new ApiServer.ApiError("请选择图片");
            String name = "u" + text(call.user, "uid") + "_icon_" + s.newId();
            s.store.pictures.put(name, icon);
            call.user.addProperty("user_icon", ApiServer.pictureUrl(name));
            return null;
        }));
        s.handlers.put("coupon_list", new ApiServer.LoginHandler(call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement row : records(call.user, "coupons")) {
                if (call.get("state").isEmpty() || call.get("state").equals(text(row.getAsJsonObject(), "state"))) rows.add(row);
            }
            return rows;
        }));
        s.handlers.put("favourite_games", new ApiServer.LoginHandler(call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement id : records(call.user, "favourites")) {
                JsonObject game = s.store.games.get(id.getAsInt());
                if (game != null) rows.add(game);
            }
            return ApiServer.page(rows, call);
        }));
        s.handlers.put("gift_card_list", new ApiServer.LoginHandler(call -> ApiServer.page(records(call.user, "gift_cards"), call)));
    }

    private static List<JsonElement> records(JsonObject user, String key) {
        List<JsonElement> rows = new ArrayList<>();
        if (user.has(key)) user.getAsJsonArray(key).forEach(rows::add);
        return rows;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
