/*
 * One page of questions: the BaseVo status, with QuestionVo rows under data.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 一页问题
 */
public class QuestionListVo extends BaseVo {
    private List<QuestionVo> data;

    public List<QuestionVo> getData() {
        return data;
    }
}
