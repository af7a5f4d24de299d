/*
 * Forwards user account calls such as sending codes, fetching and verifying a user, and changing
 * or resetting a password to AuditUserRepository. The arguments are passed through in the order
 * received. When mRepository is null, nothing is sent and the callback never runs.
 */
package com.sy277.app.appstore.audit.vm.login;

import android.app.Application;

import com.bytedance.bdtracker.AuditUserRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class AuditUserViewModel extends AbsViewModel<AuditUserRepository> {
    public AuditUserViewModel(Application application) {
        super(application);
    }

    /**
     * Here type is an int placed after phone.
     */
    public void sendCode(String phone, int type, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.sendCode(phone, type, callback);
        }
    }

    public void fetchUser(String id, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.fetchUser(id, callback);
        }
    }

    public void verifyUser(String phone, String password, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.verifyUser(phone, password, callback);
        }
    }

    public void changePassword(String id, String password, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.changePassword(id, password, callback);
        }
    }

    /**
     * Here type is a String placed before phone, unlike sendCode, so callers must keep this order.
     */
    public void resetPassword(String type, String phone, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.resetPassword(type, phone, callback);
        }
    }

    /**
     * id, type and phone are forwarded in the same order to updateUser.
     */
    public void updateUser(String id, String type, String phone, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.updateUser(id, type, phone, callback);
        }
    }
}
