package com.bytedance.bdtracker;

/**
 * 评论图片
 */
public class uv {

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
