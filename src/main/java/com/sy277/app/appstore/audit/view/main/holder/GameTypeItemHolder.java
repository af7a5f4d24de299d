/*
 * Draws a row of game type names as plain, unclickable TextViews added to a container on each
 * bind. When the row sits in a staggered grid, it is stretched across every column.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.bdtracker.GameTypeRowVo;
import com.bytedance.bdtracker.GameCircleInfoVo;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;

/**
 * 游戏圈：类型行，占满整行
 */
public class GameTypeItemHolder extends AuditGameBaseHolder {
    public GameTypeItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_type;
    }

    @Override
    public AbsHolder createHolder(View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Only a staggered grid's params are changed; under any other layout manager the row is
        // left as it is.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        return super.createHolder(itemView);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        LinearLayout types = ((AbsHolder) holder).findViewById(R.id.ll_types);
        // Old type views are cleared because holders are reused.
        types.removeAllViews();
        for (GameCircleInfoVo.TypeBean type : ((GameTypeRowVo) item).getTypes()) {
            TextView tv = new TextView(mContext);
            tv.setText(type.getType_name());
            tv.setPadding(24, 12, 24, 12);
            types.addView(tv);
        }
    }
}
