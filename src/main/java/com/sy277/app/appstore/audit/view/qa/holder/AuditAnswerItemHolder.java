/*
 * Binds one answer into the item_audit_qa_user row: the answerer's avatar through
 * ImageLoader.loadAvatar, then the nickname, the answer text and a minute-precision time. The add
 * time is multiplied by 1000 before DateUtils.format.
 */
package com.sy277.app.appstore.audit.view.qa.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.AnswerVo;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.utils.DateUtils;

/**
 * 回答行：回答者、时间与回答
 */
public class AuditAnswerItemHolder extends BaseHolder {
    public AuditAnswerItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_qa_user;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        AbsHolder vh = (AbsHolder) holder;
        AnswerVo answer = (AnswerVo) item;
        ImageLoader.loadAvatar(mContext, answer.getUser_icon(), vh.findViewById(R.id.iv_avatar));
        ((TextView) vh.findViewById(R.id.tv_nickname)).setText(answer.getUser_nickname());
        ((TextView) vh.findViewById(R.id.tv_content)).setText(answer.getContent());
        ((TextView) vh.findViewById(R.id.tv_time)).setText(DateUtils.format(answer.getAdd_time() * 1000, "yyyy-MM-dd HH:mm"));
        // AuditQADetailTopItemHolder uses the same layout and fills tv_answer_count, so an answer
        // row hides that view to show no count.
        vh.findViewById(R.id.tv_answer_count).setVisibility(View.GONE);
    }
}
