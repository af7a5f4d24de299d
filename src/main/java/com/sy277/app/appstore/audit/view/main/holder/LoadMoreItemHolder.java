/*
 * Shows a fixed "see more news" text row whose tap opens the news list page.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.appstore.audit.view.information.AuditInformationListFragment;

/**
 * 首页资讯下的“更多”：打开资讯列表
 */
public class LoadMoreItemHolder extends AuditGameBaseHolder {
    public LoadMoreItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_text_row;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        ((TextView) holder.itemView).setText(R.string.chakangengduozixun);
        // Each tap starts a new list fragment. The bound item is not read.
        holder.itemView.setOnClickListener(v -> start(new AuditInformationListFragment()));
    }
}
