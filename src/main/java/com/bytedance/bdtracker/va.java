/*
 * The customer service reply, read through one-letter getters: a() gives the data object, whose
 * a() is the FanliQq block, while b() and c() are the phone number and email.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 客服中心: the rebate QQ (or its link) with the QQ group, the phone number and the email.
 */
public class va extends BaseVo {
    private a data;

    public a a() {
        return data;
    }

    public static class a {
        /**
         * This is null when the reply has no fanli_qq object.
         */
        private FanliQq fanli_qq;
        private String telephone;
        private String email;

        public FanliQq a() {
            return fanli_qq;
        }

        public String b() {
            return telephone;
        }

        public String c() {
            return email;
        }
    }

    /** type 1: the button opens url; otherwise a QQ chat with qq. */
    public static class FanliQq {
        private String qq;
        private int type;
        private String qq_group;
        private String qq_group_key;
        private String url;

        public String a() {
            return qq;
        }

        public int b() {
            return type;
        }

        public String c() {
            return qq_group;
        }

        public String d() {
            return qq_group_key;
        }

        public String e() {
            return url;
        }
    }
}
