/*
 * Keeps the single current session in memory and saves the last login's username and auth in
 * private preferences for automatic login. login and logout change the in-memory user first and
 * the saved keys after; only those two keys outlive the process.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.sy277.app.App;
import com.sy277.app.core.data.model.user.UserInfoVo;

/**
 * 登录会话：当前用户，及下次自动登录用的用户名和 auth
 */
public class CertificationManager {
    private static final CertificationManager INSTANCE = new CertificationManager();
    public static final String SP_USER_INFO_MODEL = "LHH_SP_USER_INFO_MODEL";
    public static final String KEY_LAST_LOGIN_USERNAME = "LHH_KEY_USER_LAST_LOGIN_USERNAME";
    public static final String KEY_LAST_LOGIN_AUTH = "LHH_KEY_USER_LAST_LOGIN_AUTH";

    private UserInfoVo.DataBean userInfo;

    public static CertificationManager getInstance() {
        return INSTANCE;
    }

    public CertificationInfo.CertificationDetail getCertificationDetail() {
        // Returns the same object as getUserInfo, since UserInfoVo.DataBean is usable as a
        // CertificationDetail.
        return userInfo;
    }

    public UserInfoVo.DataBean getUserInfo() {
        return userInfo;
    }

    public boolean isLoggedIn() {
        return userInfo != null;
    }

    public void login(UserInfoVo.DataBean userInfo) {
        this.userInfo = userInfo;
        // userInfo must not be null; apply writes in the background, so the keys may not be on
        // disk yet when this returns.
        App.getInstance().getSharedPreferences(SP_USER_INFO_MODEL, Context.MODE_PRIVATE).edit()
                .putString(KEY_LAST_LOGIN_USERNAME, userInfo.getUsername())
                .putString(KEY_LAST_LOGIN_AUTH, userInfo.getAuth())
                .apply();
    }

    public void logout() {
        userInfo = null;
        // Only the auth key is removed; the last username stays saved.
        App.getInstance().getSharedPreferences(SP_USER_INFO_MODEL, Context.MODE_PRIVATE).edit()
                .remove(KEY_LAST_LOGIN_AUTH)
                .apply();
    }
}
