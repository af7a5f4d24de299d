/*
 * Supplies a two-tab pager to BaseViewPagerFragment: getTabTitles returns two resource strings and
 * createFragments returns two CoinListFragment pages made with 1 and 2, in matching order.
 * initView sets the page title, marks the page loaded and only then calls initViewPager.
 */
package com.sy277.app.appstore.coin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sy277.app.R;
import com.sy277.app.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CoinInfoListFragment extends BaseViewPagerFragment<CoinViewModel> {
    private HashMap viewCache;

    @Override
    protected String[] getTabTitles() {
        String incomeTitle = getAppString(R.string.shouru);
        String expenseTitle = getAppString(R.string.zhichu);
        return new String[]{incomeTitle, expenseTitle};
    }

    @Override
    protected List<Fragment> createFragments() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(CoinListFragment.Companion.newInstance(1));
        arrayList.add(CoinListFragment.Companion.newInstance(2));
        return arrayList;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("金币明细");
        showSuccess();
        initViewPager();
    }

    @Override
    protected boolean isTabScrollable() {
        return true;
    }

    @Override
    public Object getStateEventKey() {
        return null;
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
