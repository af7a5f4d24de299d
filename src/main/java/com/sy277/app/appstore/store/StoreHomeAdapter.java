/*
 * Binds each GameItem to a list row: the name and description go into two text views, and the icon
 * address is loaded into an image view with Glide. Rows are inflated from the layout id given to
 * the constructor, and StoreHomeFragment supplies a fixed list.
 */
package com.sy277.app.appstore.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sy277.app.R;

import java.util.List;

public final class StoreHomeAdapter extends BaseQuickAdapter<GameItem, BaseViewHolder> {

    public StoreHomeAdapter(int layoutResId, List<GameItem> data, StoreHomeFragment storeHomeFragment) {
        super(layoutResId, data);
        // The list must be non-null; a null list throws here, after the base constructor has
        // already run.
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    protected void convert(BaseViewHolder helper, GameItem item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        View itemView = helper.itemView;
        // Without an item view nothing is bound.
        if (itemView != null) {
            TextView textView = (TextView) itemView.findViewById(R.id.gamename);
            Intrinsics.checkExpressionValueIsNotNull(textView, "gamename");
            // A null item gets null text in both text views and an empty icon address.
            textView.setText(item != null ? item.getName() : null);
            // The Glide request is tied to the row view's context.
            RequestManager requestManager = Glide.with(itemView.getContext());
            String iconUrl = item != null ? item.getIconUrl() : null;
            // Glide gets "" instead of null when the item or its icon address is missing.
            if (iconUrl == null) {
                iconUrl = "";
            }
            requestManager.load(iconUrl).into((ImageView) itemView.findViewById(R.id.icon));
            TextView textView2 = (TextView) itemView.findViewById(R.id.gameDes);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "gameDes");
            textView2.setText(item != null ? item.getDescription() : null);
        }
    }
}
