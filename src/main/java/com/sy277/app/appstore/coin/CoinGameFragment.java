/*
 * Serves as the coin game tab's entry point: once lazily initialised it marks itself loaded with
 * showSuccess and at once opens CoinGameDetailFragment through
 * FragmentHolderActivity.startFragment, so the game content shows there rather than here.
 * CoinMainActivity relies on this when it moves the bottom bar back off this tab on resume.
 */
package com.sy277.app.appstore.coin;

import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.view.FragmentHolderActivity;

import java.util.HashMap;

public final class CoinGameFragment extends BaseFragment<CoinViewModel> {
    private HashMap viewCache;

    @Override
    public Object getStateEventKey() {
        return emptyResult();
    }

    public Void emptyResult() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_game;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showSuccess();
        FragmentHolderActivity.startFragment(_mActivity, new CoinGameDetailFragment(), true);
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
