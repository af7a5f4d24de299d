/*
 * Gives EmptyPageFragment its title, R.string.deal_xiaoxi; the page has no content of its own.
 */
package com.sy277.app.appstore.deal;

import com.sy277.app.R;
import com.sy277.app.base.EmptyPageFragment;

/**
 * 消息: a titled page that shows the empty state.
 */
public class DealMessageMainFragment extends EmptyPageFragment {
    public DealMessageMainFragment() {
        super(R.string.deal_xiaoxi);
    }
}
