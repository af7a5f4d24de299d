/*
 * Shows a three-page coin game screen: a ViewPager2 whose FragmentStateAdapter builds the reward,
 * level and rank pages, with a TabLayout linked to it by TabLayoutMediator. onLazyInitView wires
 * adapter, mediator and tab titles in that order, then marks the page loaded with showSuccess.
 * Views are looked up through findCachedView, which keeps id-to-view results in viewCache until
 * onDestroyView clears it, so lookups after the view is rebuilt reach the new hierarchy.
 */
package com.sy277.app.appstore.coin;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.HashMap;

public final class CoinGameDetailFragment extends BaseFragment<CoinViewModel> {
    private HashMap<Integer, View> viewCache;

    @Override
    public Object getStateEventKey() {
        return emptyResult();
    }

    public Void emptyResult() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_game_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {

            // Position 0 gives the reward page, 1 the level page, and any other position, in
            // practice 2 since getItemCount is 3, the rank page; a new instance is built each time
            // the adapter asks.
            public Fragment createFragment(int i) {
                if (i == 0) {
                    return (Fragment) new CoinRewardFragment();
                }
                if (i == 1) {
                    return (Fragment) new CoinLevelFragment();
                }
                return (Fragment) new CoinRankFragment();
            }

            public int getItemCount() {
                return 3;
            }
        };
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.viewpager2);
        viewPager2.setAdapter(fragmentStateAdapter);
        // tab titles are assigned below, after the mediator is attached
        new TabLayoutMediator((TabLayout) findCachedView(R.id.tabLayout), (ViewPager2) findCachedView(R.id.viewpager2), (tab, position) -> {
        }).attach();
        // Tab indices must follow createFragment's order, so tab 0 names the reward page, 1 the
        // level race and 2 the leaderboard; each null check skips a tab that does not exist.
        TabLayout.Tab tabAt = ((TabLayout) findCachedView(R.id.tabLayout)).getTabAt(0);
        if (tabAt != null) {
            tabAt.setText((CharSequence) "任务奖励");
        }
        TabLayout.Tab tabAt2 = ((TabLayout) findCachedView(R.id.tabLayout)).getTabAt(1);
        if (tabAt2 != null) {
            tabAt2.setText((CharSequence) "等级冲级赛");
        }
        TabLayout.Tab tabAt3 = ((TabLayout) findCachedView(R.id.tabLayout)).getTabAt(2);
        if (tabAt3 != null) {
            tabAt3.setText((CharSequence) "排行榜");
        }
        showSuccess();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public View findCachedView(int id) {
        // The map is created on first lookup, so clearViewCache on a never-used fragment finds
        // nothing to clear.
        if (this.viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view != null) {
            return view;
        }
        View root = getView();
        // Before the view exists or after it is gone, getView is null; nothing is cached then, so
        // a later call retries.
        if (root == null) {
            return null;
        }
        view = root.findViewById(id);
        // A null from findViewById is stored too, but get returns null for it, so that id is
        // searched again next time.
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
