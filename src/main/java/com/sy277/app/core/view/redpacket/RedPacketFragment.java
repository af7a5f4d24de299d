/*
 * Gives EmptyPageFragment its title resource; the base class provides the empty page and its
 * button.
 */
package com.sy277.app.core.view.redpacket;

import com.sy277.app.R;
import com.sy277.app.base.EmptyPageFragment;

/**
 * 红包: a titled page that shows the empty state (its only button is hidden).
 */
public class RedPacketFragment extends EmptyPageFragment {
    public RedPacketFragment() {
        super(R.string.hongbao);
    }
}
