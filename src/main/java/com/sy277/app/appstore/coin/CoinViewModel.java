package com.sy277.app.appstore.coin;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;
import com.bytedance.bdtracker.CoinRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.sy277.app.core.data.model.community.integral.IntegralDetailListVo;
import com.sy277.app.core.vm.BaseViewModel;

/**
 * ViewModel for the coin screens. loadIntegralDetail takes a type, a page, a page size and a
 * callback for IntegralDetailListVo results.
 */
public final class CoinViewModel extends BaseViewModel<CoinRepository> {
   public CoinViewModel(Application application) {
      super(application);
      Intrinsics.checkParameterIsNotNull(application, "application");
   }

   public final void loadIntegralDetail(int type, int page, int size, ResultCallback<IntegralDetailListVo> onBaseCallback) {
      Intrinsics.checkParameterIsNotNull(onBaseCallback, "onBaseCallback");
      if (mRepository != null) {
         mRepository.loadIntegralDetail(type, page, size, onBaseCallback);
      }
   }
}
