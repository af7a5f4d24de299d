/*
 * A question row: the id that the detail request takes, the question text, and how many answers it
 * has.
 */
package com.bytedance.bdtracker;

/**
 * 问题
 */
public class QuestionVo {
    private String qid;
    private String content;
    private int answer_count;

    public String getQid() {
        return qid;
    }

    public String getContent() {
        return content;
    }

    public int getAnswer_count() {
        return answer_count;
    }
}
