/*
 * Binds a phone number to the account through AuditLoginViewModel. newInstance packs the current
 * binding into arguments. initView reads them, shows the old number only when one is bound, and
 * wires two buttons: one requests a code for the typed number, the other submits the old number,
 * the new number and the code. A successful bind sets RESULT_OK and pops the page; any other reply
 * shows the server's message.
 */
package com.sy277.app.core.view.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.vm.login.AuditLoginViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.data.model.BaseVo;

/**
 * 绑定手机（已绑定时为换绑）：获取验证码，凭验证码绑定；成功后会话已更新，返回 RESULT_OK
 */
public class BindPhoneFragment extends BaseFragment<AuditLoginViewModel> {
    private boolean isBound;
    private String boundPhone;

    public static BindPhoneFragment newInstance(boolean isBound, String phone) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putBoolean("isBound", isBound);
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Arguments are required here, so the fragment must be created through newInstance.
        isBound = getArguments().getBoolean("isBound");
        // When nothing is bound, the passed phone is ignored and an empty string is sent as the
        // old number.
        boundPhone = isBound ? getArguments().getString("phone") : "";
        setTitleText(getAppString(R.string.bangdingshouji));
        TextView oldPhone = findView(R.id.tv_old_phone);
        oldPhone.setText(boundPhone);
        oldPhone.setVisibility(isBound ? View.VISIBLE : View.GONE);
        EditText phone = findView(R.id.et_phone);
        EditText code = findView(R.id.et_code);
        // The typed number is trimmed before sending; only onSuccess is overridden, so this page
        // handles only replies that arrive.
        findViewById(R.id.btn_send_code).setOnClickListener(v ->
                mViewModel.sendVerificationCode(phone.getText().toString().trim(), 1, new HttpCallback<BaseVo>() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        // A reply whose state is not OK still arrives in onSuccess; its server
                        // message is shown in place of the code-sent notice.
                        ToastUtils.show(_mActivity, data.isStateOK() ? getAppString(R.string.yanzhengmayifasong) : data.getMsg());
                    }
                }));
        findViewById(R.id.btn_confirm).setOnClickListener(v ->
                mViewModel.bindAccount(boundPhone, phone.getText().toString().trim(), code.getText().toString().trim(), new HttpCallback<BaseVo>() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data.isStateOK()) {
                            // The result is set before pop, so the caller has it once this page
                            // leaves.
                            setFragmentResult(RESULT_OK, null);
                            pop();
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }));
    }
}
