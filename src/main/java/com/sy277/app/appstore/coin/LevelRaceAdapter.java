/*
 * Binds String items into rows of the given layout. convert passes each item to bindItem, which
 * checks that the holder is non-null and writes nothing to the row. Passing a null data list
 * throws in the constructor.
 */
package com.sy277.app.appstore.coin;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class LevelRaceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
   public LevelRaceAdapter(int layoutResId, List data) {
      super(layoutResId, data);
      Intrinsics.checkParameterIsNotNull(data, "data");
   }

   protected void bindItem(BaseViewHolder helper, String item) {
      Intrinsics.checkParameterIsNotNull(helper, "helper");
   }

   @Override
   public void convert(final BaseViewHolder helper, final String item) {
      this.bindItem(helper, (String)item);
   }
}
