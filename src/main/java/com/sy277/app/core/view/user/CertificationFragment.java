/*
 * Submits a real name and an ID number through AuditUserViewModel.updateUser. newInstance can
 * prefill both fields from arguments. The confirm button sends the trimmed ID, the trimmed name
 * and the session user's mobile. An OK reply sets RESULT_OK and pops the page; otherwise the
 * server's message is shown and the form stays.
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

/**
 * 实名认证：姓名与身份证号；成功后会话已更新，返回 RESULT_OK
 */
public class CertificationFragment extends BaseFragment<AuditUserViewModel> {

    public static CertificationFragment newInstance(String realName, String idCard) {
        CertificationFragment fragment = new CertificationFragment();
        Bundle args = new Bundle();
        args.putString("realName", realName);
        args.putString("idCard", idCard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_certification;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.shimingrenzheng));
        EditText name = findView(R.id.et_real_name);
        EditText idCard = findView(R.id.et_id_card);
        // Arguments are optional; without them both fields start empty.
        if (getArguments() != null) {
            name.setText(getArguments().getString("realName"));
            idCard.setText(getArguments().getString("idCard"));
        }
        // updateUser takes the ID card first and the name second; the mobile is read from the
        // session when the button is pressed, so a logged-in user is needed at that moment.
        findViewById(R.id.btn_confirm).setOnClickListener(v ->
                mViewModel.updateUser(idCard.getText().toString().trim(), name.getText().toString().trim(),
                        CertificationManager.getInstance().getUserInfo().getMobile(), new HttpCallback<BaseVo>() {
                            @Override
                            public void onSuccess(BaseVo data) {
                                if (data.isStateOK()) {
                                    // The result is set before pop, so the caller has it once this
                                    // page leaves.
                                    setFragmentResult(RESULT_OK, null);
                                    pop();
                                } else {
                                    ToastUtils.showError(_mActivity, data.getMsg());
                                }
                            }
                        }));
    }
}
