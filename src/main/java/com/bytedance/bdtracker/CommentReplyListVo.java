/*
 * One page of replies under data, with BaseVo's status fields.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 一页评论回复
 */
public class CommentReplyListVo extends BaseVo {
    private List<up> data;

    public List<up> getData() {
        return data;
    }
}
