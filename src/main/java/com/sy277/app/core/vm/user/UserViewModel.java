/*
 * Forwards profile edits and a user reload to AuditUserRepository. Every call is guarded, so
 * nothing happens while mRepository is null.
 */
package com.sy277.app.core.vm.user;

import android.app.Application;

import com.bytedance.bdtracker.AuditUserRepository;
import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.ResultCallback;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.vm.BaseViewModel;

import java.io.File;

/**
 * 用户资料：昵称、头像，及从服务器重读当前用户
 */
public class UserViewModel extends BaseViewModel<AuditUserRepository> {
    public UserViewModel(Application application) {
        super(application);
    }

    public void modifyNickname(String nickname, ResultCallback callback) {
        // With no repository the request is dropped, and the callback is never called.
        if (mRepository != null) {
            mRepository.modifyNickname(nickname, callback);
        }
    }

    public void uploadUserIcon(File file, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.uploadUserIcon(file, callback);
        }
    }

    /** Reloads the logged-in user from the server into the session. */
    public void refreshUserData() {
        UserInfoVo.DataBean user = CertificationManager.getInstance().getUserInfo();
        // The reload is skipped when no user is logged in or when there is no repository.
        if (mRepository != null && user != null) {
            // The username picks the user to fetch; the null callback means no result comes back
            // through this method.
            mRepository.fetchUser(user.getUsername(), null);
        }
    }
}
