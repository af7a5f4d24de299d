/*
 * Base for the app's activities on Fragmentation's SupportActivity. onCreate registers the
 * activity with AppManager, builds the view model from the class's type argument, sets the layout
 * and then calls initView, so subclasses find both ready. onDestroy removes the activity from
 * AppManager again.
 */
package com.sy277.app.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.sy277.app.utils.AppManager;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 页面基类：布局、由泛型参数生成的 ViewModel、Activity 栈登记
 */
public abstract class BaseActivity<VM extends ViewModel> extends SupportActivity {
    protected VM mViewModel;

    public abstract int getLayoutId();

    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // The view model is built before setContentView and initView, so initView can already use
        // mViewModel.
        mViewModel = ViewModels.of(this, this, getApplication());
        setContentView(getLayoutId());
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // The activity leaves AppManager's list before the framework's teardown runs.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public String getAppString(int resId) {
        return getString(resId);
    }

    /** Results of pickers started by the activity itself (e.g. request 17) reach its fragments too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, so each one must filter by request code, as
        // BaseFragment does with REQUEST_PHOTO. Only fragments added directly to this activity's
        // manager are reached, not their child fragments.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Activities have no loading layer: their content is always shown. */
    public void showSuccess() {
    }

    /** The status bar keeps the theme's colour. */
    public void initStatusBar() {
    }
}
