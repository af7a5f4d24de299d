package com.sy277.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.bdtracker.CertificationManager;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 页面基类：标题栏、加载层、由泛型参数生成的 ViewModel
 */
public abstract class BaseFragment<VM> extends SupportFragment {
    protected VM mViewModel;
    protected float density;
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
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        FrameLayout content = rootView.findViewById(R.id.fl_base_content);
        inflater.inflate(getLayoutId(), content, true);
        rootView.findViewById(R.id.iv_title_back).setOnClickListener(v -> pop());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

    private void setContentVisible(boolean visible) {
        View content = findViewById(getContentLayoutId());
        if (content != null) content.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.pb_base_loading).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public String getAppString(int resId) {
        return getString(resId);
    }

    /** True when logged in; otherwise opens the login screen. */
    public boolean checkLogin() {
        if (CertificationManager.getInstance().isLoggedIn()) {
            return true;
        }
        startActivity(new Intent(_mActivity, AuditLoginActivity.class));
        return false;
    }

    /** Shows the title bar (its back button pops the page) with title. */
    public void initActionBackBarAndTitle(String title) {
        setTitleText(title);
    }

    /** The retry of a failed page load. */
    protected void onStateReload() {
    }

    /** Whether the page puts a status-bar spacer over its content; none does here. */
    protected boolean isAddStatusBarLayout() {
        return false;
    }
}
