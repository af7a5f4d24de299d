/*
 * Row adapter for the level tab of CoinRewardFragment. Each String item gets the given layout, but
 * bindItem only checks the holder and fills no views, so rows appear exactly as inflated.
 */
package com.sy277.app.appstore.coin;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class LevelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
   public LevelAdapter(int layoutResId, List data) {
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
