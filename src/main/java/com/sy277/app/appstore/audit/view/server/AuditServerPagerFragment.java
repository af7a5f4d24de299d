/*
 * Lists the servers of one type, page by page. newInstance stores the type in the arguments, and
 * initView reads it back before the base list setup and initData run. Refresh resets the page to 1
 * and load-more increments it. Both then go through load, which asks AuditServerViewModel for that
 * page and passes the returned server list to showPage. The adapter maps ServerInfo rows to the
 * nested ServerItemHolder, and maps the empty and no-more markers to the shared holders.
 */
package com.sy277.app.appstore.audit.view.server;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ServerInfo;
import com.bytedance.bdtracker.ServerListVo;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.vm.server.AuditServerViewModel;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.view.main.holder.GameNoMoreItemHolder;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;

import java.util.List;

/**
 * New servers of one type, page by page.
 */
public class AuditServerPagerFragment extends BaseListFragment<AuditServerViewModel> {
    /**
     * The server type sent to loadServers; it stays 1 when the fragment has no arguments or no
     * "type" key.
     */
    private int type = 1;
    /**
     * The 1-based page of the latest request; onRefresh, onLoadMore and the success callback all
     * read it.
     */
    private int page = 1;

    /**
     * The type goes into the arguments Bundle, so it is restored with the fragment when the system
     * recreates it.
     */
    public static AuditServerPagerFragment newInstance(int type) {
        AuditServerPagerFragment fragment = new AuditServerPagerFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(ServerInfo.class, new ServerItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The type is read before super.initView and initData, so any load those start uses it
        // rather than the default 1.
        if (getArguments() != null) type = getArguments().getInt("type", 1);
        super.initView(savedInstanceState);
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always asks for page 1, whatever page was loaded last.
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request: after pages 1 and 2 have loaded, a load-more
        // asks for page 3.
        page++;
        load();
    }

    private void load() {
        // The page size comes from the base list fragment's getPageCount.
        mViewModel.loadServers(type, "", page, getPageCount(), new HttpCallback<ServerListVo>() {
            @Override
            public void onAfter() {
                // Both the refresh and the load-more indicators are stopped here, not in each
                // branch.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showError(message);
            }

            @Override
            public void onSuccess(ServerListVo vo) {
                // A response can arrive and still carry a failed state; its message is shown and
                // the list is left as it was.
                if (!vo.isStateOK()) {
                    ToastUtils.showError(vo.getMsg());
                    return;
                }
                showPage(page, vo.getServers());
            }
        });
    }

    /** A server row: name, tags, status and opening time (epoch seconds). */
    static class ServerItemHolder extends BaseHolder {
        ServerItemHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_audit_server;
        }

        @Override
        protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
            // Status 1 selects R.string.yikaifu and any other value selects R.string.jijiangkaifu.
            // The opening time is multiplied by 1000 because DateFormat.format takes milliseconds,
            // and it is printed as month-day hour:minute in the device's time zone.
            ServerInfo server = (ServerInfo) item;
            AbsHolder h = (AbsHolder) holder;
            ((TextView) h.findViewById(R.id.tv_server_name)).setText(server.getServerName());
            // A null tag list gives an empty text, and tags ["new", "hot"] are shown as "new hot".
            List<String> tags = server.getServerTags();
            ((TextView) h.findViewById(R.id.tv_server_tags)).setText(tags == null ? "" : TextUtils.join(" ", tags));
            ((TextView) h.findViewById(R.id.tv_server_status)).setText(server.getServerStatus() == 1 ? R.string.yikaifu : R.string.jijiangkaifu);
            ((TextView) h.findViewById(R.id.tv_server_time)).setText(DateFormat.format("MM-dd HH:mm", server.getServerTime() * 1000));
        }
    }
}
