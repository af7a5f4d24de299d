/*
 * Hands the gift-card page and page size to the repository along with the callback. If mRepository
 * is null the call is dropped and the callback is never invoked.
 */
package com.sy277.app.core.vm.user.welfare;

import android.app.Application;

import com.bytedance.bdtracker.MyGiftCardRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class MyGiftCardViewModel extends AbsViewModel<MyGiftCardRepository> {
    public MyGiftCardViewModel(Application application) {
        super(application);
    }

    public void loadGiftCards(final int page, final int pageSize, ResultCallback callback){
        if(mRepository!=null){
            mRepository.a(page,pageSize,callback);
        }
    }

}
