/*
 * Requests support-contact info through KefuRepository.fetchKefuInfo and passes only the callback.
 * When mRepository is null, the request is skipped and the callback never runs.
 */
package com.sy277.app.appstore.audit.vm.kefu;

import android.app.Application;

import com.bytedance.bdtracker.KefuRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class KefuCenterViewModel extends AbsViewModel<KefuRepository> {
    public KefuCenterViewModel(Application application) {
        super(application);
    }

    public void fetchKefuInfo(ResultCallback callback) {
        if (mRepository != null) {
            mRepository.fetchKefuInfo(callback);
        }
    }
}
