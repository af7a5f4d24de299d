package com.sy277.app.core.view.rebate;

import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

/**
 * 申请返利: a titled page that shows the empty state.
 */
public class RebateMainFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.item_empty_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.shenqingfanli));
    }
}
