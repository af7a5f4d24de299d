/*
 * Binds one question row: the question text and its answer count, formatted through the same
 * R.string.gehuida string that the detail page's top row uses. Unlike the user rows, it loads no
 * picture and shows no asker or time.
 */
package com.sy277.app.appstore.audit.view.qa.holder;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.QuestionVo;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;

/**
 * 问题行：问题与回答数
 */
public class AuditQuestionItemHolder extends BaseHolder {
    public AuditQuestionItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_question;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        AbsHolder vh = (AbsHolder) holder;
        QuestionVo question = (QuestionVo) item;
        ((TextView) vh.findViewById(R.id.tv_question)).setText(question.getContent());
        ((TextView) vh.findViewById(R.id.tv_answer_count)).setText(mContext.getString(R.string.gehuida, question.getAnswer_count()));
    }
}
