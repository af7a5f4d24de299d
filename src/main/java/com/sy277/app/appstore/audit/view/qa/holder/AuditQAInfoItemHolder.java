/*
 * Binds the header of a game's Q&A list: the game picture through ImageLoader.loadIcon, the game
 * name, and a count line built from R.string.gongwentishu with info.c().
 */
package com.sy277.app.appstore.audit.view.qa.holder;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.vr;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.glide.ImageLoader;

/**
 * 问答列表头：游戏图标、名称与问题数
 */
public class AuditQAInfoItemHolder extends BaseHolder {
    public AuditQAInfoItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_qa_info;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        AbsHolder vh = (AbsHolder) holder;
        // The item is cast to vr.a without a check, so any other item type bound here throws
        // ClassCastException.
        vr.a info = (vr.a) item;
        ImageLoader.loadIcon(mContext, info.getGameicon(), vh.findViewById(R.id.iv_game_icon));
        ((TextView) vh.findViewById(R.id.tv_game_name)).setText(info.getGamename());
        ((TextView) vh.findViewById(R.id.tv_question_count)).setText(mContext.getString(R.string.gongwentishu, info.c()));
    }
}
