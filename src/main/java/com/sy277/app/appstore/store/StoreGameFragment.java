/*
 * A store page that shows fragment_store_base with its content in ll_content_layout. StoreFragment
 * creates one through newInstance for each of module codes 5 to 8, and the page empties its view
 * cache when its view is destroyed.
 */
package com.sy277.app.appstore.store;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.HashMap;

public final class StoreGameFragment extends BaseFragment<StoreViewModel> {
    public static final Companion companion = new Companion(null);
    private HashMap viewCache;

    @Override
    public Void getStateEventKey() {
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each call builds a new instance; StoreFragment passes types 1 to 4 with false.
         */
        public final StoreGameFragment newInstance(int type, boolean isLoadGame) {
            return new StoreGameFragment();
        }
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
        // Clearing is skipped while the cache is null.
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
