/*
 * Builds a refresh-only page for one game type. onRefresh asks the view model for page 1 of that
 * type. A state-OK reply that has data clears the list and rebuilds it through addSections; any
 * other reply only shows the message. Each section is wrapped in its own class, and the class
 * picks the row holder through the bindings in createAdapter. The type read from the arguments is
 * also stamped on the split and boutique sections, so their holders know which type they are
 * drawing.
 */
package com.sy277.app.appstore.audit.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.ActivityInfo;
import com.bytedance.bdtracker.BannerList;
import com.bytedance.bdtracker.DownloadTaskInfo;
import com.bytedance.bdtracker.GameDetailList;
import com.bytedance.bdtracker.GameInfo;
import com.bytedance.bdtracker.GameSplitResult;
import com.bytedance.bdtracker.HomeDataVo;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.PageJumpInfo;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditBannerHolder;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditBoutiqueGameItemHolder;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditGameAlbumItemHolder;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditGameAlbumListItemHolder;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditGameFigurePushItemHolder;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditGameNormalItemHolder;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditTabGameItemHolder;
import com.sy277.app.appstore.audit.vm.game.AuditGameViewModel;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;

/**
 * 审核版游戏页：一种游戏类型（1..4）的轮播图、分栏、精品、专辑和游戏，下拉刷新
 */
public class AuditGameMainFragment extends BaseListFragment<AuditGameViewModel> {

    /** isLoadGame is kept with the arguments; every caller passes false and the page has no load-more. */
    public static AuditGameMainFragment newInstance(int type, boolean isLoadGame) {
        AuditGameMainFragment fragment = new AuditGameMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isLoadGame", isLoadGame);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The type comes from the arguments. It is passed to fetchGames and set on the split and
     * boutique sections.
     */
    private int type;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(BannerList.class, new AuditBannerHolder(_mActivity))
                .bind(GameSplitResult.class, new AuditTabGameItemHolder(_mActivity))
                .bind(GameDetailList.class, new AuditBoutiqueGameItemHolder(_mActivity))
                .bind(DownloadTaskInfo.class, new AuditGameAlbumItemHolder(_mActivity))
                .bind(ActivityInfo.class, new AuditGameAlbumListItemHolder(_mActivity))
                .bind(PageJumpInfo.class, new AuditGameFigurePushItemHolder(_mActivity))
                .bind(GameInfo.class, new AuditGameNormalItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing key gives 0, and missing arguments leave the field at 0.
            type = getArguments().getInt("type");
        }
        super.initView(savedInstanceState);
        // The list is only ever one page, so every refresh requests page 1.
        setLoadingMoreEnabled(false);
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mViewModel == null) return;
        mViewModel.fetchGames(type, 1, new HttpCallback<HomeDataVo>() {
            @Override
            public void onAfter() {
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(HomeDataVo vo) {
                // A state-OK reply with no data is also treated as a failure and only shows its
                // message.
                if (vo.isStateOK() && vo.getData() != null) {
                    // The list is cleared only on success, so a failed refresh keeps the old rows.
                    clearData();
                    addSections(vo.getData());
                } else {
                    ToastUtils.showError(_mActivity, vo.getMsg());
                }
            }
        });
    }

    /**
     * Banners, the two-tab split (hidden by its holder on type 4), the boutique strip titled by the
     * type, then the game list, where a game of jump type 1/2/3 is an album card, a figure push or an
     * album list.
     */
    private void addSections(HomeDataVo.HomeData data) {
        // The banner section is added only when the list is non-empty.
        if (data.getBannerList() != null && !data.getBannerList().isEmpty()) {
            addData(new BannerList(data.getBannerList()));
        }
        // The split is added whenever the recommend list is non-null, even if the hot list is
        // null.
        if (data.getRecommendList() != null) {
            GameSplitResult split = new GameSplitResult(data.getRecommendList(), data.getHotList(), data.getCode());
            split.setSplitType(type);
            addData(split);
        }
        // The boutique strip is skipped when the topic list is missing or empty.
        if (data.getTopicList() != null && !data.getTopicList().isEmpty()) {
            GameDetailList boutique = new GameDetailList(data.getTopicList());
            boutique.setSelectedIndex(type);
            addData(boutique);
        }
        if (data.getGameList() != null) {
            for (GameInfo game : data.getGameList()) {
                int jumpType = game.getJumpType();
                // Whatever object is added decides the holder through the classes bound in
                // createAdapter. Any jump type other than 1, 2 or 3, including 0, keeps the
                // GameInfo itself and gets the normal game row.
                addData(jumpType == 1 ? game.buildJumpInfo() : jumpType == 2 ? game.buildActionInfo()
                        : jumpType == 3 ? game.buildActivityInfo() : game);
            }
        }
    }
}
