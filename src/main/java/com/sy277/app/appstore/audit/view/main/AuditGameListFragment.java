/*
 * Shows the game-circle screen as a four-column staggered grid, with one row holding every game
 * type followed by one row per genre. Each pull-to-refresh or state reload calls the view model's
 * getGameTypeData, and a good reply replaces the whole list. Tapping a genre opens a paged game
 * list for that genre. That page is pushed onto the parent fragment's stack when there is a
 * parent.
 */
package com.sy277.app.appstore.audit.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.bytedance.bdtracker.GameTypeRowVo;
import com.bytedance.bdtracker.GameCircleVo;
import com.bytedance.bdtracker.GameCircleInfoVo;
import com.bytedance.bdtracker.EventKeys;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameItemListFragment;
import com.sy277.app.appstore.audit.view.main.holder.GameGenreItemHolder;
import com.sy277.app.appstore.audit.view.main.holder.GameTypeItemHolder;
import com.sy277.app.appstore.audit.vm.main.AuditMainViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;

import java.util.List;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 审核版本 - 游戏列表Fragment
 * 显示游戏类型与游戏分类列表
 */
public class AuditGameListFragment extends BaseListFragment<AuditMainViewModel> {

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_GAME_CIRCLE;
    }

    /**
     * A single GameTypeRowVo holds the type list, and each GenreBean is one genre row. The parent is
     * stored as an adapter tag; it must be a BaseFragment or null, or the cast throws.
     */
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        BaseFragment baseFragment = (BaseFragment) getParentFragment();

        return new BaseRecyclerAdapter.Builder<>()
                .bind(GameTypeRowVo.class, new GameTypeItemHolder(_mActivity))
                .bind(GameCircleInfoVo.GenreBean.class, new GameGenreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, baseFragment);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        showSuccess();

        // The whole list arrives in one reply, so only pull-to-refresh is enabled and paging stays
        // off.
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);

        beginRefresh();

        setOnItemClickListener((view, position, data) -> openGenreList(view, position, data));
    }

    private void openGenreList(View itemView, int itemPosition, Object itemData) {
        // Only genre rows react, so a tap on the type row or a null item does nothing. The TreeMap
        // keeps the request parameters in key order, here api before genre_id.
        if (itemData == null) return;
        if (itemData instanceof GameCircleInfoVo.GenreBean) {
            GameCircleInfoVo.GenreBean genreData = (GameCircleInfoVo.GenreBean) itemData;
            TreeMap<String, String> param = new TreeMap<>();
            param.put("api", "gamelist_v3");
            param.put("genre_id", genreData.getGenre_id());

            // 启动游戏列表分页Fragment
            start(AuditGameItemListFragment.newInstance(genreData.getGenre_name(), param));
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // Navigation goes through the parent, so the new page joins the parent's back stack
        // instead of this nested fragment's. With no parent it falls back to the default start.
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    @Override
    protected void onStateReload() {
        super.onStateReload();
        loadGameList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadGameList();
    }

    private void loadGameList() {
        if (mViewModel != null) {
            mViewModel.getGameTypeData(new HttpCallback<GameCircleVo>() {
                @Override
                public void onAfter() {
                    // The refresh indicator is ended here, when the request finishes, whether or
                    // not rows were added.
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(GameCircleVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                List<GameCircleInfoVo.TypeBean> fl = data.getData().getTypes();
                                List<GameCircleInfoVo.GenreBean> gl = data.getData().getGenres();

                                // Old rows are cleared only once a payload with data has arrived,
                                // so a failed, non-OK or data-less reply leaves the previous list
                                // on screen.
                                clearData();

                                // All types are wrapped into a single GameTypeRowVo row. With a
                                // null or empty type list that row is left out and only genres
                                // show.
                                if (fl != null && !fl.isEmpty()) {
                                    AuditGameListFragment.this.addData(new GameTypeRowVo(fl));
                                }

                                if (gl != null) {
                                    AuditGameListFragment.this.addAllData(gl);
                                }

                                // A single notify runs after the type row and all genre rows are
                                // in place.
                                notifyData();
                            }
                        } else {
                            // A non-OK state shows the server's message as an error toast and
                            // keeps the old list.
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
