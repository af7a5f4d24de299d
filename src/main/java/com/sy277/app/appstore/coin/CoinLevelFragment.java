/*
 * Shows the level race page of the coin game pager as a vertical RecyclerView filled by
 * LevelRaceAdapter with a fixed list of twelve empty strings. On lazy init it marks itself loaded,
 * sets a LinearLayoutManager and then attaches the adapter. Views are found through
 * findCachedView, whose id-to-view map is cleared in onDestroyView so a rebuilt view is searched
 * afresh.
 */
package com.sy277.app.appstore.coin;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class CoinLevelFragment extends BaseFragment<CoinViewModel> {
    private HashMap<Integer, View> viewCache;

    @Override
    public Object getStateEventKey() {
        return emptyResult();
    }

    public Void emptyResult() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_game_level;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showSuccess();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this._mActivity));
        // placeholder rows for the level race list
        ArrayList arrayList = new ArrayList();
        // Twelve entries give exactly twelve rows, each bound to an empty string.
        for (int i = 0; i < 12; i++) {
            arrayList.add("");
        }
        // Same id as above, so this lookup is served from viewCache without another findViewById.
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rlv);
        recyclerView2.setAdapter(new LevelRaceAdapter(R.layout.item_coin_level_race, arrayList));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view != null) {
            return view;
        }
        View root = getView();
        // No view yet or any more: return null without caching, so the next call tries again.
        if (root == null) {
            return null;
        }
        view = root.findViewById(id);
        viewCache.put(id, view);
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
