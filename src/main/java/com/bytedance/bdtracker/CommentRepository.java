/*
 * Sends requests about one comment, all keyed by its cid: the comment itself, a page of its
 * replies, and a new reply. Each builds a TreeMap with the endpoint under "api" and hands
 * sendRequest the reply type.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.TreeMap;

/**
 * 评论详情、回复列表与回复
 */
public class CommentRepository extends ApiRequest {

    /** The comment itself. */
    public void loadComments(String commentId, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "comment_detail");
        params.put("cid", commentId);
        sendRequest(params, CommentDetailVo.class, callback);
    }

    /** One page of the comment's replies, newest first. */
    public void loadCommentPage(String commentId, int page, int size, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "comment_reply_list");
        params.put("cid", commentId);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(size));
        sendRequest(params, CommentReplyListVo.class, callback);
    }

    /** Replies to the comment (replyId "-1") or to one of its replies. */
    public void postComment(String commentId, String replyId, String content, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "comment_reply");
        params.put("cid", commentId);
        // The content goes as given; nothing here trims it or rejects an empty reply.
        params.put("rid", replyId);
        params.put("content", content);
        sendRequest(params, BaseVo.class, callback);
    }
}
