package com.sy277.app.appstore.coin;

import android.app.Application;

import com.bytedance.bdtracker.ars;
import com.bytedance.bdtracker.ys;
import com.sy277.app.core.data.model.community.integral.IntegralDetailListVo;
import com.sy277.app.core.vm.BaseViewModel;

/**
 * ViewModel for the coin screens. loadIntegralDetail takes a type, a page, a page size and an ys
 * callback for IntegralDetailListVo results.
 */
public final class CoinViewModel extends BaseViewModel<Object> {
   public CoinViewModel(Application application) {
      super(application);
      ars.b(application, "application");
   }

   public final void loadIntegralDetail(int type, int page, int size, ys<IntegralDetailListVo> onBaseCallback) {
      ars.b(onBaseCallback, "onBaseCallback");
   }
}
