/*
 * Binds the rebate row. It joins two HTML text fields of GameRebateVo and shows them in an
 * ExpandTextView with its title hidden. It also keeps the apply button hidden while still wiring
 * its tap to mFragment.goApplyRebate.
 */
package com.sy277.app.appstore.audit.view.game.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.core.data.model.game.detail.GameRebateVo;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.widget.expand.ExpandTextView;

public class AuditGameRebateItemHolder extends BaseHolder {
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public AuditGameRebateItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_detail_rebate;
    }

    @Override
    public AbsHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        GameRebateVo rebateModel = (GameRebateVo) o;
        bindRebate(holder, rebateModel);
    }

    protected void bindRebate(ViewHolder holder, GameRebateVo rebateModel) {
        // The flash content comes first and the regular content follows with no separator, e.g.
        // "A" and "B" give "AB"; empty or null parts are skipped.
        StringBuilder s = new StringBuilder();
        if (!TextUtils.isEmpty(rebateModel.getRebate_flash_content()))
            s.append(rebateModel.getRebate_flash_content());
        if (!TextUtils.isEmpty(rebateModel.getRebate_content()))
            s.append(rebateModel.getRebate_content());
        String content = s.toString();
        // When both parts are empty, the ExpandTextView is not touched on this bind.
        if (!TextUtils.isEmpty(content)) {
            // Html.fromHtml parses the joined string as HTML, so tags in either field render as
            // formatting.
            holder.expandText.setContent(Html.fromHtml(content));
            //ExpandTextView标题隐藏
            holder.expandText.setTitleVisibility(View.GONE);
        }
        // The button is set to GONE on every bind; its listener acts only when a fragment is
        // attached.
        holder.applyRebateText.setVisibility(View.GONE);
        holder.applyRebateText.setOnClickListener(v -> onApplyRebateClick(v));
    }

    private void onApplyRebateClick(View v) {
        if (mFragment != null) mFragment.goApplyRebate();
    }

    public class ViewHolder extends AbsHolder {
        private TextView applyRebateText;
        private ExpandTextView expandText;

        public ViewHolder(View itemView) {
            super(itemView);
            applyRebateText = findViewById(R.id.tv_apply_rebate);
            expandText = findViewById(R.id.etv);
        }
    }
}
