/*
 * Binds the rebate section of a game detail page and its apply button. The text starts with the
 * time-limited rebate content, wrapped in three string resources, followed by the regular rebate
 * content. Paragraph tags are turned into line breaks before the text goes into an ExpandTextView.
 * The apply button opens RebateMainFragment through the host fragment.
 */
package com.sy277.app.core.view.game.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.data.model.game.detail.GameRebateVo;
import com.sy277.app.core.view.rebate.RebateMainFragment;
import com.sy277.app.widget.expand.ExpandTextView;

public class GameRebateItemHolder extends BaseHolder {

    public GameRebateItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_detail_rebate;
    }

    @Override
    public AbsHolder createHolder(View converView) {
        return createViewHolder(converView);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object obj) {
        bindRebate((ViewHolder) holder,(GameRebateVo)obj);
    }

    protected void bindRebate(final ViewHolder holder, final GameRebateVo vo){
        // Example: flash content "X" and content "<p>A</p><p>B</p>" give xianshihuodong1 + "X" +
        // xianshihuodong2 + xianshihuodong3, followed by "AB" with each paragraph ending in a line
        // break.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(vo.getRebate_flash_content())){
            sb.append(getString(R.string.xianshihuodong1));
            sb.append(vo.getRebate_flash_content());
            sb.append(getString(R.string.xianshihuodong2));
            sb.append(getString(R.string.xianshihuodong3));
        }
        if (!TextUtils.isEmpty(vo.getRebate_content())){
            sb.append(vo.getRebate_content());
        }
        String descText = sb.toString();

        // When both parts are empty, the text view is not touched at all.
        if (!TextUtils.isEmpty(descText)){
            // Only bare <p> and </p> tags are handled: opening tags are removed and closing tags
            // become line breaks; any other markup stays as plain text.
            descText = descText.replace("<p>","");
            descText = descText.replace("</p>","\n");
            holder.contentText.setContent(descText);
            holder.contentText.setTitleVisibility(View.GONE);
        }

        // The listener is set again on every bind and does not depend on the bound data.
        holder.applyButton.setOnClickListener(this::onRebateClick);

    }

    private void onRebateClick(View v){
        if (mFragment!=null){
            // If the host reports that it cannot start a fragment now, the tap is ignored.
            if (!mFragment.canStartFragment())return;
            mFragment.start(new RebateMainFragment());
        }
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends AbsHolder {
        private TextView applyButton;
        private ExpandTextView contentText;

        public ViewHolder(View itemView) {
            super(itemView);
            applyButton = (TextView) findViewById(R.id.tv_apply_rebate);
            contentText = (ExpandTextView) findViewById(R.id.etv);
        }
    }
}
