/*
 * Holds no logic of its own; it only passes the Application to BaseViewModel.
 */
package com.sy277.app.appstore.audit.vm;

import android.app.Application;

import com.sy277.app.core.vm.BaseViewModel;

public class AuditViewModel extends BaseViewModel {
    public AuditViewModel(Application application) {
        super(application);
    }
}
