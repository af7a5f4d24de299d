/*
 * Groups two unrelated row shapes: a is a plain game row, used in GameItemListVo's items, and b is
 * a comment picture with a thumbnail and a full-size address.
 */
package com.bytedance.bdtracker;

/**
 * 游戏行与评论图片
 */
public class uv {

    /** A plain game row: c() name, d() icon, e() genre, f() intro. */
    public static class a {
        /**
         * Only these four fields are read; Gson skips any other fields in the game object.
         */
        private String gamename;
        private String gameicon;
        private String genre_name;
        private String game_intro;

        public String c() {
            return gamename;
        }

        public String d() {
            return gameicon;
        }

        public String e() {
            return genre_name;
        }

        public String f() {
            return game_intro;
        }
    }

    /** One picture of a comment: a() the thumbnail, b() the full picture. */
    public static class b {
        private String thumb;
        private String pic;

        public String a() {
            return thumb;
        }

        public String b() {
            return pic;
        }
    }
}
