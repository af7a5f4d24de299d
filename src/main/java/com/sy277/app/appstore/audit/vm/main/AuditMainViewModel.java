/*
 * Forwards the audit home screen's data loads to the AuditMainRepository that the AbsViewModel
 * base holds in mRepository. Every method does nothing when mRepository is null, and no callback
 * fires then. initData also reads the last saved username and auth and hands a good reply to
 * CertificationManager.
 */
package com.sy277.app.appstore.audit.vm.main;

import android.app.Application;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ResultCallback;
import com.bytedance.bdtracker.acc;
import com.bytedance.bdtracker.AuditMainRepository;
import com.mvvm.base.AbsViewModel;
import com.sy277.app.App;
import com.sy277.app.core.data.model.user.UserInfoVo;

public class AuditMainViewModel extends AbsViewModel<AuditMainRepository> {
    public AuditMainViewModel(Application application) {
        super(application);
    }
    /**
     * 填充登录信息
     */
        public void initData() {
        if (mRepository != null) {
            acc lastLoginHelper = new acc(App.getInstance(), "LHH_SP_USER_INFO_MODEL");
            String username = lastLoginHelper.a("LHH_KEY_USER_LAST_LOGIN_USERNAME");
            String auth = lastLoginHelper.a("LHH_KEY_USER_LAST_LOGIN_AUTH");

            mRepository.c(username, auth, new HttpCallback<UserInfoVo>() {
                @Override
                public void onSuccess(UserInfoVo data) {
                    // A null reply, or one whose isStateOK is false, leaves the login state
                    // untouched; only the object from getData is passed to login.
                    if (data != null && data.isStateOK()) {
                        CertificationManager.getInstance().login(data.getData());
                    }
                }
            });
        }
    }
        public void getGameTypeData(ResultCallback callback) {
        if (mRepository != null) {
            mRepository.a(callback);
        }
    }
        public void getRecommendedData(ResultCallback callback) {
        if (mRepository != null) {
            mRepository.b(callback);
        }
    }
        public void getInformationList(ResultCallback callback) {
        if (mRepository != null) {
            // Same name as getGameTypeData's call, but the four-argument overload; every call
            // sends the fixed 0, 1, 5.
            mRepository.a(0, 1, 5, callback);
        }
    }
}
