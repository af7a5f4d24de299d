/*
 * Draws the home page's comment wall section. The section title is set, then one TextView row is
 * built per comment in the AmwayWallVo. Each row opens that comment's game detail through the base
 * holder.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.AmwayWallVo;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;

/**
 * 首页游戏评论墙：玩家对游戏的评论，点开该游戏
 */
public class AmwayWallItemHolder extends AuditGameBaseHolder {
    public AmwayWallItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_home_rows;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        AbsHolder h = (AbsHolder) holder;
        ((TextView) h.findViewById(R.id.tv_section_title)).setText(R.string.youxipinglunqiang);
        LinearLayout rows = h.findViewById(R.id.ll_rows);
        // Holders are reused, so the rows from the previously bound item must be removed or they
        // would pile up.
        rows.removeAllViews();
        for (AmwayWallVo.AmwayItem comment : ((AmwayWallVo) item).getItems()) {
            TextView tv = new TextView(mContext);
            tv.setPadding(0, 12, 0, 12);
            // A comment with game name G, nickname N and content C is shown as 《G》N：C.
            tv.setText("《" + comment.getGamename() + "》" + comment.getUser_nickname() + "：" + comment.getContent());
            // The comment's own game id and type are passed, so each row opens a different game.
            tv.setOnClickListener(v -> goGameDetail(comment.getGameid(), comment.getGame_type()));
            rows.addView(tv);
        }
    }
}
