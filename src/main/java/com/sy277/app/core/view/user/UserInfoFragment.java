/*
 * Shows the signed-in user's profile (account, nickname, avatar, bound phone and real-name status)
 * read from CertificationManager, and starts each edit from it. initView binds the views,
 * registers this fragment as their click listener and fills them; onClick then starts child
 * fragments for results, opens dialogs or logs out. When the phone or real-name child fragments
 * return, onFragmentResult reloads the views. For the avatar, onActivityResult takes the image at
 * headPortraitFile, compresses it with Luban, uploads it through UserViewModel and shows it with
 * Glide. hasBoundPhone and headPortraitFile are set while filling the views and read later by the
 * click and result handlers.
 */
package com.sy277.app.core.view.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bytedance.bdtracker.aab;
import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.FileDirManager;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ScreenUtils;
import com.bytedance.bdtracker.ToastUtils;
import com.bytedance.bdtracker.CustomViewDialog;
import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.view.redpacket.RedPacketFragment;
import com.sy277.app.core.vm.user.UserViewModel;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.glide.RoundCornersTransform;
import com.sy277.app.utils.DateUtils;
import com.sy277.app.widget.imageview.ClipRoundImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

/**
 * 用户信息
 */
public class UserInfoFragment extends BaseFragment<UserViewModel> implements View.OnClickListener
{
    private LinearLayout nicknameLayout;

    private LinearLayout accountLayout;
    private LinearLayout bindPhoneLayout;
    private LinearLayout realNameLayout;
    private LinearLayout modifyLayout;
    private Button logoutButton;
    private Button redPacketButton;
    private TextView testText;
    private ImageView realNameArrow;
    /**
     * Both dialogs are built on first use and then kept, so later openings reuse the same dialog
     * and its views.
     */
    CustomViewDialog portraitDialog;
    AlertDialog nicknameDialog;

    private TextView nicknameValue;
    private ClipRoundImageView portraitImage;
    private LinearLayout portraitLayout;

    private TextView accountTextView;
    private TextView bindPhoneTextView;
    private TextView unsavedTextView;
    private TextView realNameTextView;

    /**
     * Set by showPhoneInfo; onClick reads it to choose between changing the password and showing a
     * warning, and passes it to BindPhoneFragment.
     */
    private boolean hasBoundPhone = false;

    /**
     * Stays null until showAccountInfo finds a user bean; onActivityResult reads the picked image
     * from this path.
     */
    private File headPortraitFile = null;

    /**
     * hasCameraPermission checks this list and requestCameraPermission requests it.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        initActionBar();
        setTitleText(getAppString(R.string.gerenziliao));
        // Views are looked up and filled only after the action bar and title are set up.
        this.initViews();
    }

    private void initViews()
    {

        this.testText = findView(R.id.tv_test);
        this.accountLayout = findView(R.id.ll_user_account);
        this.accountTextView = findView(R.id.tv_user_account);
        this.bindPhoneLayout = findView(R.id.ll_bind_phone);
        this.bindPhoneTextView = findView(R.id.tv_bind_phone);
        this.unsavedTextView = findView(R.id.tv_un_save);
        this.realNameLayout = findView(R.id.ll_real_name_system);
        this.realNameTextView = findView(R.id.tv_real_name_system);
        this.realNameArrow = findView(R.id.iv_arrow_real_name_system);
        this.modifyLayout = findView(R.id.ll_modify);
        this.logoutButton = findView(R.id.btn_logout);
        this.redPacketButton = findView(R.id.btn_red_packet);
        this.nicknameLayout = findView(R.id.ll_user_nickname);
        this.nicknameValue = findView(R.id.tv_user_nickname);
        this.portraitLayout = findView(R.id.ll_user_portrait);
        this.portraitImage = findView(R.id.iv_user_portrait);

        this.bindPhoneLayout.setOnClickListener(this);
        this.modifyLayout.setOnClickListener(this);
        this.nicknameLayout.setOnClickListener(this);
        this.portraitLayout.setOnClickListener(this);


        // The button is hidden, so its listener that opens RedPacketFragment cannot fire unless
        // something makes it visible again.
        this.redPacketButton.setVisibility(View.GONE);
        this.redPacketButton.setOnClickListener(view -> {
            start(new RedPacketFragment());
        });


        //设置退出按钮背景色
        GradientDrawable drawable = new GradientDrawable();
        // The radius is 20 scaled by density: with a density of 3 the corners are 60 px.
        drawable.setCornerRadius(20f*density);
        drawable.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(drawable);
        this.logoutButton.setOnClickListener(this);

        // Fills the views from the user data cached in CertificationManager; no network request is
        // made here.
        this.refreshUserInfo();
    }

    /**
     * Each step reads the user bean from CertificationManager.getInstance().getUserInfo() on its own. If that bean is null, the views
     * keep their layout defaults.
     */
    private void refreshUserInfo()
    {
        this.showAccountInfo();
        this.showPhoneInfo();
        this.showRealNameInfo();
    }


    //账号
    private void showAccountInfo()
    {
        UserInfoVo.DataBean bean = CertificationManager.getInstance().getUserInfo();
        if (null != bean)
        {
            this.accountTextView.setText(bean.getUsername());
            this.nicknameValue.setText(bean.getUser_nickname());
            ImageLoader.loadImage(this._mActivity, bean.getUser_icon(), this.portraitImage, R.mipmap.ic_user_login);
            // The file is named after the username. For user "u123" it is
            // "u123_image_headPortrait.jpg" under FileDirManager.getInstance().getImageDir().
            // onActivityResult later reads the picked image from this path.
            this.headPortraitFile = new File(FileDirManager.getInstance().getImageDir(), bean.getUsername() + "_image_headPortrait.jpg");
            setPhotoFile(this.headPortraitFile);
        }
    }

    //绑定手机
    private void showPhoneInfo()
    {
        UserInfoVo.DataBean bean = CertificationManager.getInstance().getUserInfo();
        if (null != bean)
        {
            String boundPhone = bean.getMobile();
            //显示绑定的手机号码
            if (!TextUtils.isEmpty(boundPhone))
            {
                // A non-empty mobile hides the not-saved hint and enables the password change in
                // onClick.
                this.bindPhoneTextView.setText(boundPhone);
                this.unsavedTextView.setVisibility(View.GONE);
                this.hasBoundPhone = true;
            } else
            {
                // With no phone, the label shows the not-set string, and onClick passes that same
                // text to BindPhoneFragment as the phone argument.
                this.bindPhoneTextView.setText(getAppString(R.string.weishezhi));
                this.unsavedTextView.setVisibility(View.VISIBLE);
                this.hasBoundPhone = false;
            }
        }
    }

    //实名认证
    private void showRealNameInfo()
    {
        UserInfoVo.DataBean bean = CertificationManager.getInstance().getUserInfo();
        if (null != bean)
        {
            String realName = bean.getReal_name();
            String idCard = bean.getIdcard();
            //显示实名认证信息
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard))
            {
                // Only the masked forms are shown, joined as "name,idcard".
                realName = DateUtils.maskName(realName);
                idCard = DateUtils.maskIdCard(idCard);
                this.realNameTextView.setText(realName + "," + idCard);
                this.realNameArrow.setVisibility(View.GONE);

                // Once both fields are present the row has no listener, so a verified user cannot
                // open the certification screen again.
                this.realNameLayout.setOnClickListener(null);
            } else
            {
                this.realNameTextView.setText(getAppString(R.string.weishezhi));
                this.realNameArrow.setVisibility(View.VISIBLE);
                // Effectively final copies for the lambda; at least one of them is empty or null
                // in this branch, and CertificationFragment receives them as they are.
                String finalRealName = realName;
                String finalIdCard = idCard;
                // The result comes back in onFragmentResult under REQUEST_BIND_REAL_NAME.
                this.realNameLayout.setOnClickListener(view -> startForResult(CertificationFragment.newInstance(finalRealName, finalIdCard), REQUEST_BIND_REAL_NAME));
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_bind_phone:
                // The current label text is sent along, which is either the bound number or the
                // not-set string.
                startForResult(BindPhoneFragment.newInstance(this.hasBoundPhone, this.bindPhoneTextView.getText().toString()), REQUEST_BIND_PHONE);
                break;
            case R.id.ll_modify:
                // Changing the password is allowed only when a phone is bound; otherwise a warning
                // toast is shown.
                if (this.hasBoundPhone) start(ModifyPasswordFragment.newInstance());
                else ToastUtils.showWarning(this._mActivity, getAppString(R.string.ninhaiweibangdingshoujihao));
                break;
            case R.id.ll_user_nickname:
                this.showNicknameDialog();
                break;
            case R.id.ll_user_portrait:
                this.showPortraitDialog();
                break;
            case R.id.btn_logout:
                this.showLogoutDialog();
                break;
        }
    }

    /**
     * 展示退出登录的对话框
     */
    private void showLogoutDialog()
    {
        new AlertDialog.Builder(this._mActivity)
                .setTitle(getAppString(R.string.tishi))
                .setMessage(getAppString(R.string.shifoutuichudenglu))
                .setPositiveButton(getAppString(R.string.shi), (dialog, which) -> {
                    dialog.dismiss();
                    CertificationManager manager = CertificationManager.getInstance();
                    manager.logout();//退出后对登录信息的清除
                    // manager.logout() runs before the result and the pop. The caller gets result
                    // code 34952 with no data, and pop() then closes this screen.
                    setFragmentResult(34952, null);
                    pop();
                })
                .setNegativeButton(getAppString(R.string.fou), (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data)
    {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the phone and real-name requests are handled. RESULT_OK is passed on so the caller
        // also sees the change, and the views are refilled from CertificationManager.
        if (requestCode == REQUEST_BIND_PHONE || requestCode == REQUEST_BIND_REAL_NAME)
        {
            setFragmentResult(RESULT_OK, null);
            this.refreshUserInfo();
        }
    }

    @Override
    public Object getStateEventKey()
    {
        // No state event key is supplied to the base class.
        return null;
    }


    /**
     * Assigned together with nicknameDialog, so it is non-null only after showNicknameDialog has
     * run once.
     */
    private AppCompatEditText nickNameEdit;

    private void showNicknameDialog()
    {
        // The dialog and its edit text are created once, so text typed before a failed or
        // cancelled submit is still there on the next opening.
        if (null == this.nicknameDialog)
        {
            @SuppressLint("InflateParams")
            View dialogView = LayoutInflater.from(this._mActivity).inflate(R.layout.layout_dialog_nickname_edit, null);
            this.nickNameEdit = dialogView.findViewById(R.id.et_nick_name);
            this.nicknameDialog = new AlertDialog.Builder(this._mActivity)
                    .setTitle(getAppString(R.string.qingshurunicheng))
                    .setView(dialogView)
                    .setNegativeButton(getAppString(R.string.queding), (dialog, which) -> {
                        // Input is trimmed, so all-space input such as "   " counts as empty and
                        // triggers a warning that shows the field's hint.
                        String nickname = UserInfoFragment.this.nickNameEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(nickname))
                        {
                            ToastUtils.showWarning(this._mActivity, this.nickNameEdit.getHint());
                        } else
                        {
                            this.submitNickname(nickname);
                        }
                    }).create();
        }
        // The keyboard is requested for the edit text before the dialog is shown.
        this.showSoftInput(this.nickNameEdit);
        this.nicknameDialog.show();
    }

    private void submitNickname(String nickname)
    {
        // With no view model nothing is sent and no message is shown.
        if (null != mViewModel)
        {
            mViewModel.modifyNickname(nickname, new HttpCallback<BaseVo>()
            {
                @Override
                public void onBefore()
                {
                    super.onBefore();
                    // The loading view is shown before the request and hidden in onAfter.
                    showLoading();
                }

                @Override
                public void onAfter()
                {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo data)
                {
                    if (null != data)
                    {
                        if (data.isStateOK())
                        {
                            // The dialog may already be closed by its button, so it is dismissed
                            // only while still showing.
                            if (nicknameDialog != null)
                            {
                                if (nicknameDialog.isShowing())
                                {
                                    nicknameDialog.dismiss();
                                }
                            }
                            // The edit text is cleared so the next opening starts blank, and the
                            // label is updated at once without waiting for the refresh below.
                            nickNameEdit.getText().clear();
                            nicknameValue.setText(nickname);

                            ToastUtils.showError(_mActivity, getAppString(R.string.string_commit_tips));
                            //刷新用户信息
                            mViewModel.refreshUserData();
                        } else
                        {
                            // A reply that is not OK shows the server message; a null reply shows
                            // nothing.
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private TextView albumText;
    private TextView cameraText;
    private TextView cancelText;

    private void showPortraitDialog()
    {
        // Built on first use as a full-width bottom sheet whose height wraps its content.
        if (null == this.portraitDialog)
        {
            this.portraitDialog = new CustomViewDialog(this._mActivity,
                    LayoutInflater.from(this._mActivity).inflate(R.layout.layout_dialog_user_portrait_pick, null),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            // The three option views are looked up on the dialog itself, which holds the inflated
            // layout.
            this.albumText = portraitDialog.findViewById(R.id.tv_album);
            this.cameraText = portraitDialog.findViewById(R.id.tv_camera);
            this.cancelText = portraitDialog.findViewById(R.id.tv_cancel);
            this.cancelText.setOnClickListener(v -> {
                if (null != this.portraitDialog)
                {
                    if (this.portraitDialog.isShowing())
                    {
                        this.portraitDialog.dismiss();
                    }
                }
            });
            // Each option first closes the sheet, then acts; cancel only closes it.
            this.albumText.setOnClickListener(v -> {
                if (null != this.portraitDialog)
                {
                    if (this.portraitDialog.isShowing())
                    {
                        this.portraitDialog.dismiss();
                    }
                }
                this.openAlbum();
            });
            this.cameraText.setOnClickListener(v -> {
                if (null != this.portraitDialog)
                {
                    if (this.portraitDialog.isShowing())
                    {
                        this.portraitDialog.dismiss();
                    }
                }
                // The camera opens at once when the permission is already granted; otherwise it is
                // requested, and a grant opens the camera from requestCameraPermission.
                if (this.hasCameraPermission())
                {
                    this.openCamera();
                } else
                {
                    this.requestCameraPermission();
                }
            });
        }
        this.portraitDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 with non-null data is handled. The image is read from
        // headPortraitFile, not from the intent.
        if (requestCode == 2000 && null != data)
        {
            try
            {
                // If no user bean was found, headPortraitFile is null; the exception this throws
                // is caught and printed, and nothing is uploaded.
                String headPath = this.headPortraitFile.getPath();
                this.compressAndUpload(new File(headPath));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void compressAndUpload(final File file)
    {
        // With a null file the loading view is never shown.
        if (null == file)
            return;
        // This loading view stays up through compression. It is hidden in onError, or after the
        // upload in uploadPortrait's onAfter.
        this.showLoading(getAppString(R.string.zhengzaiyasuotupian));
        Luban.compress(_mActivity, file)
                .a(3)
                .b(200)
                .launch(new OnCompressListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onSuccess(File newFile)
                    {
                        // The compressed file, not the original, is uploaded.
                        uploadPortrait(newFile);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        error.printStackTrace();
                        hideLoading();
                        ToastUtils.showError(_mActivity, getAppString(R.string.tupianyasuoshibai));
                    }
                });
    }


    private void uploadPortrait(File file)
    {
        if (null != mViewModel)
        {
            mViewModel.uploadUserIcon(file, new HttpCallback<BaseVo>()
            {

                @Override
                public void onBefore()
                {
                    super.onBefore();
                    // The loading text switches from compressing to uploading for the network
                    // request.
                    showLoading(getAppString(R.string.zhengzaishangchuantupian));
                }

                @Override
                public void onAfter()
                {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo data)
                {
                    if (null != data)
                    {
                        if (data.isStateOK())
                        {
                            ToastUtils.showError(_mActivity, getAppString(R.string.string_commit_tips));
                            // Decoding checks that the compressed file is a readable image; Glide
                            // shows it only when decoding returns a bitmap.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            if (null != bitmap)
                                Glide.with(_mActivity)
                                        .asBitmap()
                                        .load(file.getPath())
                                        .placeholder(R.mipmap.ic_user_login)
                                        .transform(new RoundCornersTransform(_mActivity, (int) (ScreenUtils.getDensity(_mActivity) * 3), ContextCompat.getColor(_mActivity, com.sy277.app.core.R.color.white)))
                                        .into(portraitImage);
                            //通知刷新个人信息
                            mViewModel.refreshUserData();
                        } else
                        {
                            // The server message is shown when the upload is refused; a null reply
                            // shows nothing.
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void requestCameraPermission()
    {
        // Requests every entry of permissions, and the subscriber runs for each result it
        // receives.
        new RxPermissions(this)
                .b(this.permissions)
                .subscribe(permission -> {
                    // When permission.b is set the camera opens. When permission.c is set one
                    // warning asks the user to grant and retry, and otherwise a different warning
                    // is shown.
                    if (permission.b)
                    {
                        openCamera();
                    } else if (permission.c)
                    {
                        ToastUtils.showWarning(_mActivity, getAppString(R.string.qingshouquanhouzaichangshicaozuoo));
                    } else
                    {
                        ToastUtils.showWarning(_mActivity, getAppString(R.string.ninyijingzhixiangjiquanxianqingshouquanhouzaichangshicaozuoo));
                    }
                });
    }

    private boolean hasCameraPermission()
    {
        // hasPermission holds the result for the last entry checked. With the single CAMERA entry
        // that is the camera result, and an empty array would give true.
        boolean hasPermission = true;
        for (String permission : this.permissions)
        {
            hasPermission = aab.a(this._mActivity, permission);
        }
        return hasPermission;
    }

    /** 跳转请求 */
    private static final int REQUEST_BIND_PHONE = 2001;
    /**
     * These child-fragment request codes differ from the 2000 code handled in onActivityResult.
     */
    private static final int REQUEST_BIND_REAL_NAME = 2002;

    @Override
    public int getLayoutId()
    {
        // The layout inflated by the base fragment for this screen.
        return R.layout.fragment_user_info;
    }

    @Override
    public int getContentLayoutId()
    {
        // Id of the content container inside that layout, returned to the base class.
        return R.id.ll_content_layout;
    }
}
