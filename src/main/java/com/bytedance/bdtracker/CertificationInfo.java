/*
 * Holds the logged-in account as the server sends it: username, token, auth, a special flag and
 * the real-name fields.
 */
package com.bytedance.bdtracker;

/**
 * 登录账号及其实名信息
 */
public class CertificationInfo {

    /**
     * The fields have no setters; Gson fills them by field name, so is_special, real_name and
     * idcard must keep the JSON keys' spelling.
     */
    public static class CertificationDetail {
        private String username;
        private String token;
        private String auth;
        private int is_special;
        private String real_name;
        private String idcard;

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }

        public String getAuth() {
            return auth;
        }

        public int getIsSpecial() {
            return is_special;
        }

        public String getRealName() {
            return real_name;
        }

        public String getIdCard() {
            return idcard;
        }
    }
}
