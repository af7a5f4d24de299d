/*
 * Forwards login, verification-code, registration and binding calls to AuditLoginRepository with
 * their arguments unchanged. None of the inputs are checked here. When mRepository is null, each
 * method returns at once and its callback is never invoked.
 */
package com.sy277.app.appstore.audit.vm.login;

import android.app.Application;

import com.bytedance.bdtracker.AuditLoginRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class AuditLoginViewModel extends AbsViewModel<AuditLoginRepository> {
    public AuditLoginViewModel(Application application) {
        super(application);
    }

    public void login(String account, String password, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.login(account, password, callback);
        }
    }

    public void sendVerificationCode(String phone, int type, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.sendVerificationCode(phone, type, callback);
        }
    }

    public void register(String account, String password, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.register(account, password, callback);
        }
    }

    /**
     * phone and mobile are two separate strings passed in this order ahead of code. Neither is
     * checked or compared here.
     */
    public void bindAccount(String phone, String mobile, String code, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.bindAccount(phone, mobile, code, callback);
        }
    }
}
