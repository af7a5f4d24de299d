/*
 * A game's comment list reply: BaseVo status plus the comments under data, null when the reply
 * carries none.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 游戏的评论列表
 */
public class CommentListVo extends BaseVo {
    private List<CommentInfoVo> data;

    public List<CommentInfoVo> getData() {
        return data;
    }
}
