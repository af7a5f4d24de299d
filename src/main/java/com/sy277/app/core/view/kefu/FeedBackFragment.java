/*
 * Passes its title resource to EmptyPageFragment, which draws the title and empty state.
 */
package com.sy277.app.core.view.kefu;

import com.sy277.app.R;
import com.sy277.app.base.EmptyPageFragment;

/**
 * 意见反馈: a titled page that shows the empty state.
 */
public class FeedBackFragment extends EmptyPageFragment {
    public FeedBackFragment() {
        super(R.string.coin_fankui);
    }
}
