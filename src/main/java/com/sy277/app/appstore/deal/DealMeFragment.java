package com.sy277.app.appstore.deal;

import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

/**
 * 我的: a titled page that shows the empty state.
 */
public class DealMeFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.item_empty_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.deal_wode));
    }
}
