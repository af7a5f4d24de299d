/*
 * Gives BaseFragment the gaming screen's layout and content ids and a null state-event key, and
 * clears a view cache when the fragment's view is destroyed.
 */
package com.sy277.app.appstore.audit.view.gaming;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.HashMap;

public final class GamingFragment extends BaseFragment<GamingViewModel> {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_gaming;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        // noData always returns null, so the state-event key is null.
        return noData();
    }

    public Void noData() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache;
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
