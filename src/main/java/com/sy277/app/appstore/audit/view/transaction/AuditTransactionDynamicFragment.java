/*
 * Shows a paged list of account trades fetched through the view model, and opens a goods detail
 * screen when a trade row is tapped. View creation, refresh and state reload go back to page 1 and
 * request it, while load-more moves to the next page. Each request sends the scene, page and page
 * size, and its callback updates the view state before the rows are handled. Page 1 replaces the
 * list and later pages append to it. An empty later page sets pageIndex to -1, which stops further
 * loads until a reset.
 */
package com.sy277.app.appstore.audit.view.transaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.CategoryListVo;
import com.bytedance.bdtracker.TradeItemVo;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.transaction.holder.AuditTradeItemHolder;
import com.sy277.app.appstore.audit.vm.transaction.AuditTransactionViewModel;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.view.main.holder.GameNoMoreItemHolder;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;

import java.util.TreeMap;

/**
 * 审核状态 账号交易动态
 */
public class AuditTransactionDynamicFragment extends BaseListFragment<AuditTransactionViewModel> {
    /**
     * Page number sent to the server; -1 means the end of the data was reached.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    //交易场景  trends(默认)  normal
    protected String sceneType = "trends";
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.chengjiaodongtai));
        // Requests the first page as soon as the view is built.
        resetPage();
        setLoadingMoreEnabled(true);
        this.setOnItemClickListener((view, position, item) -> {
            onItemClick(view, position, item);
        });
    }

    private void onItemClick(View view, int position, Object item) {
        if (item != null && item instanceof TradeItemVo) {
            TradeItemVo trade = (TradeItemVo) item;
            // Passes the trade's gid, gameid and goods picture to the detail screen, with request
            // code 0.
            startForResult(AuditTransactionGoodDetailFragment.newInstance(trade.getGid(),trade.getGameid(),trade.getGoods_pic()), 0);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetPage();
    }


    @Override
    public void onStateReload() {
        super.onStateReload();
        resetPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }


    private void resetPage() {
        pageIndex = 1;
        requestData();
    }

    private void loadNextPage() {
        // Stops load-more after an empty later page; for example, an empty page 3 sets -1, so
        // nothing is requested until resetPage sets 1 again.
        if (pageIndex < 0) return;
        pageIndex++;
        requestData();
    }

    private void requestData() {
        TreeMap<String, String> map = new TreeMap<>();
        map.clear();
        if (!TextUtils.isEmpty(sceneType)) {
            map.put("scene", sceneType);
        }
        map.put("page", String.valueOf(pageIndex));
        map.put("pagecount", String.valueOf(pageSize));
        // Clearing the no-more state on page 1 lets load-more work again after a refresh.
        if (pageIndex == 1) {
            setListNoMore(false);
        }
        // Without a view model, no request is made and the refresh indicators are not completed
        // here.
        if (mViewModel != null) {
            mViewModel.submitTransaction(map, new HttpCallback<CategoryListVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends the refresh and load-more indicators once the call is done.
                    AuditTransactionDynamicFragment.this.refreshAndLoadMoreComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    AuditTransactionDynamicFragment.this.showErrorView();
                }

                @Override
                public void onSuccess(CategoryListVo vo) {
                    AuditTransactionDynamicFragment.this.showSuccess();
                    // The success view is shown before the state check, so a non-OK reply still
                    // leaves the list visible.
                    handleResponse(vo);
                }
            });
        }
    }

    private void handleResponse(CategoryListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null && !vo.getData().isEmpty()) {
                    // Old rows are cleared only once page 1 returns items, so a refresh keeps them
                    // until new data arrives.
                    if (pageIndex == 1) {
                        clearData();
                    }
                    for (TradeItemVo item : vo.getData()) {
                        // The normal scene marks items 1 and trends marks them 2; any other scene
                        // leaves the item's scene as it is.
                        if (sceneType.equals("normal")) {
                            item.setScene(1);
                        } else if (sceneType.equals("trends")) {
                            item.setScene(2);
                        }
                    }
                    addAllData(vo.getData());
                } else {
                    // A missing or empty list on the first page shows the empty placeholder. On a later
                    // page it adds the no-more footer instead.
                    if (pageIndex == 1) {
                        clearData();
                        addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        pageIndex = -1;
                        addData(new NoMoreDataVo());
                    }
                    setListNoMore(true);
                }
            } else {
                // A non-OK reply shows its message and leaves the list unchanged.
                ToastUtils.showError(vo.getMsg());
            }
        }
    }

    public Object getHeaderView() {
        return null;
    }

    /**
     * Pull-to-refresh is on, and it routes to onRefresh, which reloads page 1.
     */
    protected boolean isRefreshEnabled() {
        return true;
    }


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Binds each item class to its holder: trade rows, the empty placeholder and the no-more
        // footer.
        return new BaseRecyclerAdapter.Builder<>().bind(TradeItemVo.class, new AuditTradeItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity)).build();
    }
}
