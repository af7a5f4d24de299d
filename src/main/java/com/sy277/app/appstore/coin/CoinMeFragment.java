/*
 * Builds the coin profile page, wiring four text entries to open other screens inside
 * FragmentHolderActivity. Views are looked up through findCachedView, whose map is filled during
 * onLazyInitView and emptied in onDestroyView, so a recreated view hierarchy is searched afresh.
 * Message, feedback and coin info entries open only after checkLogin passes, while settings opens
 * without that check. The anonymous listeners reach the hosting activity through the static
 * getHostActivity.
 */
package com.sy277.app.appstore.coin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.kefu.FeedBackFragment;
import com.sy277.app.core.view.setting.SettingManagerFragment;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

public final class CoinMeFragment extends BaseFragment<CoinViewModel> {
    /**
     * Maps a view id to its found view. It is created on first lookup and lives only as long as
     * the current view hierarchy.
     */
    private HashMap<Integer, View> viewCache;
    @Override
    public Object getStateEventKey() {
        return createViewModel();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showSuccess();
        // Each entry is wired only if it exists in the layout, so a layout without one of these
        // ids skips that listener instead of failing.
        TextView messageView = (TextView)this.findCachedView(R.id.tvMessage);
        if (messageView != null) {
            messageView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Opens the message list only when checkLogin returns true; otherwise the
                    // click does nothing here.
                    if (CoinMeFragment.this.checkLogin()) {
                        FragmentHolderActivity.startFragmentInActivity(getHostActivity(CoinMeFragment.this), new CoinMessageFragment());
                    }

                }
            }));
        }

        TextView feedbackView = (TextView)this.findCachedView(R.id.tvFeedback);
        if (feedbackView != null) {
            feedbackView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (CoinMeFragment.this.checkLogin()) {
                        FragmentHolderActivity.startFragmentInActivity(getHostActivity(CoinMeFragment.this), new FeedBackFragment());
                    }

                }
            }));
        }

        TextView coinInfoView = (TextView)this.findCachedView(R.id.tvCoinInfo);
        if (coinInfoView != null) {
            coinInfoView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (CoinMeFragment.this.checkLogin()) {
                        FragmentHolderActivity.startFragmentInActivity(getHostActivity(CoinMeFragment.this), new CoinInfoListFragment());
                    }

                }
            }));
        }

        TextView settingView = (TextView)this.findCachedView(R.id.tvSetting);
        if (settingView != null) {
            settingView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Unlike the other three entries, settings opens without a login check.
                    FragmentHolderActivity.startFragmentInActivity(getHostActivity(CoinMeFragment.this), new SettingManagerFragment());
                }
            }));
        }

    }

    /**
     * Always returns null, which getStateEventKey passes on as the key.
     */
    public Void createViewModel() {
        return null;
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int id) {
        // The map is created lazily so a fragment whose views are never queried allocates nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result is not remembered as a hit: a later call sees null from get and searches
        // the view tree again.
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists, or after it is destroyed, getView is null, so the method
                // returns null without touching the cache.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_me;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Static accessor used by the click listeners to get the activity field _mActivity for
     * starting new screens.
     */
    public static final SupportActivity getHostActivity(CoinMeFragment fragment) {
        return fragment._mActivity;
    }
}
