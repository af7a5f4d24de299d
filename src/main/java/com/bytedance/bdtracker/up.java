/*
 * A reply row read through one-letter getters; only the id has a setter, so a row can be given its
 * id after parsing.
 */
package com.bytedance.bdtracker;

/**
 * 评论的回复
 */
public class up {
    /**
     * AuditCommentDetailFragment sends this id as the target when the user answers this reply, and
     * sends "-1" to answer the comment instead.
     */
    private String rid;
    private String content;
    private String user_nickname;
    private String time;
    private String reply_nickname;
    private String user_icon;
    private int like_count;
    private int is_like;

    /** The reply id; "-1" marks a row that is no reply. */
    public String a() {
        return rid;
    }

    public void a(String rid) {
        this.rid = rid;
    }

    public String b() {
        return content;
    }

    public String c() {
        return user_nickname;
    }

    /** Epoch seconds. */
    public String d() {
        return time;
    }

    /** The nickname this reply answers, empty for a reply to the comment. */
    public String f() {
        return reply_nickname;
    }

    public String g() {
        return user_icon;
    }

    public int h() {
        return like_count;
    }

    /** 1 when the user liked it. */
    public int i() {
        return is_like;
    }
}
