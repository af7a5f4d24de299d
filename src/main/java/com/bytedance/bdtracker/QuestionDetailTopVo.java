/*
 * A row object set piece by piece through one-letter setters and read back through getters;
 * nothing checks that every piece was set.
 */
package com.bytedance.bdtracker;

/**
 * 问题详情的首行：提问者、时间、问题与回答数
 */
public class QuestionDetailTopVo {
    private String userIcon;
    private String nickname;
    private long addTime;
    private String content;
    private int answerCount;

    public void a(String userIcon) {
        this.userIcon = userIcon;
    }

    public void b(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Overloads are picked by argument type: a long argument lands here, but a plain int such as 5
     * goes to a(int) and sets the answer count instead.
     */
    public void a(long addTime) {
        this.addTime = addTime;
    }

    public void c(String content) {
        this.content = content;
    }

    public void a(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public int getAnswerCount() {
        return answerCount;
    }
}
