/*
 * Handles account requests. Login, register and phone binding send their parameter maps with a
 * UserCallback, so a good reply also becomes the app's session. Verification codes go to the
 * shared requestVerificationCode.
 */
package com.bytedance.bdtracker;

import com.google.gson.Gson;
import com.sy277.app.core.data.model.user.UserInfoVo;

import java.util.TreeMap;

/**
 * 登录、注册、验证码、绑定手机
 */
public class AuditLoginRepository extends ApiRequest {

    public void login(String account, String password, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "login");
        params.put("account", account);
        params.put("password", password);
        // The outer callback goes to sendRequest as well as into UserCallback, which handles the
        // reply data.
        sendRequest(params, callback, new UserCallback(callback));
    }

    public void register(String account, String password, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "register");
        params.put("account", account);
        params.put("password", password);
        sendRequest(params, callback, new UserCallback(callback));
    }

    public void sendVerificationCode(String phone, int type, ResultCallback callback) {
        // Adds nothing: phone and type are passed through unchanged.
        requestVerificationCode(phone, type, callback);
    }

    public void bindAccount(String phone, String mobile, String code, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "bind_mobile");
        // The current number goes as old_mobile and the new one as mobile.
        params.put("old_mobile", phone);
        params.put("mobile", mobile);
        params.put("code", code);
        sendRequest(params, callback, new UserCallback(callback));
    }

    /**
     * A good login, register or bind (the user as the server now holds it) becomes the current session.
     */
    static class UserCallback extends ApiCallback {
        private final ResultCallback callback;

        UserCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onDataReceived(String data) {
            // Gson returns null for an empty body and throws on malformed JSON, in which case the
            // callback never runs.
            UserInfoVo vo = new Gson().fromJson(data, UserInfoVo.class);
            // Only a reply in OK state that carries user data replaces the session, which also
            // keeps a null user away from CertificationManager.login.
            if (vo != null && vo.isStateOK() && vo.getData() != null) {
                CertificationManager.getInstance().login(vo.getData());
            }
            if (callback != null) {
                // The callback gets the parsed reply whatever its state, possibly null, so callers
                // must check it themselves.
                callback.onSuccess(vo);
            }
        }
    }
}
