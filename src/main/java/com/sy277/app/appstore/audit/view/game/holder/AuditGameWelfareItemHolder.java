/*
 * Binds the welfare row by rendering GameWelfareVo's content as HTML in an ExpandTextView with its
 * title hidden; bindHolder casts the item and passes it to bindWelfare.
 */
package com.sy277.app.appstore.audit.view.game.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.GameWelfareVo;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.widget.expand.ExpandTextView;

public class AuditGameWelfareItemHolder extends BaseHolder {
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public AuditGameWelfareItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_detail_welfare;
    }

    @Override
    public AbsHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        GameWelfareVo welfareModel = (GameWelfareVo) o;
        bindWelfare(holder, welfareModel);
    }

    protected void bindWelfare(ViewHolder holder, GameWelfareVo welfareModel) {
        String content = welfareModel.getContent();
        // Empty or null content leaves the ExpandTextView as it was, including its title
        // visibility.
        if (!TextUtils.isEmpty(content)) {
            // Html.fromHtml turns the markup into styled text before it is handed to the view.
            holder.expandText.setContent(Html.fromHtml(content));
            //ExpandTextView标题隐藏
            holder.expandText.setTitleVisibility(View.GONE);
        }
    }

    public class ViewHolder extends AbsHolder {
        private ExpandTextView expandText;

        /**
         * The only view is looked up once per inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            expandText = findViewById(R.id.etv);
        }
    }
}
