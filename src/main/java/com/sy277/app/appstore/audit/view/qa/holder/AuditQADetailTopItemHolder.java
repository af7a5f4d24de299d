/*
 * Binds the top row of a question's detail page into item_audit_qa_user, the same layout the
 * answer rows use: the asker's avatar, nickname, question text and time, and an answer count
 * formatted through R.string.gehuida. The add time is multiplied by 1000 before formatting, as in
 * the answer rows, so both kinds of row show the same minute-precision time.
 */
package com.sy277.app.appstore.audit.view.qa.holder;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.QuestionDetailTopVo;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.utils.DateUtils;

/**
 * 问题详情首行：提问者、时间、问题与回答数
 */
public class AuditQADetailTopItemHolder extends BaseHolder {
    public AuditQADetailTopItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_qa_user;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        AbsHolder vh = (AbsHolder) holder;
        // The item is cast without a check, so binding any other type to this holder throws
        // ClassCastException.
        QuestionDetailTopVo top = (QuestionDetailTopVo) item;
        ImageLoader.loadAvatar(mContext, top.getUserIcon(), vh.findViewById(R.id.iv_avatar));
        ((TextView) vh.findViewById(R.id.tv_nickname)).setText(top.getNickname());
        ((TextView) vh.findViewById(R.id.tv_content)).setText(top.getContent());
        ((TextView) vh.findViewById(R.id.tv_time)).setText(DateUtils.format(top.getAddTime() * 1000, "yyyy-MM-dd HH:mm"));
        ((TextView) vh.findViewById(R.id.tv_answer_count)).setText(mContext.getString(R.string.gehuida, top.getAnswerCount()));
    }
}
