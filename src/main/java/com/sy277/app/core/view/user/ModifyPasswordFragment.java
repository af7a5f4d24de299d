/*
 * Changes the password in two chained requests. verifyUser first checks the session user's mobile
 * with the typed old password. Only when that reply is OK does changePassword send the user's id
 * with the new password. Success shows a notice, sets RESULT_OK and pops the page; a failed reply
 * at either step shows the server's message and stops there.
 */
package com.sy277.app.core.view.user;

import android.os.Bundle;
import android.widget.EditText;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.vm.login.AuditUserViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.user.UserInfoVo;

/**
 * 修改密码：先以绑定手机核对原密码，再改为新密码，返回 RESULT_OK
 */
public class ModifyPasswordFragment extends BaseFragment<AuditUserViewModel> {

    public static ModifyPasswordFragment newInstance() {
        return new ModifyPasswordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.xiugaimima));
        EditText oldPassword = findView(R.id.et_old_password);
        EditText newPassword = findView(R.id.et_new_password);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Read once per click, so both requests use the same user.
            UserInfoVo.DataBean user = CertificationManager.getInstance().getUserInfo();
            // The password fields are sent untrimmed, so leading and trailing spaces count as part
            // of the password.
            mViewModel.verifyUser(user.getMobile(), oldPassword.getText().toString(), new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (!data.isStateOK()) {
                        ToastUtils.showError(_mActivity, data.getMsg());
                        // Returning here keeps a failed check from ever reaching changePassword.
                        return;
                    }
                    // The uid goes to the request as a string, and the new-password field is read
                    // only now, after verification has returned.
                    mViewModel.changePassword(String.valueOf(user.getUid()), newPassword.getText().toString(), new HttpCallback<BaseVo>() {
                        @Override
                        public void onSuccess(BaseVo data) {
                            if (data.isStateOK()) {
                                // Notice, then the result, then pop: the caller gets RESULT_OK
                                // only after the change succeeded.
                                ToastUtils.showSuccess(_mActivity, getAppString(R.string.string_commit_tips));
                                setFragmentResult(RESULT_OK, null);
                                pop();
                            } else {
                                ToastUtils.showError(_mActivity, data.getMsg());
                            }
                        }
                    });
                }
            });
        });
    }
}
