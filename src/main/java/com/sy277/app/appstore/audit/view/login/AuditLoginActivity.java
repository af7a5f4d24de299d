/*
 * Signs in or registers with an account and password typed into two fields. Both buttons go
 * through submit, which trims the input, rejects empty fields with a toast, and calls login or
 * register on the view model with one shared callback. A state-OK reply sets RESULT_OK and
 * finishes the activity, so the screen that opened it can act on the login. A failure or non-OK
 * reply shows the message and the activity stays open.
 */
package com.sy277.app.appstore.audit.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.bytedance.bdtracker.ResultCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.vm.login.AuditLoginViewModel;
import com.sy277.app.base.BaseActivity;
import com.sy277.app.core.data.model.user.UserInfoVo;

/**
 * 账号密码登录与注册
 */
public class AuditLoginActivity extends BaseActivity<AuditLoginViewModel> {
    private EditText accountEdit;
    private EditText passwordEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        accountEdit = findViewById(R.id.et_account);
        passwordEdit = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> submit(false));
        findViewById(R.id.btn_register).setOnClickListener(v -> submit(true));
    }

    private void submit(boolean register) {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getAppString(R.string.qingshuruzhanghaohemima));
            return;
        }
        // The same callback serves both login and register. onBefore and onAfter do nothing.
        ResultCallback<UserInfoVo> callback = new ResultCallback<UserInfoVo>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(AuditLoginActivity.this, message);
            }

            @Override
            public void onSuccess(UserInfoVo data) {
                // A null reply does nothing: no toast is shown and the activity stays open.
                if (data != null && data.isStateOK()) {
                    setResult(RESULT_OK);
                    finish();
                } else if (data != null) {
                    ToastUtils.show(AuditLoginActivity.this, data.getMsg());
                }
            }
        };
        // With no view model, nothing is sent and no message is shown.
        if (mViewModel == null) return;
        if (register) {
            mViewModel.register(account, password, callback);
        } else {
            mViewModel.login(account, password, callback);
        }
    }
}
