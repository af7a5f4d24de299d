/*
 * Base for list screens: bindViews gives an XRecyclerView the subclass's layout manager and
 * adapter, and sends pulls to onRefresh and scroll-end loads to onLoadMore. Subclasses override
 * those two to request page 1 or the next page. They pass each answer to showPage and then call
 * refreshAndLoadMoreComplete. The adapter's list is the only row state, and the view fields stay
 * null until initView has run bindViews.
 */
package com.sy277.app.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sy277.app.R;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;

import java.util.List;

/**
 * A list page with pull-to-refresh, load-more and a no-more end.
 */
public abstract class BaseListFragment<VM> extends BaseFragment<VM> implements XRecyclerView.LoadingListener {
    protected XRecyclerView mRecyclerView;
    /** Slot above the list. */
    protected FrameLayout containerLayout;
    protected BaseRecyclerAdapter mAdapter;

    /**
     * May return null; bindViews then leaves the list without an adapter, and every data method
     * here does nothing.
     */
    protected abstract BaseRecyclerAdapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    public int getPageCount() {
        return 12;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
    }

    protected void bindViews() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        containerLayout = (FrameLayout) findViewById(R.id.fl_list_container);
        mRecyclerView.setLayoutManager(createLayoutManager());
        mAdapter = createAdapter();
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.setLoadingListener(this);
    }

    /** The first load. */
    protected void initData() {
        onRefresh();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mRecyclerView.setPullRefreshEnabled(enabled);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mRecyclerView.setLoadingMoreEnabled(enabled);
    }

    /** Reloads from the first page, as a pull does. */
    public void beginRefresh() {
        mRecyclerView.refresh();
    }

    @Override
    public void onRefresh() {
        // Clears the no-more flag so load-more works again after an earlier last page; overrides
        // should call super before requesting page 1.
        mRecyclerView.setNoMore(false);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Stops both indicators, so one call fits the answer to either request; showPage does not stop
     * them itself.
     */
    public void refreshAndLoadMoreComplete() {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    public void setListNoMore(boolean noMore) {
        mRecyclerView.setNoMore(noMore);
    }

    /**
     * Does not notify the adapter, so callers that clear without adding anything must call
     * notifyData.
     */
    public void clearData() {
        if (mAdapter != null) mAdapter.clearData();
    }

    public void addData(Object item) {
        if (mAdapter == null) return;
        mAdapter.addData(item);
        mAdapter.notifyDataSetChanged();
    }

    public void addAllData(List<?> items) {
        if (mAdapter == null) return;
        mAdapter.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyData() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one page of rows: the first page replaces the list, or shows the empty row when it has
     * none; a page shorter than getPageCount() ends the list with the no-more row.
     */
    public void showPage(int page, List<?> rows) {
        if (page == 1) clearData();
        // An empty first page shows only the empty row and stops load-more, without adding the
        // no-more row.
        if (page == 1 && (rows == null || rows.isEmpty())) {
            addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
            setListNoMore(true);
            return;
        }
        if (rows != null) addAllData(rows);
        // With getPageCount() at 12, page 2 with 12 rows leaves load-more on. Page 3 with 5 rows
        // appends them, turns load-more off and adds the no-more row. A null page after the first
        // adds only the no-more row.
        if (rows == null || rows.size() < getPageCount()) {
            setListNoMore(true);
            addData(new NoMoreDataVo());
        }
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        if (mAdapter != null) mAdapter.setOnItemClickListener(listener);
    }

    /** A last row drawn by its class's holder; clearData removes it with the rest. */
    public void addFooter(Object footer) {
        // The footer's class must be bound in the adapter's builder, or the adapter throws when it
        // asks for that row's view type.
        addData(footer);
    }

    /** Ends the running load-more. */
    public void loadMoreEnd() {
        mRecyclerView.loadMoreComplete();
    }
}
