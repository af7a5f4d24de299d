/*
 * Opens a fragment instance in an activity of its own. The instance cannot travel in an Intent, so
 * startFragmentInActivity keeps it in a static map under a new int key and passes only the key.
 * initView then removes it by that key and loads it as the root of the container.
 */
package com.sy277.app.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Shows one fragment as a page of its own.
 */
public class FragmentHolderActivity extends BaseActivity {
    private static final String EXTRA_FRAGMENT_KEY = "fragment_key";
    private static final Map<Integer, SupportFragment> PENDING = new HashMap<>();
    private static int nextKey;

    public static void startFragment(Activity activity, SupportFragment fragment) {
        startFragmentInActivity(activity, fragment);
    }

    public static void startFragment(Activity activity, SupportFragment fragment, boolean flag) {
        startFragmentInActivity(activity, fragment);
    }

    public static void startFragmentInActivity(Context context, SupportFragment fragment) {
        int key;
        synchronized (PENDING) {
            // Keys start at 1, so the default of 0 for a missing extra finds nothing; the lock
            // covers both the counter and the map.
            key = ++nextKey;
            PENDING.put(key, fragment);
        }
        Intent intent = new Intent(context, FragmentHolderActivity.class).putExtra(EXTRA_FRAGMENT_KEY, key);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SupportFragment fragment;
        synchronized (PENDING) {
            fragment = PENDING.remove(getIntent().getIntExtra(EXTRA_FRAGMENT_KEY, 0));
        }
        if (fragment != null) {
            loadRootFragment(R.id.fl_container, fragment);
        } else if (savedInstanceState == null) {
            finish();
        }
    }
}
