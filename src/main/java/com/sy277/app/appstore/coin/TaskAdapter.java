package com.sy277.app.appstore.coin;

import com.bytedance.bdtracker.ars;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * List adapter for String rows in the given layout. convert hands every row to bindItem.
 */
public final class TaskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
   public TaskAdapter(int layoutResId, List data) {
      super(layoutResId, data);
      ars.b(data, "data");
   }

   protected void bindItem(BaseViewHolder helper, String item) {
      ars.b(helper, "helper");
   }

   @Override
   public void convert(final BaseViewHolder helper, final String item) {
      this.bindItem(helper, (String)item);
   }
}
