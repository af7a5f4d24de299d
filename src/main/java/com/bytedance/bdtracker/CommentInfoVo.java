/*
 * One comment as the server sends it: author, text, time, counts, pictures, its id and its latest
 * replies, filled from JSON keys of the same names and only read here.
 */
package com.bytedance.bdtracker;

import java.util.List;

/**
 * 评论
 */
public class CommentInfoVo {
    private String user_icon;
    private String user_nickname;
    /**
     * The time is kept as text, so callers must parse it before doing any date arithmetic.
     */
    private String time;
    private String content;
    private int like_count;
    private int reply_count;
    private int read_count;
    private List<uv.b> pics;
    /**
     * cid is the id that CommentRepository sends to load this comment or reply to it.
     */
    private String cid;
    /** The latest replies (a game's comment list carries up to three). */
    private List<up> replies;

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    /** Epoch seconds. */
    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getRead_count() {
        return read_count;
    }

    public List<uv.b> getPics() {
        return pics;
    }

    public String getCid() {
        return cid;
    }

    public List<up> getReplies() {
        return replies;
    }
}
