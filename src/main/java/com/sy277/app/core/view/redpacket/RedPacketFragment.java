package com.sy277.app.core.view.redpacket;

import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

/**
 * 红包: a titled page that shows the empty state (its only button is hidden).
 */
public class RedPacketFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.item_empty_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.hongbao));
    }
}
