/*
 * Hands one title resource to EmptyPageFragment; the base class supplies everything else this page
 * shows.
 */
package com.sy277.app.core.view.activity;

import com.sy277.app.R;
import com.sy277.app.base.EmptyPageFragment;

/**
 * 活动公告: a titled page that shows the empty state.
 */
public class ActivityAnnouncementFragment extends EmptyPageFragment {
    public ActivityAnnouncementFragment() {
        super(R.string.huodonggonggao);
    }
}
