/*
 * Sends profile and password requests for the logged-in account. Calls that return the user,
 * fetchUser and real-name certification, go through AuditLoginRepository.UserCallback. So a good
 * reply replaces both the session and the saved login. The other calls read a plain BaseVo. The
 * avatar upload is the only multipart call.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.io.File;
import java.util.TreeMap;

/**
 * 账号：用户资料、昵称、头像、密码、实名认证
 */
public class AuditUserRepository extends ApiRequest {

    public void sendCode(String phone, int type, ResultCallback callback) {
        // Same pass-through as AuditLoginRepository.sendVerificationCode.
        requestVerificationCode(phone, type, callback);
    }

    /**
     * The user as the server holds it, into the session. get_userinfo is a public api, so the
     * login fields are put here.
     */
    public void fetchUser(String username, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "get_userinfo");
        params.put("username", username);
        // The token comes from the current session; with nobody logged in, an empty string is sent
        // rather than leaving the key out.
        CertificationInfo.CertificationDetail detail = CertificationManager.getInstance().getCertificationDetail();
        params.put("token", detail == null ? "" : detail.getToken());
        // On success this also rewrites the saved username and auth through
        // CertificationManager.login.
        sendRequest(params, callback, new AuditLoginRepository.UserCallback(callback));
    }

    /** Checks the current password of the user whose bound phone this is. */
    public void verifyUser(String phone, String password, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "check_password");
        // The check is keyed by phone number, not by the session's user.
        params.put("mobile", phone);
        params.put("password", password);
        sendRequest(params, BaseVo.class, callback);
    }

    public void changePassword(String uid, String password, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "change_password");
        // Only uid and the new password are sent.
        params.put("uid", uid);
        params.put("password", password);
        sendRequest(params, BaseVo.class, callback);
    }

    public void resetPassword(String type, String phone, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "reset_password");
        // type is passed through as a string under "type".
        params.put("type", type);
        params.put("mobile", phone);
        sendRequest(params, BaseVo.class, callback);
    }

    /**
     * Real-name certification (the view model names the arguments id, type, phone); the answer,
     * the user with the name and id card, becomes the session.
     */
    public void updateUser(String idCard, String realName, String mobile, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "real_name_auth");
        // The arguments map in order to idcard, real_name and mobile; a caller passing them in
        // another order sends the wrong fields.
        params.put("idcard", idCard);
        params.put("real_name", realName);
        params.put("mobile", mobile);
        sendRequest(params, callback, new AuditLoginRepository.UserCallback(callback));
    }

    public void modifyNickname(String nickname, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "modify_nickname");
        params.put("user_nickname", nickname);
        sendRequest(params, BaseVo.class, callback);
    }

    /** The picture goes as the multipart file "user_icon". */
    public void uploadUserIcon(File file, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "upload_user_icon");
        TreeMap<String, File> files = new TreeMap<>();
        files.put("user_icon", file);
        // The reply handler comes from parseInto with BaseVo, as in the trade_add call.
        sendRequestWithFiles(params, files, callback, parseInto(BaseVo.class, callback));
    }
}
