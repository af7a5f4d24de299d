/*
 * Draws the home page's "everybody is watching" section. One TextView row is built per reply in
 * the ReplyList, showing the replying user and the reply text. Rows that carry a reply param open
 * that game's detail through the base holder.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.ReplyList;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;

/**
 * 首页大家都在看：玩家的回复，点开所回复的游戏
 */
public class EveryBodyWatchingItemHolder extends AuditGameBaseHolder {
    public EveryBodyWatchingItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_home_rows;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        AbsHolder h = (AbsHolder) holder;
        ((TextView) h.findViewById(R.id.tv_section_title)).setText(R.string.dajiadouzaikan);
        LinearLayout rows = h.findViewById(R.id.ll_rows);
        // Holders are reused, so the previous item's rows are removed before the new ones are
        // added.
        rows.removeAllViews();
        for (ReplyList.ReplyInfo reply : ((ReplyList) item).getReplies()) {
            TextView tv = new TextView(mContext);
            tv.setPadding(0, 12, 0, 12);
            // A reply by user U with content C shows as U：C.
            tv.setText(reply.getReplyUser() + "：" + reply.getReplyContent());
            // Rows without a reply param get no listener. Every bind creates fresh TextViews, so
            // no old listener is carried over.
            if (reply.getReplyParam() != null) {
                tv.setOnClickListener(v -> goGameDetail(reply.getReplyParam().getGameid(), reply.getReplyParam().getGame_type()));
            }
            rows.addView(tv);
        }
    }
}
