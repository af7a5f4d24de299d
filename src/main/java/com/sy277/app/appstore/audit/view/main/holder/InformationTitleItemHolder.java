/*
 * Shows the fixed news section title in an item view that must be a TextView; the item data is not
 * read.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;

/**
 * 首页资讯的标题行
 */
public class InformationTitleItemHolder extends AuditGameBaseHolder {
    public InformationTitleItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_text_row;
    }

    /**
     * The item is ignored, so every bind shows the same text.
     */
    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        ((TextView) holder.itemView).setText(R.string.youxizixun);
    }
}
