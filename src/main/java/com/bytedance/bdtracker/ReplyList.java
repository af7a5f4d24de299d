/*
 * Collects ReplyInfo entries: the list starts empty and addReply appends to it. Each ReplyInfo is
 * read-only, holding user, time string, content, a list of image strings and a jump parameter.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表
 */
public class ReplyList {

    private List<ReplyInfo> replies = new ArrayList<>();

    public List<ReplyInfo> getReplies() {
        return replies;
    }

    public void addReply(ReplyInfo item) {
        // The initializer runs only at construction, so this re-creates the list if the field was
        // later set to null. Duplicates and null items are appended as given.
        if (this.replies == null)
            this.replies = new ArrayList<>();
        replies.add(item);
    }

    /**
     * 回复信息类
     */
    public static class ReplyInfo {

        public String getReplyUser() {
            return replyUser;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public List<String> getReplyImages() {
            return replyImages;
        }

        public AppBaseJumpInfoBean.ParamBean getReplyParam() {
            return replyParam;
        }

        private String replyUser;
        private String replyTime;
        private String replyContent;

        private List<String> replyImages;
        private AppBaseJumpInfoBean.ParamBean replyParam;
    }
}
