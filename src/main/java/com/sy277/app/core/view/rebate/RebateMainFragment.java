/*
 * Passes its title resource to EmptyPageFragment, which draws the title and empty state.
 */
package com.sy277.app.core.view.rebate;

import com.sy277.app.R;
import com.sy277.app.base.EmptyPageFragment;

/**
 * 申请返利: a titled page that shows the empty state.
 */
public class RebateMainFragment extends EmptyPageFragment {
    public RebateMainFragment() {
        super(R.string.shenqingfanli);
    }
}
