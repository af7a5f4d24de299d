/*
 * Binds a game list row from a uv.a item. The icon, name, type and detail views are filled from
 * its d(), c(), e() and f() values, and the tag label is hidden on every bind. The ViewHolder
 * gives the participate and tag labels their rounded backgrounds once, at creation, so binding
 * only sets text and images.
 */
package com.sy277.app.appstore.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.uv;
import com.bytedance.bdtracker.ScreenUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.glide.ImageLoader;

public class GameItemHolder extends AuditGameBaseHolder {
    /**
     * Density used by the ViewHolder constructor; it is set when the outer holder is built, before
     * any ViewHolder is created through createViewHolder.
     */
    private float scale = ScreenUtils.getDensity(mContext);

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public GameItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game;
    }

    @Override
    public AbsHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The adapter must pass uv.a items here, or the cast throws ClassCastException.
        uv.a item = (uv.a) o;
        bindGame(holder, item);
    }

    protected void bindGame(ViewHolder holder, uv.a item) {
        ImageLoader.loadIcon(mContext, item.d(),
                holder.icon);
        holder.nameText.setText(item.c());
        holder.typeText.setText(item.e());
        // tagText is hidden on each bind, so the styled background it gets in the constructor does
        // not show in this row.
        holder.tagText.setVisibility(View.GONE);
        holder.detailText.setText(item.f());
    }


    public class ViewHolder extends AbsHolder {
        private LinearLayout rootView;
        private ImageView icon;
        private TextView nameText;
        private TextView typeText;
        private TextView tagText;
        private TextView participateText;
        private TextView detailText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = findViewById(R.id.rootView);
            icon = itemView.findViewById(R.id.iv_game_icon);
            nameText = itemView.findViewById(R.id.tv_game_name);
            typeText = itemView.findViewById(R.id.tv_game_type);
            tagText = itemView.findViewById(R.id.tv_game_tag);
            participateText = itemView.findViewById(R.id.tv_participate);
            detailText = itemView.findViewById(R.id.tv_game_detail);

            // Pill shape with a corner radius of 16dp, e.g. 32px at density 2, filled with
            // #FF5B02.
            GradientDrawable participateDrawable = new GradientDrawable();
            participateDrawable.setColor(Color.parseColor("#FF5B02"));
            participateDrawable.setCornerRadius(scale * 16);
            participateText.setBackground(participateDrawable);

            GradientDrawable tagDrawable = new GradientDrawable();
            tagDrawable.setCornerRadius(scale * 16);
            tagDrawable.setColor(ContextCompat.getColor(mContext, R.color.white));
            // The outline width is 0.5dp cast to int, e.g. 1px at density 2 or 3 (1.0 and 1.5
            // truncated).
            tagDrawable.setStroke((int) (.5 * scale),
                    Color.parseColor("#FF5B02"));
            tagText.setBackground(tagDrawable);
            tagText.setTextColor(Color.parseColor("#FF5B02"));
            // 8dp horizontal and 3dp vertical padding, e.g. 16px and 6px at density 2.
            tagText.setPadding((int) (8 * scale), (int) (3 * scale),
                    (int) (8 * scale), (int) (3 * scale));
        }
    }
}
