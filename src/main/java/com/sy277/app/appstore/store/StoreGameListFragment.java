/*
 * The store page for module code 2, showing fragment_store_base with its content in
 * ll_content_layout and emptying its view cache when its view is destroyed.
 */
package com.sy277.app.appstore.store;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.HashMap;

public final class StoreGameListFragment extends BaseFragment<StoreViewModel> {
    private HashMap viewCache;

    @Override
    public Void getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_base;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
