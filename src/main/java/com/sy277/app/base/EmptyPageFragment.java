/*
 * Page with a fixed layout that shows the empty-data layout. After BaseFragment's own view setup,
 * it sets its title from the string resource a subclass passes to the constructor.
 */
package com.sy277.app.base;

import android.os.Bundle;

import com.sy277.app.R;

/**
 * A titled page in the empty state: the pages that their callers only open.
 */
public abstract class EmptyPageFragment extends BaseFragment {
    private final int titleRes;

    protected EmptyPageFragment(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_empty_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(titleRes));
    }
}
