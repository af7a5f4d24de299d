/*
 * Sets a genre's name as the text of the item view, which the layout must make a TextView; the row
 * has no click action.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.GameCircleInfoVo;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;

/**
 * 游戏圈：一个分类
 */
public class GameGenreItemHolder extends AuditGameBaseHolder {
    public GameGenreItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_text_row;
    }

    /**
     * The whole item view is cast to TextView, so the layout's root must be one.
     */
    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        ((TextView) holder.itemView).setText(((GameCircleInfoVo.GenreBean) item).getGenre_name());
    }
}
