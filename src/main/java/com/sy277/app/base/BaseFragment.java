/*
 * Base for the app's pages on Fragmentation's SupportFragment. onCreateView wraps the subclass
 * layout inside fragment_base, which supplies the title bar, a progress bar and an error text.
 * onViewCreated registers the page with EventBus and calls initView, whose base version creates
 * the view model; onDestroyView unregisters it. showLoading, showSuccess and showErrorView switch
 * between the content, the progress bar and the error text, and a tap on the error text leads to
 * onStateReload. Further helpers copy a picked or captured photo into a chosen file and route jump
 * descriptions to other pages.
 */
package com.sy277.app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.EventCenter;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameDetailInfoFragment;
import com.sy277.app.appstore.audit.view.game.AuditGameItemListFragment;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.news.AuditNewsListFragment;
import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.sy277.app.core.view.browser.BrowserActivity;
import com.sy277.app.core.view.kefu.FeedBackFragment;
import com.sy277.app.core.view.kefu.KefuHelper;
import com.sy277.app.core.view.rebate.RebateMainFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TreeMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类：标题栏、加载层、由泛型参数生成的 ViewModel
 */
public abstract class BaseFragment<VM> extends SupportFragment {
    /**
     * Created from the subclass's type argument; it is null until the base initView runs.
     */
    protected VM mViewModel;
    /**
     * Display density, read on each view creation; for example, 3.0 on a screen where 1 dp is 3
     * px.
     */
    protected float density;
    /**
     * The inflated fragment_base tree. findViewById searches it and returns null before
     * onCreateView has run.
     */
    private View rootView;

    public abstract int getLayoutId();

    /** The view that the loading layer covers. */
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    public Object getStateEventKey() {
        return null;
    }

    protected boolean isLazyLoad() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        density = getResources().getDisplayMetrics().density;
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        FrameLayout content = rootView.findViewById(R.id.fl_base_content);
        // The subclass layout goes inside fl_base_content, so one root holds both it and the
        // shared title bar, progress bar and error text.
        inflater.inflate(getLayoutId(), content, true);
        // The back arrow pops this fragment off the Fragmentation stack.
        rootView.findViewById(R.id.iv_title_back).setOnClickListener(v -> pop());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus needs at least one @Subscribe method to register, and onEvent provides it.
        // Registration here pairs with unregistering in onDestroyView, so events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        initView(savedInstanceState);
    }

    /** Subclasses call super first: the view model is ready after it. */
    public void initView(Bundle savedInstanceState) {
        mViewModel = ViewModels.of(this, this, _mActivity.getApplication());
    }

    public View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setTitleText(String title) {
        // Setting a title always makes the bar visible again, even on pages that hid it.
        setToolbarVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setToolbarVisibility(int visibility) {
        findViewById(R.id.fl_title_bar).setVisibility(visibility);
    }

    public void showLoading() {
        setContentVisible(false);
    }

    public void showSuccess() {
        setContentVisible(true);
    }

    /**
     * One switch serves both states. When visible, the content shows and the progress bar hides;
     * otherwise the reverse. The error text is hidden either way. If a layout has no view with
     * getContentLayoutId, the content part is skipped, while the progress bar and error text from
     * fragment_base are always present.
     */
    private void setContentVisible(boolean visible) {
        View content = findViewById(getContentLayoutId());
        if (content != null) content.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.pb_base_loading).setVisibility(visible ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_base_error).setVisibility(View.GONE);
    }

    public String getAppString(int resId) {
        return getString(resId);
    }

    /** True when logged in; otherwise opens the login screen. */
    public boolean checkLogin() {
        // The login state comes from CertificationManager.
        if (CertificationManager.getInstance().isLoggedIn()) {
            return true;
        }
        // The login screen is started with startActivity, so no result comes back to this page;
        // the caller only receives false.
        startActivity(new Intent(_mActivity, AuditLoginActivity.class));
        return false;
    }

    /** The error state: the content is hidden; a tap on the message shows loading and calls onStateReload. */
    public void showErrorView() {
        // The loading switch is reused to hide the content. The code then hides the progress bar
        // that switch just showed and shows the error text.
        setContentVisible(false);
        findViewById(R.id.pb_base_loading).setVisibility(View.GONE);
        View error = findViewById(R.id.tv_base_error);
        error.setVisibility(View.VISIBLE);
        // The listener is set anew on each call and replaces the previous one. showLoading runs
        // before onStateReload, so the progress bar is up while the subclass reloads.
        error.setOnClickListener(v -> {
            showLoading();
            onStateReload();
        });
    }

    /** Reloads the page after the error state. */
    protected void onStateReload() {
    }

    /** Shows the title bar; a page whose layout gives it a place over its header (fl_title_bar_host) gets it there, see-through. */
    public void initActionBar() {
        setToolbarVisibility(View.VISIBLE);
        // Only pages whose layout contains fl_title_bar_host move the bar; other pages keep it in
        // fragment_base. The parent check makes a second call do nothing, because the bar already
        // sits inside the host.
        ViewGroup host = (ViewGroup) findViewById(R.id.fl_title_bar_host);
        View bar = findViewById(R.id.fl_title_bar);
        if (host != null && bar.getParent() != host) {
            ((ViewGroup) bar.getParent()).removeView(bar);
            bar.setBackground(null);
            host.addView(bar);
        }
    }

    public void setBackIcon(int resId) {
        ((ImageView) findViewById(R.id.iv_title_back)).setImageResource(resId);
    }

    public void setTitleColor(int color) {
        ((TextView) findViewById(R.id.tv_title)).setTextColor(color);
    }

    public void setTitleBottomLineVisibility(int visibility) {
        findViewById(R.id.v_title_line).setVisibility(visibility);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so the caller chooses T, and a wrong type fails at the caller's
        // assignment rather than here.
        return (T) findViewById(id);
    }

    /** The message is not shown: the loading layer is a bare progress bar. */
    public void showLoading(String message) {
        showLoading();
    }

    public void hideLoading() {
        showSuccess();
    }

    /** Photo pipeline: album or camera, then onActivityResult(2000) with the image in this file. */
    public static final int REQUEST_PHOTO = 2000;
    /**
     * Must be set through setPhotoFile before the album or camera returns; with no file set,
     * onActivityResult copies nothing.
     */
    private File photoFile;

    public void setPhotoFile(File file) {
        photoFile = file;
    }

    public void openAlbum() {
        // ACTION_PICK returns a content Uri in getData, which onActivityResult streams into the
        // photo file.
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PHOTO);
    }

    /** The camera's own small picture (its "data" extra) is what lands in the file. */
    public void openCamera() {
        // No output Uri is passed, so the result carries no data Uri and onActivityResult takes
        // its Bitmap branch.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
    }

    /** Copies a picked or taken image into the photo file before subclasses read it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled results, empty intents and a missing target file are all
        // ignored. Results also arrive here through BaseActivity's forwarding loop.
        if (requestCode != REQUEST_PHOTO || resultCode != Activity.RESULT_OK || data == null || photoFile == null) return;
        try {
            // Missing parent folders are created first. FileOutputStream truncates the file, so
            // each result rewrites it from the start.
            photoFile.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(photoFile)) {
                // A data Uri is preferred over the extras; when neither is present, the truncated
                // file stays empty.
                if (data.getData() != null) {
                    try (InputStream in = _mActivity.getContentResolver().openInputStream(data.getData())) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop. Copying
                        // 20,000 bytes, for example, takes writes of 8,192, 8,192 and 3,616 bytes.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so the file may be partly written and nothing else
            // reports it.
            e.printStackTrace();
        }
    }

    /** Whether the page puts a status-bar spacer over its content; none does here. */
    protected boolean isAddStatusBarLayout() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // This mirrors the registration in onViewCreated. When a view is recreated from the back
        // stack, the page registers again, and EventBus would throw on a second registration
        // without this.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** EventCenter events posted on EventBus reach every page that has its view. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
    }

    /** The tag that, with getStateEventKey, names this page's state events. */
    protected String getStateEventTag() {
        return null;
    }

    public void setTitleBottomLineColor(int color) {
        findViewById(R.id.v_title_line).setBackgroundColor(color);
    }

    /** Runs the action; downloads go to the app's own folder, which needs no permission. */
    public void checkAndRun(Runnable action) {
        action.run();
    }

    public boolean canStartFragment() {
        return isAdded();
    }

    public void goGameDetail(int gameid, int type) {
        start(AuditGameDetailInfoFragment.newInstance(gameid, type));
    }

    public void goApplyRebate() {
        start(new RebateMainFragment());
    }

    /** Opens the page a jump names (page_type with its param): the H5 pages' jumps and the banners reach it. */
    public void appJump(AppBaseJumpInfoBean vo) {
        // page_type is first mapped to a number, and the second switch acts on that number. An
        // unknown page_type keeps -1 and falls to the default, which does nothing.
        BaseFragment<?> fragment = this;
        Activity activity = _mActivity;
        int page_type_value = -1;
        AppBaseJumpInfoBean.ParamBean param = vo.getParam();
        String page_type = vo.getPage_type();
        // page_type must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (page_type) {
            case "gameinfo":
                page_type_value = 0;
                break;
            case "activityinfo":
                page_type_value = 1;
                break;
            case "url":
                page_type_value = 2;
                break;
            case "reward":
                page_type_value = 3;
                break;
            case "gamelist":
                page_type_value = 4;
                break;
            case "gonglv":
                page_type_value = 5;
                break;
            case "kefu":
                page_type_value = 6;
                break;
            case "inivite":
                page_type_value = 7;
                break;
            case "appopinion":
                page_type_value = 8;
                break;
        }
        //跳转值 page_type_value
        switch (page_type_value) {
            case 0://游戏详情
                // gameid and game_type are read from param without a null check, so a gameinfo
                // jump needs a param.
                fragment.goGameDetail(param.getGameid(), param.getGame_type());
                break;
            case 1://活动详情
                break;
            case 2://图文详情
                BrowserActivity.launch(activity, param.getUrl(), false, null, null);
                break;
            case 3://领取礼包
                if (param != null) {
                    fragment.checkLogin();
                }
                break;
            case 4://打开游戏分类
                // The list request is described by params: api gamelist_v3 with the jump's
                // genre_id. The genre name becomes the list page's title.
                TreeMap<String, String> params = new TreeMap<>();
                params.put("api", "gamelist_v3");
                params.put("genre_id", param.getGenre_id());
                fragment.start(AuditGameItemListFragment.newInstance(param.getGenre_name(), params));
                break;
            case 5://攻略
                fragment.start(new AuditNewsListFragment());
                break;
            case 6://联系客服
                KefuHelper.INSTANCE.open(activity, false);
                break;
            case 7://跳转到推荐好友页
                if (!isLoggedIn()) {
                    fragment.checkLogin();
                }
                break;
            case 8://跳转到App意见反馈页
                // checkLogin returns false after opening the login screen, so feedback opens only
                // for a logged-in user.
                if (fragment.checkLogin()) fragment.start(new FeedBackFragment());
                break;
            default:
                break;
        }
    }

    /**
     * This is the same check as checkLogin, but it does not open the login screen.
     */
    private boolean isLoggedIn() {

        return CertificationManager.getInstance().isLoggedIn();
    }
}
