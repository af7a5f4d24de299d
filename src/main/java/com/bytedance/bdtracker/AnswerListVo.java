/*
 * One page of answers as the server returns it, with the status fields BaseVo carries.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 一页回答
 */
public class AnswerListVo extends BaseVo {
    private List<AnswerVo> data;

    public List<AnswerVo> getData() {
        return data;
    }
}
