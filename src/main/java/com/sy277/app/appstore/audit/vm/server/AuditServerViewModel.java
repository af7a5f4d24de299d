/*
 * Passes a server-list query with its type, key and paging values unchanged to the
 * AuditServerRepository from the base class; when mRepository is null the call does nothing and
 * the listener is never invoked.
 */
package com.sy277.app.appstore.audit.vm.server;

import android.app.Application;

import com.bytedance.bdtracker.AuditServerRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class AuditServerViewModel extends AbsViewModel<AuditServerRepository> {
    public AuditServerViewModel(Application application) {
        super(application);
    }
        public void loadServers(int type, String key, int page, int size, ResultCallback listener) {
        if (mRepository != null) {
            mRepository.a(type, key, page, size, listener);
        }
    }
}
