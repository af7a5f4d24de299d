/*
 * Shows the signed-in user's profile and account actions, reading all of it from the
 * CertificationManager singleton instead of keeping its own copy. initView sets up the title bar,
 * then bindViews looks up the views, styles the logout button and banner, wires the clicks and
 * calls refreshViews, which fills the profile, bound-phone and real-name rows. The phone row also
 * sets hasBoundPhone, which later decides what the bind-phone and modify-password clicks do. The
 * bind-phone and certification screens are started for result with codes 2001 and 2002, and
 * onFragmentResult re-runs refreshViews when either returns. Logout asks for confirmation first,
 * then calls CertificationManager.logout and pops this fragment.
 */
package com.sy277.app.appstore.audit.view.user;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bytedance.bdtracker.CertificationInfo;
import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.ScreenUtils;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.view.user.BindPhoneFragment;
import com.sy277.app.core.view.user.CertificationFragment;
import com.sy277.app.core.view.user.ModifyPasswordFragment;
import com.sy277.app.glide.RoundCornersTransform;
import com.sy277.app.utils.DateUtils;

/**
 * 个人中心：用户资料、绑定手机、实名认证、修改密码与退出登录。
 */
public class AuditUserMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound to the same id that getContentLayoutId returns.
     */
    private LinearLayout contentLayout;
    private AppCompatImageView profileImage;
    private LinearLayout loginLayout;
    private TextView nicknameText;
    private TextView usernameText;
    private TextView bindPhoneText;
    private LinearLayout loginBannerLayout;
    private LinearLayout bindPhoneLayout;
    private TextView userBindPhoneText;
    private LinearLayout realNameLayout;
    private TextView realNameText;
    private ImageView arrowRealName;
    private LinearLayout modifyLayout;
    private Button logoutButton;

    /**
     * Only updatePhoneText sets this, and only when user info exists. Otherwise the last value
     * stays, starting at false, so modify-password is refused until a mobile number has been seen.
     */
    private boolean hasBoundPhone = false;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_user_main;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBar();
        setTitleText(getAppString(R.string.gerenzhongxin));
        setBackIcon(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLineVisibility(View.GONE);
        setTitleColor(ContextCompat.getColor(_mActivity, R.color.white));
        findViewById(R.id.fl_title_bar).setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_main));
        // The views are looked up and first filled here. After that only onFragmentResult
        // refreshes them, so changes show only after a 2001 or 2002 result.
        bindViews();
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        profileImage = (AppCompatImageView) findViewById(R.id.profile_image);
        loginLayout = (LinearLayout) findViewById(R.id.ll_layout_login);
        nicknameText = (TextView) findViewById(R.id.tv_user_nickname);
        usernameText = (TextView) findViewById(R.id.tv_username);
        bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone);
        loginBannerLayout = (LinearLayout) findViewById(R.id.ll_layout_login_banner);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_bind_phone);
        userBindPhoneText = (TextView) findViewById(R.id.tv_user_bind_phone);
        realNameLayout = (LinearLayout) findViewById(R.id.ll_real_name_system);
        realNameText = (TextView) findViewById(R.id.tv_real_name_system);
        arrowRealName = (ImageView) findViewById(R.id.iv_arrow_real_name_system);
        modifyLayout = (LinearLayout) findViewById(R.id.ll_modify);
        logoutButton = (Button) findViewById(R.id.btn_logout);

        // realNameLayout is not routed through onClick. updateRealNameStatus gives it its own
        // listener or clears it.
        bindPhoneLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);

        GradientDrawable logoutDrawable = new GradientDrawable();
        // The corner radius is 20 times the inherited density field, e.g. 60 at a density of 3.
        // The banner below uses the same radius.
        logoutDrawable.setCornerRadius(density * 20);
        logoutDrawable.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(logoutDrawable);

        GradientDrawable loginBannerDrawable = new GradientDrawable();
        loginBannerDrawable.setCornerRadius(density * 20);
        loginBannerDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        loginBannerLayout.setBackground(loginBannerDrawable);
        logoutButton.setOnClickListener(this);

        // This must come last because it writes into the views found above. Called earlier, it
        // would hit null fields.
        refreshViews();
    }

    /**
     * Each of the three re-reads CertificationManager on its own and touches different views, so
     * their order does not matter.
     */
    private void refreshViews() {
        fillUserInfo();
        updatePhoneText();
        updateRealNameStatus();
    }

    private void fillUserInfo() {
        UserInfoVo.DataBean userInfo = CertificationManager.getInstance().getUserInfo();
        // Without user info every view keeps what it had, including text from an earlier refresh.
        if (userInfo == null) return;
        Glide.with(_mActivity)
                .asBitmap()
                .load(userInfo.getUser_icon())
                .transform(new RoundCornersTransform(_mActivity, (int) (ScreenUtils.getDensity(_mActivity) * 3)))
                .into(profileImage);
        nicknameText.setText(getAppString(R.string.nichengmao) + userInfo.getUser_nickname());
        usernameText.setText(getAppString(R.string.yonghumingmao) + userInfo.getUsername());
        String mobile = userInfo.getMobile();
        // An empty or null mobile shows a placeholder string here. This row is separate from
        // userBindPhoneText, which updatePhoneText fills with a different placeholder.
        if (TextUtils.isEmpty(mobile)) mobile = getAppString(R.string.weibangding);
        bindPhoneText.setText(getAppString(R.string.bangdingshoujimao) + mobile);
    }

    private void updatePhoneText() {
        UserInfoVo.DataBean userInfo = CertificationManager.getInstance().getUserInfo();
        // A null userInfo leaves both the text and hasBoundPhone unchanged.
        if (userInfo != null) {
            String mobile = userInfo.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                userBindPhoneText.setText(mobile);
                hasBoundPhone = true;
            } else {
                userBindPhoneText.setText(getAppString(R.string.weishezhi));
                hasBoundPhone = false;
            }
        }
    }

    private void updateRealNameStatus() {
        CertificationInfo.CertificationDetail detail = CertificationManager.getInstance().getCertificationDetail();
        // A null detail changes nothing, so text and any click listener set by an earlier call
        // remain.
        if (detail != null) {
            String realName = detail.getRealName();
            String idCard = detail.getIdCard();

            // The row counts as certified only when both parts are non-empty. It then shows the
            // masked name and ID joined by a comma, hides the arrow and removes the click
            // listener.
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)) {
                String maskedName = DateUtils.maskName(realName);
                String maskedIdCard = DateUtils.maskIdCard(idCard);
                realNameText.setText(maskedName + "," + maskedIdCard);
                arrowRealName.setVisibility(View.GONE);
                realNameLayout.setOnClickListener(null);
            } else {
                realNameText.setText(getAppString(R.string.weishezhi));
                arrowRealName.setVisibility(View.VISIBLE);
                // If only one part is set, that partial value is still handed to
                // CertificationFragment.newInstance.
                realNameLayout.setOnClickListener(view -> launchCertification(realName, idCard, view));
            }
        }
    }

    private void launchCertification(String realName, String idCard, View view) {
        CertificationFragment fragment = CertificationFragment.newInstance(realName, idCard);
        // Request code 2002 is matched in onFragmentResult, which refreshes the rows when this
        // screen returns.
        startForResult(fragment, 2002);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_logout) {
            showLogoutDialog();
        } else if (id == R.id.ll_bind_phone) {
            // When no phone is bound, the row's text is the placeholder string, and that string is
            // what gets passed as the second argument.
            BindPhoneFragment fragment = BindPhoneFragment.newInstance(
                    hasBoundPhone, userBindPhoneText.getText().toString()
            );
            // Request code 2001 makes onFragmentResult call refreshViews when the bind screen
            // returns.
            startForResult(fragment, 2001);
        } else if (id == R.id.ll_modify) {
            // This uses hasBoundPhone as left by the most recent updatePhoneText.
            if (hasBoundPhone) {
                start(ModifyPasswordFragment.newInstance());
            } else {
                ToastUtils.show(_mActivity, getAppString(R.string.ninhaiweibangdingshoujihao));
            }
        }
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(_mActivity)
                .setTitle(getAppString(R.string.tishi))
                .setMessage(getAppString(R.string.shifoutuichudenglu))
                .setPositiveButton(getAppString(R.string.shi), this::logout)
                .setNegativeButton(getAppString(R.string.fou), AuditUserMainFragment::dismissDialog)
                .create()
                .show();
    }

    private void logout(DialogInterface dialog, int which) {
        // The dialog is dismissed before pop, so it is not left showing over a fragment that is
        // leaving the stack.
        dialog.dismiss();
        CertificationManager.getInstance().logout();
        pop();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // resultCode and data are ignored. Any return from these two screens re-reads state from
        // CertificationManager, whatever its result.
        if (requestCode == 2001 || requestCode == 2002) {
            refreshViews();
        }
    }
}
