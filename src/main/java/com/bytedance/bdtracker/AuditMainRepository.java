/*
 * Sends the requests behind the main pages: game types, the recommended home sections, a page of
 * information, and the automatic login with saved credentials. Each builds a TreeMap with the
 * endpoint under "api" and sends it with the reply type. Only the home sections parse their reply
 * here.
 */
package com.bytedance.bdtracker;

import com.google.gson.Gson;
import com.sy277.app.core.data.model.user.UserInfoVo;

import java.util.TreeMap;

/**
 * 审核版主页：游戏圈、首页推荐、资讯第一页、用保存的账号自动登录
 */
public class AuditMainRepository extends ApiRequest {

    /** The game types and genres. */
    public void a(ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "game_types");
        sendRequest(params, GameCircleVo.class, callback);
    }

    /** The home page's sections; the reply keeps its raw body. */
    public void b(final ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "recommended");
        sendRequest(params, callback, new ApiCallback() {
            @Override
            protected void onDataReceived(String data) {
                if (callback != null) {
                    // The parsed sections get the raw JSON attached through setBody, and whatever
                    // setBody returns is what the callback receives.
                    callback.onSuccess(new Gson().fromJson(data, RecommendedDataVo.class).setBody(data));
                }
            }
        });
    }

    /** A page of information of one type (0: every type). */
    public void a(int typeid, int page, int pagecount, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "information_list");
        params.put("typeid", String.valueOf(typeid));
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        sendRequest(params, InformationListVo.class, callback);
    }

    /** Logs in with the username and auth saved by the last login. */
    public void c(String username, String auth, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "auto_login");
        params.put("account", username);
        params.put("auth", auth);
        // Unlike the UserCallback path, the user in this reply is not put into
        // CertificationManager here; the caller has to do that.
        sendRequest(params, UserInfoVo.class, callback);
    }
}
