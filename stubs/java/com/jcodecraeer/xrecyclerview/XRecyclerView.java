// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView), which no registry here serves.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView with pull-to-refresh and load-more callbacks. No header or footer rows are added:
 * the adapter set on it is used as is, so adapter positions are list positions.
 *
 * <ul>
 * <li>Refresh: {@link #refresh()} marks a refresh as running and calls
 *     {@link LoadingListener#onRefresh()} (whether or not pull-to-refresh is enabled). A downward
 *     drag that starts with the list at its top also refreshes, when pull-to-refresh is enabled
 *     and no refresh is running. {@link #refreshComplete()} ends the refresh.</li>
 * <li>Load-more: when a scroll comes to rest ({@link #SCROLL_STATE_IDLE}) with the last item
 *     shown, load-more enabled, a listener set, no load-more or refresh running and no-more not
 *     set, the view marks load-more as running and posts {@link LoadingListener#onLoadMore()} to
 *     its message queue. A layout never loads more. {@link #loadMoreComplete()} or
 *     {@link #setNoMore(boolean)} ends it.</li>
 * <li>No-more is changed only by {@link #setNoMore(boolean)}; refresh does not clear it.</li>
 * </ul>
 * Both pull-to-refresh and load-more are enabled by default.
 */
public class XRecyclerView extends RecyclerView {

    /** Callbacks for the two gestures. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private LoadingListener loadingListener;

    private float downY = Float.NaN;
    private final int pullThreshold;

    private final Runnable dispatchLoadMore = new Runnable() {
        @Override
        public void run() {
            LoadingListener l = loadingListener;
            if (loadingMore && l != null) {
                l.onLoadMore();
            }
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullThreshold = Math.max(ViewConfiguration.get(context).getScaledTouchSlop() * 4,
                (int) (64 * context.getResources().getDisplayMetrics().density));
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Starts a refresh: marks it running and calls onRefresh on the listener, if one is set. */
    public void refresh() {
        // XRecyclerView's own refresh() does nothing unless pull-to-refresh is enabled and a
        // listener is set; here refreshing is marked in every case.
        refreshing = true;
        LoadingListener l = loadingListener;
        if (l != null) {
            l.onRefresh();
        }
    }

    /** Ends the running refresh. */
    public void refreshComplete() {
        // XRecyclerView's refreshComplete also calls setNoMore(false), which re-enables load-more;
        // here no-more stays as it was set.
        refreshing = false;
    }

    /** Ends the running load-more. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** Sets whether the list has reached its end (true stops load-more); also ends a running load-more. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? Float.NaN : ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (!Float.isNaN(downY) && ev.getRawY() - downY >= pullThreshold
                        && pullRefreshEnabled && !refreshing && loadingListener != null
                        && !canScrollVertically(-1)) {
                    refresh();
                }
                downY = Float.NaN;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = Float.NaN;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dispatchLoadMore);
        super.onDetachedFromWindow();
    }

    private void checkLoadMore() {
        if (!loadingMoreEnabled || loadingMore || refreshing || noMore || loadingListener == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (lm == null || getAdapter() == null) {
            return;
        }
        int count = lm.getItemCount();
        if (count <= 0 || lm.getChildCount() <= 0) {
            return;
        }
        if (lastVisiblePosition(lm) >= count - 1) {
            loadingMore = true;
            // XRecyclerView calls onLoadMore straight from onScrollStateChanged; here it is
            // posted, so it runs later, and it is dropped if the view detaches before that.
            post(dispatchLoadMore);
        }
    }

    private int lastVisiblePosition(LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = NO_POSITION;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        int max = NO_POSITION;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child != null && child.getBottom() > 0 && child.getTop() < getHeight()
                    && child.getRight() > 0 && child.getLeft() < getWidth()) {
                max = Math.max(max, lm.getPosition(child));
            }
        }
        return max;
    }
}
