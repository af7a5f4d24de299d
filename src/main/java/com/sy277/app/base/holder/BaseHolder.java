/*
 * Per-class row binder used by BaseRecyclerAdapter: it gives the layout to inflate, wraps the
 * inflated view in a holder and fills that holder for each item. One instance serves all rows of
 * its class, so per-row state belongs in the view holder, not in fields here.
 */
package com.sy277.app.base.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.base.BaseFragment;

/**
 * Binds one class of rows; one instance serves every row of that class in its adapter.
 */
public abstract class BaseHolder {
    protected final Context mContext;
    /** The fragment that the adapter holds under R.id.tag_fragment. */
    protected BaseFragment mFragment;

    public BaseHolder(Context context) {
        this.mContext = context;
    }

    public abstract int getLayoutId();

    /** A plain view holder; override it for one that keeps its views. */
    public AbsHolder createHolder(View itemView) {
        return new AbsHolder(itemView) {
        };
    }

    protected abstract void bindHolder(RecyclerView.ViewHolder holder, Object item);

    /** Called by the adapter for each row of this holder's class. */
    public final void bind(RecyclerView.ViewHolder holder, Object item) {
        bindHolder(holder, item);
    }

    /**
     * Until the adapter's setTag passes the fragment in, mFragment is null.
     */
    public void setFragment(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }
}
