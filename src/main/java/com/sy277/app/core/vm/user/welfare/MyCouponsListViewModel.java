/*
 * Forwards coupon-list requests to the repository that AbsViewModel holds, passing the caller's
 * callback along unchanged. Each method does nothing while mRepository is null, so the callback is
 * then never invoked.
 */
package com.sy277.app.core.vm.user.welfare;

import android.app.Application;

import com.bytedance.bdtracker.MyCouponsListRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class MyCouponsListViewModel extends AbsViewModel<MyCouponsListRepository> {
    public MyCouponsListViewModel(Application application) {
        super(application);
    }

    public void loadCoupons(final String token, ResultCallback callback){
        if(mRepository!=null){
            mRepository.a(token,callback);
        }
    }

    public void loadCouponsByState(String state, ResultCallback callback){
        if(mRepository!=null){
            mRepository.b(state,callback);
        }
    }
}
