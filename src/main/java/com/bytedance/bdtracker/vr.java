/*
 * The first reply of a game's Q&A page, read through a() and then the data getters: the name and
 * icon, the total question count, the ask flag and the first page of QuestionVo rows.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 游戏问答首页：游戏信息、提问资格与第一页问题
 */
public class vr extends BaseVo {
    private a data;

    public a a() {
        return data;
    }

    public static class a {
        private String gamename;
        private String gameicon;
        private int question_count;
        private int can_ask;
        /**
         * Later pages come as QuestionListVo, through QARepository.b.
         */
        private List<QuestionVo> question_list;

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int c() {
            return question_count;
        }

        /** 1 while the user may still ask today. */
        public int g() {
            return can_ask;
        }

        public List<QuestionVo> f() {
            return question_list;
        }
    }
}
