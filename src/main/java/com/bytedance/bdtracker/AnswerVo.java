/*
 * One answer: its author's nickname and icon, its text and when it was added, filled from JSON
 * keys of the same names.
 */
package com.bytedance.bdtracker;

/**
 * 回答
 */
public class AnswerVo {
    private String user_nickname;
    private String user_icon;
    private String content;
    private long add_time;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public String getContent() {
        return content;
    }

    /** Epoch seconds. */
    public long getAdd_time() {
        return add_time;
    }
}
