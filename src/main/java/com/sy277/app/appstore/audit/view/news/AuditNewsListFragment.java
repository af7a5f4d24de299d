/*
 * Shows a paged news list. Each page is read synchronously from NewsViewModel.getNewsList using a
 * zero-based index. Pull-to-refresh sets the index to 0 and load-more increments it. loadNews then
 * clears the list on page 0, appends the results and ends both spinners. Tapping an article writes
 * its URL and a no-picture flag to the default MMKV store, then opens BrowserFragment, through the
 * parent fragment when one exists.
 */
package com.sy277.app.appstore.audit.view.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.NewsArticleVo;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.vm.news.NewsViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.view.browser.BrowserFragment;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 审核专用版-资讯列表
 */
public class AuditNewsListFragment extends BaseListFragment<NewsViewModel> {

    /**
     * Zero-based page index: onRefresh sets it to 0, and each onLoadMore adds one before loading.
     */
    int pageIndex = 0;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(NewsArticleVo.class, new AuditNewsItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Content is shown at once, because loadNews receives its list as a return value and has
        // no loading phase to wait for.
        showSuccess();
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(true);
        initData();
        setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));
    }

    private void onItemClick(View view, int position, Object data) {
        if (data != null && data instanceof NewsArticleVo) {
            // The URL and the flag are passed through MMKV keys rather than fragment arguments.
            // Both are written before start runs.
            MMKV.defaultMMKV().putString("BROWSER_URL", ((NewsArticleVo) data).getUrl());
            MMKV.defaultMMKV().putBoolean("BROWSER_NO_PIC", true);
            start(new BrowserFragment());
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // When this fragment is hosted inside a parent, the new fragment is started from that
        // parent rather than from this child. A parent that is not a BaseFragment would make the
        // cast throw a ClassCastException.
        BaseFragment pf = (BaseFragment) getParentFragment();
        if (pf != null) {
            pf.start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageIndex = 0;
        loadNews();
    }

    @Override
    public void onLoadMore() {

        super.onLoadMore();

        pageIndex++;

        loadNews();
    }

    private void loadNews() {
        if (mViewModel == null) return;
        ArrayList<NewsArticleVo> vos = mViewModel.getNewsList(pageIndex);
        // A null or empty page turns on no-more and shows a toast. The index is not stepped back,
        // so a later load-more asks for the next index.
        if (vos != null && vos.size() > 0) {
            // Only the first page replaces the old items; later pages are appended after them.
            if (pageIndex == 0) {
                clearData();
            }
            addAllData(vos);
            mRecyclerView.setNoMore(false);
        } else {
            mRecyclerView.setNoMore(true);
            ToastUtils.showError(_mActivity,
                    getAppString(R.string.meiyougengduozixunle));
        }
        refreshAndLoadMoreComplete();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
