/*
 * Turns the app bar's scroll offset into three states and reports only the transitions to the
 * subclass.
 */
package com.bytedance.bdtracker;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 标题栏展开、收起、中间三态的变化
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first offset in mid range reports nothing, while a first offset of 0
     * reports EXPANDED.
     */
    private State current = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a scroll range of 300, offset 0 gives EXPANDED, -300 gives COLLAPSED and -150 gives
        // IDLE; 0 is tested first, so a bar with a range of 0 at offset 0 counts as expanded.
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
