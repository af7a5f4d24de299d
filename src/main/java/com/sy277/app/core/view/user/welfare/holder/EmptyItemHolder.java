package com.sy277.app.core.view.user.welfare.holder;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;

/**
 * Row holder for EmptyDataVo items. Each bind sets the image from the item's image resource and
 * shifts the row down by the item's top padding. It sets the other three paddings to zero. Items
 * of any other type fail the cast.
 */
public class EmptyItemHolder extends BaseHolder {
    public EmptyItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_empty_data;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        EmptyDataVo vo = (EmptyDataVo) item;
        ImageView image = ((AbsHolder) holder).findViewById(R.id.iv_empty);
        image.setImageResource(vo.getImageRes());
        holder.itemView.setPadding(0, vo.getPaddingTop(), 0, 0);
    }
}
