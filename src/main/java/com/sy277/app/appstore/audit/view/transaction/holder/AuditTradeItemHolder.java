/*
 * Binds one goods row: the picture through ImageLoader.loadImage, the title, the game name, and
 * the price formatted through R.string.jiaoyi_jiage. A sold mark appears only for scene 2.
 */
package com.sy277.app.appstore.audit.view.transaction.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.TradeItemVo;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.glide.ImageLoader;

/**
 * A goods row: picture, title, game and price; rows of the deals feed (scene 2) say they are sold.
 */
public class AuditTradeItemHolder extends BaseHolder {
    public AuditTradeItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_trade;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        TradeItemVo trade = (TradeItemVo) item;
        AbsHolder h = (AbsHolder) holder;
        ImageLoader.loadImage(mContext, trade.getGoods_pic(), (ImageView) h.findViewById(R.id.iv_goods_pic));
        ((TextView) h.findViewById(R.id.tv_goods_title)).setText(trade.getGoods_title());
        ((TextView) h.findViewById(R.id.tv_game_name)).setText(trade.getGamename());
        ((TextView) h.findViewById(R.id.tv_goods_price)).setText(mContext.getString(R.string.jiaoyi_jiage, trade.getGoods_price()));
        // The mark depends only on the scene: 2 shows it and any other value hides it. Setting
        // GONE explicitly matters because RecyclerView reuses row views, so a reused sold row
        // would otherwise keep its mark.
        h.findViewById(R.id.tv_trade_sold).setVisibility(trade.getScene() == 2 ? View.VISIBLE : View.GONE);
    }
}
