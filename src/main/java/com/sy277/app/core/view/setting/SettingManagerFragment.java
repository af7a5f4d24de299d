/*
 * Passes its title resource to EmptyPageFragment, which draws the title and empty state.
 */
package com.sy277.app.core.view.setting;

import com.sy277.app.R;
import com.sy277.app.base.EmptyPageFragment;

/**
 * 设置: a titled page that shows the empty state.
 */
public class SettingManagerFragment extends EmptyPageFragment {
    public SettingManagerFragment() {
        super(R.string.coin_shezhi);
    }
}
