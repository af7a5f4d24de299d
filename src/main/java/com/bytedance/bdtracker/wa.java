package com.bytedance.bdtracker;

import java.util.List;

/**
 * 游戏圈：类型（types）与分类（genres）
 */
public class wa {
    private List<a> types;
    private List<b> genres;

    public List<a> a() {
        return types;
    }

    public List<b> b() {
        return genres;
    }

    public static class a {
        private int type_id;
        private String type_name;

        public String getType_name() {
            return type_name;
        }
    }

    public static class b {
        private String genre_id;
        private String genre_name;

        public String a() {
            return genre_id;
        }

        public String b() {
            return genre_name;
        }
    }
}
