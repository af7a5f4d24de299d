/*
 * Shows one paged list of games fetched with the request map passed to newInstance, with an
 * optional header row above it. Refresh resets page to 1 and load-more increments it. Both paths
 * go through loadGames, which copies the params, adds page and pagecount, and asks the view model.
 * The reply's games and items are merged into one batch of rows. The first page replaces the whole
 * list; later pages are appended. The header text, empty placeholder and end-of-list flag are
 * decided from the page that was requested and the size of the batch.
 */
package com.sy277.app.appstore.audit.view.game;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.GameInfo;
import com.bytedance.bdtracker.GameItemListVo;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.bytedance.bdtracker.GameListHeaderVo;
import com.bytedance.bdtracker.uv;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.holder.AuditGameCollectionHeaderItemHolder;
import com.sy277.app.appstore.audit.view.game.holder.GameItemHolder;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditGameNormalItemHolder;
import com.sy277.app.appstore.audit.vm.game.AuditGameViewModel;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 审核版游戏列表：params 指定接口（及其字段）的游戏分页，可带一行说明
 */
public class AuditGameItemListFragment extends BaseListFragment<AuditGameViewModel> {

    /**
     * Passes an empty header, so no header row is shown.
     */
    public static AuditGameItemListFragment newInstance(String title, TreeMap params) {
        return newInstance(title, "", params);
    }

    /** header: the text of the collection header above the games; none when empty. */
    public static AuditGameItemListFragment newInstance(String title, String header, TreeMap params) {
        AuditGameItemListFragment fragment = new AuditGameItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("header", header);
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String title;
    private String header;
    /**
     * Starts empty and is replaced by the map from the arguments in initView. It holds only the
     * caller's keys, never page or pagecount.
     */
    private TreeMap<String, String> params = new TreeMap<>();
    /**
     * One-based page number. onRefresh sets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int page = 1;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(GameListHeaderVo.class, new AuditGameCollectionHeaderItemHolder(_mActivity))
                .bind(uv.a.class, new GameItemHolder(_mActivity))
                .bind(GameInfo.class, new AuditGameNormalItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView(Bundle savedInstanceState) {
        // The fields are filled before super.initView and initData run, so anything those calls
        // start already sees the title, header and params.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            header = getArguments().getString("header");
            params = (TreeMap<String, String>) getArguments().getSerializable("params");
        }
        super.initView(savedInstanceState);
        setTitleText(title);
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadGames();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadGames();
    }

    /** A page shorter than getPageCount() ends the list; an empty first page shows the empty row. */
    private void loadGames() {
        if (mViewModel == null) return;
        // A copy is made so that page and pagecount never get written into the shared params map.
        TreeMap<String, String> request = new TreeMap<>(params);
        request.put("page", String.valueOf(page));
        request.put("pagecount", String.valueOf(getPageCount()));
        // Captures the requested page, so the reply is judged by the page it answers even if page
        // changes before the reply arrives.
        final int loading = page;
        mViewModel.uploadGame(request, new HttpCallback<GameItemListVo>() {
            @Override
            public void onAfter() {
                // Kept in onAfter so the indicators stop apart from the state checks made in
                // onSuccess.
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(GameItemListVo vo) {
                // A non-OK reply shows its message and leaves the current rows as they are.
                if (!vo.isStateOK()) {
                    ToastUtils.showError(_mActivity, vo.getMsg());
                    return;
                }
                List<Object> rows = new ArrayList<>();
                // Games come first, then items, and both are treated as one batch of rows.
                if (vo.getData() != null && vo.getData().getGames() != null) rows.addAll(vo.getData().getGames());
                if (vo.getData() != null && vo.getData().getItems() != null) rows.addAll(vo.getData().getItems());
                // Only the first page rebuilds the list: clear it, add the header if there is
                // text, and add the empty row if the batch has no rows. A first page with zero
                // rows therefore shows the header (if any) and the empty row, and also ends the
                // list.
                if (loading == 1) {
                    clearData();
                    if (!TextUtils.isEmpty(header)) addData(new GameListHeaderVo(header));
                    if (rows.isEmpty()) addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                }
                addAllData(rows);
                // If getPageCount() is 12, a batch of 12 rows keeps load-more open, while a batch
                // of 7 ends the list.
                setListNoMore(rows.size() < getPageCount());
            }
        });
    }
}
