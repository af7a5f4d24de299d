/*
 * The question detail reply, read through one-letter getters: a() gives the data, and its a() to
 * d() give the game, the asker, the question and the first page of answers.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 问题详情：游戏、提问者、问题与第一页回答
 */
public class QuestionDetailVo extends BaseVo {
    private DataBean data;

    /**
     * This is null when the reply has no data field.
     */
    public DataBean a() {
        return data;
    }

    public static class DataBean {
        private GameBean game;
        private UserBean user;
        private QuestionBean question;
        /**
         * Only the first page of answers comes in this reply; later pages arrive through separate
         * requests.
         */
        private List<AnswerVo> answer_list;

        public GameBean a() {
            return game;
        }

        public UserBean b() {
            return user;
        }

        public QuestionBean c() {
            return question;
        }

        public List<AnswerVo> d() {
            return answer_list;
        }
    }

    /**
     * Each bean maps one JSON object; for the game, only the name is kept.
     */
    public static class GameBean {
        private String gamename;

        public String a() {
            return gamename;
        }
    }

    public static class UserBean {
        private String user_nickname;
        private String user_icon;

        public String a() {
            return user_nickname;
        }

        public String b() {
            return user_icon;
        }
    }

    public static class QuestionBean {
        private long add_time;
        private String content;
        private int answer_count;

        /** Epoch seconds. */
        public long a() {
            return add_time;
        }

        public String b() {
            return content;
        }

        public int c() {
            return answer_count;
        }
    }
}
