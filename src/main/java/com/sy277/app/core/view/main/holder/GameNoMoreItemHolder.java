package com.sy277.app.core.view.main.holder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.base.holder.BaseHolder;

/**
 * Row holder that inflates the no-more-data layout and binds nothing, so every item it is given
 * shows the same fixed footer row.
 */
public class GameNoMoreItemHolder extends BaseHolder {
    public GameNoMoreItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_no_more_data;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
    }
}
