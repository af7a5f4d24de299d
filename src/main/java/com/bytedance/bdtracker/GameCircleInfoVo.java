/*
 * Holds the game circle's type list and genre list, each filled from the reply's JSON field of the
 * same name, with a small bean per entry that keeps an id and a name.
 */
package com.bytedance.bdtracker;

import java.util.List;

/**
 * 游戏圈：类型（types）与分类（genres）
 */
public class GameCircleInfoVo {
    private List<TypeBean> types;
    private List<GenreBean> genres;

    public List<TypeBean> getTypes() {
        return types;
    }

    public List<GenreBean> getGenres() {
        return genres;
    }

    public static class TypeBean {
        private int type_id;
        private String type_name;

        public String getType_name() {
            return type_name;
        }
    }

    public static class GenreBean {
        /**
         * Unlike the type's int id, the genre id is kept as a string.
         */
        private String genre_id;
        private String genre_name;

        public String getGenre_id() {
            return genre_id;
        }

        public String getGenre_name() {
            return genre_name;
        }
    }
}
