/*
 * Lists one kind of coin ledger rows, page by page, through CoinViewModel.loadIntegralDetail. The
 * Companion's newInstance stores the type, and initView reads it before the base list setup and
 * initData. Refresh and load-more set the page and then call the shared load, whose result goes to
 * showPage. The nested CoinItemHolder draws each row, and the empty and no-more markers use the
 * shared holders.
 */
package com.sy277.app.appstore.coin;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.data.model.community.integral.IntegralDetailListVo;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.view.main.holder.GameNoMoreItemHolder;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;

/**
 * One kind of coin ledger rows (type 1 income, 2 expense), page by page.
 */
public final class CoinListFragment extends BaseListFragment<CoinViewModel> {
    /**
     * newInstance lives on this static object, so callers reach it as
     * CoinListFragment.Companion.newInstance(type).
     */
    public static final Companion Companion = new Companion();
    /**
     * This field has no default; initView reads it from the arguments without a null check, so the
     * fragment must be created through newInstance.
     */
    private int type;
    private int page = 1;

    public static final class Companion {
        public final Fragment newInstance(int type) {
            CoinListFragment fragment = new CoinListFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(IntegralDetailListVo.DataBean.class, new CoinItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The type is read before super.initView and initData, so any load those start uses it.
        type = getArguments().getInt("type");
        super.initView(savedInstanceState);
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always asks for page 1 again.
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so after page 2 has loaded the next load-more
        // asks for page 3.
        page++;
        load();
    }

    private void load() {
        // When mViewModel is not set yet, load returns without a request, so no callback follows.
        if (mViewModel == null) return;
        mViewModel.loadIntegralDetail(type, page, getPageCount(), new HttpCallback<IntegralDetailListVo>() {
            @Override
            public void onAfter() {
                // Both list indicators are stopped here, not in each branch.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            public void onSuccess(IntegralDetailListVo vo) {
                // On a failed state, the message is toasted and the list is left unchanged.
                if (!vo.isStateOK()) {
                    ToastUtils.show(_mActivity, vo.getMsg());
                    return;
                }
                showPage(page, vo.getData());
            }
        });
    }

    static class CoinItemHolder extends BaseHolder {
        CoinItemHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_coin_detail;
        }

        @Override
        protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
            // Type 1 prints a plus sign and every other type a minus: type 1 with integral 50
            // shows "+50", and type 2 with 30 shows "-30". The add time is multiplied by 1000
            // because DateFormat.format takes milliseconds.
            IntegralDetailListVo.DataBean bean = (IntegralDetailListVo.DataBean) item;
            AbsHolder h = (AbsHolder) holder;
            ((TextView) h.findViewById(R.id.tv_description)).setText(bean.getDescription());
            ((TextView) h.findViewById(R.id.tv_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", bean.getAdd_time() * 1000));
            ((TextView) h.findViewById(R.id.tv_integral)).setText((bean.getType() == 1 ? "+" : "-") + bean.getIntegral());
        }
    }
}
