/*
 * Gives EmptyPageFragment its title, R.string.deal_wode; the page has no content of its own.
 */
package com.sy277.app.appstore.deal;

import com.sy277.app.R;
import com.sy277.app.base.EmptyPageFragment;

/**
 * 我的: a titled page that shows the empty state.
 */
public class DealMeFragment extends EmptyPageFragment {
    public DealMeFragment() {
        super(R.string.deal_wode);
    }
}
