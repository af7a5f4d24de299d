/*
 * Shows the coin home screen from the fragment_coin_main layout and marks its content as shown
 * once lazy initialization runs. It has no state event key, since getStateEventKey hands back the
 * null from createViewModel.
 */
package com.sy277.app.appstore.coin;

import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.HashMap;

public final class CoinMainFragment extends BaseFragment<CoinViewModel> {
    private HashMap viewCache;
    @Override
    public Object getStateEventKey() {
        return createViewModel();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showSuccess();
    }

    public Void createViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_main;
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

    /**
     * Empties the view cache so views from a destroyed view hierarchy are not kept after
     * onDestroyView.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
