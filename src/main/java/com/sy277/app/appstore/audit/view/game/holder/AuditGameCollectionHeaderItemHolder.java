/*
 * Binds a section-header row that shows one line of text from GameListHeaderVo. bindHolder casts
 * the item, and bindHeader restyles the TextView in code on every bind before setting its text.
 */
package com.sy277.app.appstore.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.GameListHeaderVo;
import com.bytedance.bdtracker.ScreenUtils;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;

public class AuditGameCollectionHeaderItemHolder extends BaseHolder {
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public AuditGameCollectionHeaderItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_collection_header;
    }

    @Override
    public AbsHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The adapter must give this holder GameListHeaderVo items, or the cast throws
        // ClassCastException.
        GameListHeaderVo headerModel = (GameListHeaderVo) o;
        bindHeader(holder, headerModel);
    }

    protected void bindHeader(ViewHolder holder, GameListHeaderVo headerModel) {
        // Padding is 12dp horizontal and 6dp vertical, converted with the screen density, e.g.
        // density 2 gives 24px and 12px.
        float scale = ScreenUtils.getDensity(mContext);
        holder.text.setPadding((int) (12 * scale),
                (int) (6 * scale), (int) (12 * scale), (int) (6 * scale));
        // Colours, the 12sp size and vertical centring are set here on every bind, replacing
        // whatever the layout gave the view.
        holder.text.setBackgroundColor(Color.parseColor("#FFF3E6"));
        holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.text.setGravity(Gravity.CENTER_VERTICAL);
        // The width is ScreenUtils.getScreenWidth(context). The -2 height is WRAP_CONTENT, so the height grows
        // with the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext),
                -2);
        holder.text.setLayoutParams(params);
        holder.text.setText(headerModel.getText());
    }

    /**
     * Holds the single header TextView, looked up once per inflated row.
     */
    public class ViewHolder extends AbsHolder {
        private TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = findViewById(R.id.tv_text);
        }
    }
}
