/*
 * Shows a paged list of information items fetched through InformationViewModel. initView shows the
 * content and starts a refresh. Refresh and state reload reset page to 1, and load-more advances
 * it, and each of them then calls loadData. loadData asks for pageSize items of the current page,
 * and its callback replaces or appends rows, shows an empty placeholder, or marks the list
 * finished. The page field is shared between these triggers and the callback, and a value of -1 in
 * it means no more pages.
 */
package com.sy277.app.appstore.audit.view.information;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.bytedance.bdtracker.InformationListVo;
import com.bytedance.bdtracker.InformationVo;
import com.bytedance.bdtracker.EventKeys;
import com.google.gson.Gson;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.main.holder.InformationItemHolder;
import com.sy277.app.appstore.audit.vm.information.InformationViewModel;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;

/**
 * 资讯列表
 */
public class AuditInformationListFragment extends BaseListFragment<InformationViewModel> {


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Rows of type InformationVo use InformationItemHolder and the EmptyDataVo placeholder uses
        // EmptyItemHolder. The adapter also keeps this fragment under tag_fragment.
        return new BaseRecyclerAdapter.Builder<>()
                .bind(InformationVo.class, new InformationItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    /**
     * Returned by getPageCount and also sent as the size of every request, so both use 12 rows per
     * page.
     */
    int pageSize = 12;
    /**
     * One-based number of the page being requested. It becomes -1 once a later page comes back
     * with no data, and onLoadMore then stops.
     */
    int page = 1;

    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_INFORMATION;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.youxizixun));

        showSuccess();
        beginRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadData();
    }

    @Override
    protected void onStateReload() {
        super.onStateReload();
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Once page is -1 the list has ended, so load-more does nothing until a refresh or reload
        // sets page back to 1.
        if (this.page < 0) return;
        page++;
        loadData();
    }

    private void loadData() {
        if (mViewModel == null) return;
        mViewModel.getInformationList(page, pageSize, new HttpCallback<InformationListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the refresh and load-more indicators once the request has finished.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed later page is asked for again on the next load-more.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(InformationListVo data) {
                if (data != null) {
                    Gson gson = new Gson();
                    gson.toJson(data);
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            // Page 1 replaces the rows, so a refresh drops the old items before
                            // adding the new ones. Later pages append to the list.
                            if (page == 1) clearData();
                            addAllData(data.getData());
                            setListNoMore(false);
                        } else {
                            // Null data on page 1 shows the empty placeholder. On a later page,
                            // say page 3, page becomes -1 so that onLoadMore stops asking.
                            if (page == 1) {
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            } else {
                                page = -1;
                            }
                            setListNoMore(true);
                            loadMoreEnd();
                        }
                    } else {
                        ToastUtils.showError(_mActivity, data.getMsg());
                        // A later page is asked for again on the next load-more.
                        if (page > 1) page--;
                    }
                }
            }
        });
    }
}
