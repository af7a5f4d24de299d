/*
 * Shows a coin ranking with two tabs, power and level, switched by a RadioGroup. onLazyInitView
 * styles both radio buttons, builds one adapter per tab from the same list of 12 empty strings,
 * and starts the RecyclerView on the power adapter. A checked-change listener then swaps both the
 * header text and the adapter on the single RecyclerView. Views come from findCachedView, whose
 * cache is cleared in onDestroyView.
 */
package com.sy277.app.appstore.coin;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CoinRankFragment extends BaseFragment<CoinViewModel> {
    private HashMap<Integer, View> viewCache;

    @Override
    public Object getStateEventKey() {
        return createViewModel();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Intrinsics.checkExpressionValueIsNotNull throws if the looked-up view is null, so a
        // layout missing rbPower, rbLevel, rlv or tvText fails here with that id's name.
        RadioButton button = (RadioButton)this.findCachedView(R.id.rbPower);
        Intrinsics.checkExpressionValueIsNotNull(button, "rbPower");
        this.styleRadioButton(button);
        button = (RadioButton)this.findCachedView(R.id.rbLevel);
        Intrinsics.checkExpressionValueIsNotNull(button, "rbLevel");
        this.styleRadioButton(button);
        List list = (List)(new ArrayList());

        // Fills the list with 12 entries, so each adapter is built with 12 items.
        for(int i = 0; i < 12; ++i) {
            list.add("");
        }

        final LeveRanklAdapter levelAdapter = new LeveRanklAdapter(R.layout.item_coin_rank_level, list);
        final PowerRankAdapter powerAdapter = new PowerRankAdapter(R.layout.item_coin_rank_power, list);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rlv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rlv");
        // The second lookup of rlv comes from the cache, so both calls act on the same
        // RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView = (RecyclerView)this.findCachedView(R.id.rlv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rlv");
        // The power adapter is shown first, which should agree with the radio button checked in
        // the layout.
        recyclerView.setAdapter((RecyclerView.Adapter)powerAdapter);
        ((RadioGroup)this.findCachedView(R.id.rg)).setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking rbLevel shows the dengji string and the level adapter; checking rbPower
                // shows the zhanli string and the power adapter; any other id leaves the screen as
                // it is.
                switch(checkedId) {
                    case R.id.rbLevel:
                        TextView textView = (TextView)CoinRankFragment.this.findCachedView(R.id.tvText);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "tvText");
                        textView.setText(getAppString(R.string.dengji));
                        RecyclerView listView = (RecyclerView)CoinRankFragment.this.findCachedView(R.id.rlv);
                        Intrinsics.checkExpressionValueIsNotNull(listView, "rlv");
                        listView.setAdapter((RecyclerView.Adapter)levelAdapter);
                        break;
                    case R.id.rbPower:
                        textView = (TextView)CoinRankFragment.this.findCachedView(R.id.tvText);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "tvText");
                        textView.setText(getAppString(R.string.zhanli));
                        listView = (RecyclerView)CoinRankFragment.this.findCachedView(R.id.rlv);
                        Intrinsics.checkExpressionValueIsNotNull(listView, "rlv");
                        listView.setAdapter((RecyclerView.Adapter)powerAdapter);
                        break;
                }

            }
        }));
        // showSuccess runs only after every lookup above has passed its null check.
        showSuccess();
    }

    @Override
    protected boolean isLazyLoad() {
        // Returns false where BaseFragment asks whether loading should be lazy.
        return false;
    }

    /**
     * Gives a radio button a state-dependent text color and pill background, built in code so both
     * tabs share one look.
     */
    private final void styleRadioButton(RadioButton button) {
        // A ColorStateList takes the first state set that matches: a checked and enabled button
        // gets white text, and the empty set catches every other state with color_666666.
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked, android.R.attr.state_enabled}, new int[0]}, new int[]{ContextCompat.getColor(_mActivity, R.color.white), ContextCompat.getColor(_mActivity, R.color.color_666666)}));
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable uncheckedDrawable = new GradientDrawable();
        // The radius is 13 scaled by density, so on a screen with density 3 the corners are 39
        // pixels.
        uncheckedDrawable.setCornerRadius(this.density * (float)13);
        uncheckedDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_dddddd));
        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setCornerRadius((float)13 * this.density);
        checkedDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_5380FD));
        // Checked buttons draw the color_5380FD shape and unchecked ones the color_dddddd shape;
        // the negative attribute means that the state is absent.
        drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        drawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
        button.setBackground(drawable);
    }

    public Void createViewModel() {
        return null;
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int id) {
        // The map is created on first use, so an unused fragment allocates nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing id is not cached as a hit: get returns null again next time and the view tree
        // is searched again.
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Without a current view hierarchy it returns null and caches nothing; the checks
                // in onLazyInitView then throw.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_game_rank;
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

    /**
     * Clearing the cache on onDestroyView stops old views from being returned after the view is
     * recreated.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
