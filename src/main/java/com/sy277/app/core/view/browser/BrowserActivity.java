/*
 * Opens the in-app browser. launch stores the address and the no-images flag in the default MMKV
 * store and starts this activity with only the title as an intent extra. initView then puts a
 * BrowserFragment into the holder layout and gives it that title as its argument, while the
 * fragment reads the address and flag back from MMKV.
 */
package com.sy277.app.core.view.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.base.BaseActivity;
import com.tencent.mmkv.MMKV;

/**
 * 内置浏览器的独立页面：标题栏加 BrowserFragment
 */
public class BrowserActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";

    /**
     * Hands url and noPic to BrowserFragment through the default MMKV store, as the news list does.
     * The gameId has no reader in the code.
     */
    public static void launch(Activity activity, String url, boolean noPic, String title, String gameId) {
        MMKV.defaultMMKV().putString(BrowserFragment.KEY_URL, url);
        MMKV.defaultMMKV().putBoolean(BrowserFragment.KEY_NO_PIC, noPic);
        // Every launch writes the same two MMKV keys, so the fragment always sees the values
        // stored by the most recent launch.
        activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra(EXTRA_TITLE, title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A fragment is added only on first creation; after the activity is recreated, the
        // restored fragment stays and no second browser is added.
        if (savedInstanceState == null) {
            BrowserFragment fragment = new BrowserFragment();
            Bundle args = new Bundle();
            args.putString(BrowserFragment.ARG_TITLE, getIntent().getStringExtra(EXTRA_TITLE));
            fragment.setArguments(args);
            loadRootFragment(R.id.fl_container, fragment);
        }
    }
}
