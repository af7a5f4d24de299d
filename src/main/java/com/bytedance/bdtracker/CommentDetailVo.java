/*
 * The reply wrapper for one comment: BaseVo status plus the comment under data.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 评论详情
 */
public class CommentDetailVo extends BaseVo {
    private CommentInfoVo data;

    public CommentInfoVo getData() {
        return data;
    }
}
