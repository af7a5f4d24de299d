/*
 * Shows a customer-service page and connects its buttons to outside apps. initView binds the
 * views, then loadKefuInfo fetches the contact data through KefuCenterViewModel. onAfter shows the
 * content, and a successful response with a non-null a() is passed to bindKefuInfo, which stores
 * it in kefuInfo and writes it into the views. The click listeners are only set inside
 * bindKefuInfo, so the buttons do nothing until data has arrived, and each handler then reads the
 * kefuInfo already stored. Launch failures fall back to short toasts.
 */
package com.sy277.app.appstore.audit.view.kefu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.bdtracker.va;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.PhoneUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.vm.kefu.KefuCenterViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.utils.DateUtils;

/**
 * 客服部分
 */
public class AuditKefuCenterFragment extends BaseFragment<KefuCenterViewModel> {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.kefuzhongxin));
        initViews();
        loadKefuInfo();
    }

    private ScrollView contentScroll;
    private LinearLayout gameKefuLayout;
    private TextView fanliQqText;
    private Button fanliQqButton;
    private LinearLayout qqGroupTag;
    private TextView qqGroupText;
    private Button qqGroupButton;
    private LinearLayout phoneTag;
    private TextView phoneText;
    private Button phoneButton;
    private TextView emailText;
    private Button copyEmailButton;

    /**
     * Must run before bindKefuInfo, whose setters use these fields. Each findView result is cast
     * straight to its widget type, so a layout using a different type throws here.
     */
    private void initViews() {
        contentScroll = (ScrollView) findView(R.id.ll_content_layout);
        gameKefuLayout = (LinearLayout) findView(R.id.ll_bt_game_kefu);
        fanliQqText = (TextView) findView(R.id.tv_fanli_qq);
        fanliQqButton = (Button) findView(R.id.btn_fanli_qq);
        qqGroupTag = (LinearLayout) findView(R.id.ll_tag_1);
        qqGroupText = (TextView) findView(R.id.tv_qq_group);
        qqGroupButton = (Button) findView(R.id.btn_game_qq_group);
        phoneTag = (LinearLayout) findView(R.id.ll_kefu_tag_phone);
        phoneText = (TextView) findView(R.id.tv_telephone);
        phoneButton = (Button) findView(R.id.btn_game_qq_phone);
        emailText = (TextView) findView(R.id.tv_email);
        copyEmailButton = (Button) findView(R.id.btn_copy_email);
    }

    private void loadKefuInfo() {
        if (mViewModel == null) return;
        mViewModel.fetchKefuInfo(new HttpCallback<va>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Shows the content once the call ends, without checking the result.
                showSuccess();
            }

            @Override
            public void onSuccess(va data) {
                // A null response, a non-OK state or a null a() leaves the views unbound and the
                // buttons without listeners.
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.a() != null) {
                            bindKefuInfo(data.a());
                        }
                    }
                }
            }
        });
    }

    va.a kefuInfo;

    private void bindKefuInfo(va.a data) {
        if (data == null) return;
        this.kefuInfo = data;

        // When a() is null, the QQ text and the group row keep their layout state, while the phone
        // and email views are still bound.
        if (data.a() != null) {
            fanliQqText.setText(data.a().a());
            // An empty c() hides qqGroupTag instead of showing an empty value.
            if (TextUtils.isEmpty(data.a().c())) {
                qqGroupTag.setVisibility(View.GONE);
            } else {
                qqGroupTag.setVisibility(View.VISIBLE);
                qqGroupText.setText(data.a().c());
            }
        }
        if (TextUtils.isEmpty(data.b())) {
            phoneTag.setVisibility(View.GONE);
        } else {
            phoneTag.setVisibility(View.VISIBLE);
            phoneText.setText(data.b());
        }
        emailText.setText(data.c());

        fanliQqButton.setOnClickListener(v -> {
            onFanliQqClick(v);
        });

        qqGroupButton.setOnClickListener(v -> {
            onQqGroupClick(v);
        });

        phoneButton.setOnClickListener(v -> {
            dialPhone(v);
        });

        copyEmailButton.setOnClickListener(v -> {
            copyEmail(v);
        });
    }

    private void onFanliQqClick(View view) {
        if (kefuInfo == null || kefuInfo.a() == null) return;
        // A b() equal to 1 opens the link from e(). Any other value opens a QQ chat with the same
        // a() value that is shown in fanliQqText.
        if (kefuInfo.a().b() == 1) {
            //打开链接
            openUrl(kefuInfo.a().e());
        } else {
            //打开我的QQ好友
            openQqChat(kefuInfo.a().a());
        }
    }

    private void onQqGroupClick(View view) {
        if (kefuInfo == null || kefuInfo.a() == null) return;
        openQmQrCode(kefuInfo.a().d());
    }

    private void dialPhone(View view) {
        // Dials only when isPhone and isSimReady both return true. Otherwise, or when dialing throws, the
        // toast saying calls are unsupported is shown.
        if (PhoneUtils.isPhone(_mActivity) && PhoneUtils.isSimReady(_mActivity)) {
            try {
                PhoneUtils.dial(_mActivity, kefuInfo.b());
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getAppString(R.string.dangqianshebeibuzhichitonghua));
            }
        } else {
            showToast(getAppString(R.string.dangqianshebeibuzhichitonghua));
        }
    }

    private void copyEmail(View view) {
        // Only a true result from copyToClipboard gives the success toast; a false result shows
        // nothing.
        boolean b = DateUtils.copyToClipboard(_mActivity, kefuInfo.c());
        if (b) {
            showToast(getAppString(R.string.fuzhichenggong));
        }
    }

    private void openQqChat(String qq) {
        try {
            // The number is appended unencoded to the chat URI. If no installed app handles that
            // URI, startActivity throws and the catch shows the QQ-missing toast.
            String str = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getAppString(R.string.weianzhuangshoujiqqhuoanzhuangdebanbenbuzhichi));
        }
    }

    private void openQmQrCode(String qqkey) {
        Intent i = new Intent();
        // The intent carries only data and no action. If no activity resolves it, startActivity
        // throws and the catch shows the QQ-missing toast.
        i.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqkey));
        try {
            _mActivity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getAppString(R.string.weianzhuangshoujiqqhuoanzhuangdebanbenbuzhichi));
        }
    }

    private void showToast(String msg) {
        // Short toast on the host activity, used for every failure and success message on this
        // page.
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            // Throws when the link is missing or no installed app handles it, and the catch then
            // shows the QQ-missing toast, as the other launch paths do.
            intent.setData(Uri.parse(url));
            // Unlike the other launches, this one uses the fragment's startActivity instead of
            // _mActivity's.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getAppString(R.string.weianzhuangshoujiqqhuoanzhuangdebanbenbuzhichi));
        }
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_kefu_center;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }
}
