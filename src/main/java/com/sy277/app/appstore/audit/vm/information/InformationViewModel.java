/*
 * Fetches the information list by forwarding both int flags, in order, to
 * InformationRepository.fetchInformation. It does nothing, and the callback never runs, when
 * mRepository is null.
 */
package com.sy277.app.appstore.audit.vm.information;

import android.app.Application;

import com.bytedance.bdtracker.InformationRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class InformationViewModel extends AbsViewModel<InformationRepository> {
    public InformationViewModel(Application application) {
        super(application);
    }

    public void getInformationList(int flag1, int flag2, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.fetchInformation(flag1, flag2, callback);
        }
    }
}
