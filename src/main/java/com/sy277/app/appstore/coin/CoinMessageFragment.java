/*
 * Gives EmptyPageFragment its title, R.string.coin_xiaoxi; the page has no content of its own.
 */
package com.sy277.app.appstore.coin;

import com.sy277.app.R;
import com.sy277.app.base.EmptyPageFragment;

/**
 * 我的消息: a titled page that shows the empty state.
 */
public class CoinMessageFragment extends EmptyPageFragment {
    public CoinMessageFragment() {
        super(R.string.coin_xiaoxi);
    }
}
