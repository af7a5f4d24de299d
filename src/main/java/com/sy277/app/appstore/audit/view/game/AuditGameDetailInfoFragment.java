/*
 * Shows one game's detail page. It reads a game id and type from its arguments, loads the detail,
 * the comments and the trades through AuditGameViewModel, and binds them into a collapsing header
 * and a pager of one to three lists. loadGameDetail does the full reload; it runs on first view,
 * on pull-to-refresh, on state reload and on event 30000. bindGameDetail stores gameInfo, and the
 * click handlers and download code return early until it is set. The comment and trade lists page
 * with a counter that is set to 1 on reload, incremented on load-more and set to -1 once an empty
 * or short page arrives. The bottom button drives an OkDownload task keyed by the game's download
 * tag; its listener is registered whenever a saved Progress is found and removed in onDestroy.
 */
package com.sy277.app.appstore.audit.view.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bytedance.bdtracker.DownloadNotifier;
import com.bytedance.bdtracker.FileDirManager;
import com.bytedance.bdtracker.AppBarStateChangeListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.bdtracker.UrlRecorder;
import com.bytedance.bdtracker.AuditConfig;
import com.bytedance.bdtracker.CommentListVo;
import com.bytedance.bdtracker.CommentInfoVo;
import com.bytedance.bdtracker.GameDetailVo;
import com.sy277.app.core.data.model.game.detail.GameDesVo;
import com.sy277.app.core.data.model.game.detail.GameRebateVo;
import com.bytedance.bdtracker.GameWelfareVo;
import com.bytedance.bdtracker.GameInfo;
import com.bytedance.bdtracker.CategoryListVo;
import com.bytedance.bdtracker.TradeItemVo;
import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.EventKeys;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.AppUtils;
import com.bytedance.bdtracker.ToastUtils;
import com.bytedance.bdtracker.EventCenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.sy277.app.R;
import com.sy277.app.adapter.SimplePagerAdapter;
import com.sy277.app.appstore.audit.view.comment.SubmitCommentFragment;
import com.sy277.app.appstore.audit.view.game.holder.AuditCommentItemHolder;
import com.sy277.app.appstore.audit.view.game.holder.AuditGameDesItemHolder;
import com.sy277.app.appstore.audit.view.game.holder.AuditGameRebateItemHolder;
import com.sy277.app.appstore.audit.view.game.holder.AuditGameWelfareItemHolder;
import com.sy277.app.appstore.audit.view.qa.AuditGameQAListFragment;
import com.sy277.app.appstore.audit.view.transaction.holder.AuditTradeItemHolder;
import com.sy277.app.appstore.audit.vm.game.AuditGameViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.game.GameExtraVo;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.data.model.transaction.TradeGoodInfoVo;
import com.sy277.app.core.view.browser.BrowserActivity;
import com.sy277.app.core.view.main.holder.GameNoMoreItemHolder;
import com.sy277.app.appstore.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.utils.DateUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View.OnClickListener for the submit-comment row and for the download frame and bar;
 * the other clickable views use lambdas.
 */
public class AuditGameDetailInfoFragment extends BaseFragment<AuditGameViewModel> implements View.OnClickListener {

    private String tag = AuditGameDetailInfoFragment.class.getSimpleName();

    /**
     * The shorter overloads default isSDK to false and the SDK package name to the empty string.
     */
    public static AuditGameDetailInfoFragment newInstance(int gameid, int game_type) {
        return newInstance(gameid, game_type, false);
    }

    public static AuditGameDetailInfoFragment newInstance(int gameid, int game_type, boolean isSDK) {
        return newInstance(gameid, game_type, isSDK, "");
    }

    /**
     * All overloads end here. The four values go into the arguments bundle under the keys that
     * initView reads back, so the keys must match on both sides.
     */
    public static AuditGameDetailInfoFragment newInstance(int gameid, int game_type, boolean isSDK, String sdk_package_name) {
        AuditGameDetailInfoFragment fragment = new AuditGameDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", game_type);
        bundle.putBoolean("isFromSDK", isSDK);
        bundle.putString("SDKPackageName", sdk_package_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        // getStateEventTag pairs this key with the game id of this page.
        return EventKeys.GAME_DETAIL;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before the base setup, initViews and loadGameDetail, because
        // initBottomViews branches on gameType and the requests use gameId. Without arguments
        // gameId stays 0.
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
            gameType = getArguments().getInt("game_type");
            isFromSdk = getArguments().getBoolean("isFromSDK", false);
            sdkPackageName = getArguments().getString("SDKPackageName");
            tag = tag + "_" + gameId;
        }
        super.initView(savedInstanceState);
        initViews();
        loadGameDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_game_detail_info;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    //游戏id
    protected int gameId;
    //游戏类型
    protected int gameType;
    //是否来自SDK    true:来自SDK
    protected boolean isFromSdk;
    //sdk游戏的包名
    protected String sdkPackageName;
    //下方button
    private LinearLayout bottomButtons1;
    private LinearLayout bottomButtons2;
    //buttons
    private TextView downloadTextView;
    private FrameLayout downloadFrame;
    private ProgressBar downloadProgress;
    private LinearLayout submitCommentLayout;
    /**
     * These flags are read from AuditConfig once per instance. showWelfare (taken from
     * showComment) controls the comment tab, the Q&A block, the badge and the second bottom bar.
     * showBottom controls the download bar and showTrade the trade tab.
     */
    private final boolean showWelfare = AuditConfig.showComment;
    private final boolean showBottom = AuditConfig.showDownload;
    //交易
    private final boolean showTrade = AuditConfig.showTrade;

    //游戏数据
    private GameInfo gameInfo;

    //游戏标题
    private String gameTitle;

    //swipe refresh
    private SwipeRefreshLayout refreshLayout;
    //animate appbar
    private AppBarLayout appBarLayout;
    //toolbar
    private CollapsingToolbarLayout collapsingToolbar;
    //游戏背景色
    private ImageView gameBgView;
    private LinearLayout titleLayout;
    private TextView titleBottomLine;
    private FrameLayout tabLayout;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    //pierPage Adapter
    private SimplePagerAdapter pagerAdapter;
    //福利Adapter
    private BaseRecyclerAdapter welfareAdapter;
    private RecyclerView welfareRecycler;

    //评论分页pageIndex
    private int commentPage;
    //评论分页pageSize
    private int commentPageSize = 12;
    //评论Adapter
    private BaseRecyclerAdapter commentAdapter;
    private XRecyclerView commentRecycler;
    //交易分页page
    private int tradePage;
    private int tradePageSize = 12;
    //交易Adapter
    private BaseRecyclerAdapter tradeAdapter;
    private XRecyclerView tradeRecycler;

    //游戏信息view
    private ImageView gameIconView;
    private TextView gameNameView;
    private LinearLayout gameTypeLayout;
    private TextView gameSizeView;
    private View midLineView;
    private TextView gameIntroView;
    private FrameLayout cloudLayout;
    private FlexboxLayout tagFlexbox;
    private FrameLayout discountFrame;
    private LinearLayout discountLayout;
    private TextView discountView;
    private TextView discountStrView;
    private LinearLayout recycleDiscountLayout;
    private LinearLayout qaLayout;
    private TextView playedCountView;
    private TextView solvedCountView;
    private TextView askQuestionsView;
    private ImageView favoriteView;
    /**
     * Kept in step with the icon by updateFavoriteIcon, and read by onFavoriteClick to choose
     * between add and remove.
     */
    boolean favorited=false;

    private void scrollToTop(){
        // Posting with no delay runs the expansion after the current message, so the header opens
        // once the new list data has been handed to the views.
        appBarLayout.postDelayed(()->{
            this.expandAppBar();
        },0);
    }

    private void expandAppBar(){
        appBarLayout.setExpanded(true,true);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
        gameBgView = (ImageView) findViewById(R.id.iv_game_bg);
        titleLayout = (LinearLayout) findViewById(R.id.ll_game_title);
        titleBottomLine = (TextView) findViewById(R.id.title_bottom_line);
        titleBottomLine.setVisibility(View.GONE);
        tabLayout = (FrameLayout) findViewById(R.id.fl_tab_layout);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);


        // initGameInfoViews must follow the lookups above, because its app-bar listener uses
        // appBarLayout, refreshLayout and titleLayout.
        initActionBar();
        initGameInfoViews();
        initBottomViews();
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setProgressViewOffset(true, -20, 100);
        // Pull-to-refresh reloads everything through loadGameDetail; the spinner is stopped in
        // that request's onAfter.
        refreshLayout.setOnRefreshListener(() -> AuditGameDetailInfoFragment.this.refreshData());
        initPagers();

    }

    private void refreshData(){
        loadGameDetail();
    }

    /**
     * Builds the pages and the tab titles in the same order, so tab i always shows pagerList entry
     * i. Welfare comes first, then comments if showWelfare, then trades if showTrade. The comment
     * tab, when present, is therefore index 1, which updateBadge relies on.
     */
    private void initPagers() {

        initWelfareList();
        List<View> pagerList = new ArrayList<>();
        pagerList.add(welfareRecycler);

        List<String> titleList = new ArrayList<>();
        titleList.add(getAppString(R.string.fuli));

        if (showWelfare) {
            initCommentList();
            pagerList.add(commentRecycler);
            titleList.add(getAppString(R.string.dianping));
        }

        if (showTrade) {
            initTradeList();
            pagerList.add(tradeRecycler);
            titleList.add(getAppString(R.string.jiaoyi));
        }

        // SimplePagerAdapter takes the titles as a String array, so the list is copied into one.
        int length = titleList.size();
        String[] titles = new String[length];
        for (int i = 0; i < length; i++) {
            titles[i] = titleList.get(i);
        }
        pagerAdapter = new SimplePagerAdapter(pagerList, titles);

        tabLayout.setVisibility(View.VISIBLE);

        // One page hides the tab strip. Two pages give each tab a width of 164 (82*2) and three
        // pages give 108 (54*2), so the strip stays near the same total: 328 against 324.
        if(length==1){
            tabLayout.setVisibility(View.GONE);
        }else if(length==2){
            slidingTabLayout.setTabWidth(82* 2f);
        }else if(length==3){
            slidingTabLayout.setTabWidth(54* 2f);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setBackgroundColor(ContextCompat.getColor(_mActivity,R.color.white));
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * The welfare page is a plain RecyclerView with no load-more. bindGameDetail fills all of its
     * rows in one pass.
     */
    private void initWelfareList() {
        welfareRecycler = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        welfareRecycler.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        welfareRecycler.setLayoutManager(layoutManager);

        welfareAdapter = new BaseRecyclerAdapter.Builder()
                .bind(GameWelfareVo.class, new AuditGameWelfareItemHolder(_mActivity))
                .bind(GameRebateVo.class, new AuditGameRebateItemHolder(_mActivity))
                .bind(GameDesVo.class, new AuditGameDesItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        welfareRecycler.setAdapter(welfareAdapter);
    }

    /**
     * An XRecyclerView with pull refresh turned off, because the outer SwipeRefreshLayout already
     * reloads this list. Only onLoadMore drives paging.
     */
    private void initCommentList() {
        commentRecycler = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        commentRecycler.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        commentRecycler.setLayoutManager(layoutManager);

        commentAdapter = new BaseRecyclerAdapter.Builder()
                .bind(CommentInfoVo.class, new AuditCommentItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        commentRecycler.setAdapter(commentAdapter);
        commentRecycler.setPullRefreshEnabled(false);
        commentRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Only resets the counter. Pull refresh is disabled above, and the actual reload
                // is left to loadGameDetail.
                commentPage = 1;
            }

            @Override
            public void onLoadMore() {
                // commentPage is -1 after the last page, so further load-more gestures do nothing
                // until a reload sets it back to 1. Example: page 1 returned 12 items, so this
                // moves to 2 and loadComments asks for page 2.
                if (commentPage < 0) return;
                commentPage++;
                loadComments();
            }
        });

    }

    /**
     * Follows initCommentList, using tradePage and tradeAdapter, and adds a click listener that
     * opens the detail page of a trade.
     */
    private void initTradeList() {
        tradeRecycler = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tradeRecycler.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        tradeRecycler.setLayoutManager(layoutManager);

        tradeAdapter = new BaseRecyclerAdapter.Builder()
                .bind(TradeItemVo.class, new AuditTradeItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))

                .build()
                .setTag(R.id.tag_fragment, this);
        tradeRecycler.setAdapter(tradeAdapter);
        tradeRecycler.setPullRefreshEnabled(false);
        tradeRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                tradePage = 1;
            }

            @Override
            public void onLoadMore() {
                if (tradePage < 0) return;
                tradePage++;
                loadTrades();
            }
        });
        tradeAdapter.setOnItemClickListener((view, position, data) -> {
            onTradeItemClick(view, position, data);
        });
    }

    private void onTradeItemClick(View view, int position, Object data) {
        // Only TradeItemVo rows open a page; clicks on the empty-state or no-more rows do nothing
        // because their data is another class.
        if (data != null && data instanceof TradeItemVo) {
            TradeItemVo tradeGoodInfoVo = (TradeItemVo) data;
            start(AuditTransactionGoodDetailFragment.newInstance(tradeGoodInfoVo.getGid(), tradeGoodInfoVo.getGameid(), tradeGoodInfoVo.getGoods_pic()));
        }
    }

    private void initGameInfoViews() {
        //游戏基本信息
        gameIconView = (ImageView) findViewById(R.id.gameIconIV);
        gameNameView = (TextView) findViewById(R.id.tv_game_name);
        gameTypeLayout = (LinearLayout) findViewById(R.id.ll_game_type);
        gameSizeView = (TextView) findViewById(R.id.tv_game_size);
        midLineView = findViewById(R.id.view_mid_line);
        gameIntroView = (TextView) findViewById(R.id.tv_game_intro);
        cloudLayout = (FrameLayout) findViewById(R.id.fl_cloud_layout);
        tagFlexbox = (FlexboxLayout) findViewById(R.id.flexbox_layout);
        discountFrame = (FrameLayout) findViewById(R.id.fl_discount);
        discountLayout = (LinearLayout) findViewById(R.id.ll_layout_game_discount);
        discountView = (TextView) findViewById(R.id.tv_game_discount);
        discountStrView = (TextView) findViewById(R.id.tv_str_discount);
        recycleDiscountLayout = (LinearLayout) findViewById(R.id.ll_layout_game_recycle_discount);
        //游戏问答信息
        qaLayout = (LinearLayout) findViewById(R.id.ll_game_detail_qa);
        playedCountView = (TextView) findViewById(R.id.tv_user_count_played_game);
        solvedCountView = (TextView) findViewById(R.id.tv_question_count_solved);
        askQuestionsView = (TextView) findViewById(R.id.tv_ask_questions);
        favoriteView=(ImageView) findViewById(R.id.iv_game_favorite);

        // The ask button gets a rounded #FF6C6C background built in code, with radius 16 scaled by
        // density.
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setCornerRadius(density* 16f);
        gradientDrawable.setColor(Color.parseColor("#FF6C6C"));
        askQuestionsView.setBackground(gradientDrawable);

        // Both counters start with their prompt text. updatePlayStats replaces each with a number
        // once the detail arrives and that count is non-zero.
        playedCountView.setText(getAppString(R.string.youxihaobuhaowanwenwendajiaba));
        solvedCountView.setText(getAppString(R.string.youxihaobuhaowanzenmewanganjingqingjiaodashenba));
        askQuestionsView.setOnClickListener(v -> onAskClick(v));
        // initAppBarListener also applies the expanded style at once, so the title bar starts
        // transparent with the white back icon.
        initAppBarListener();
        favoriteView.setOnClickListener(v -> onFavoriteClick(v));
        // The Q&A block uses the same switch as the comment tab.
        qaLayout.setVisibility(showWelfare?View.VISIBLE:View.GONE);
    }

    private void onAskClick(View view) {
        if(!checkLogin())return;
        start(AuditGameQAListFragment.newInstance(this.gameId));
    }

    private void onFavoriteClick(View view) {
        // Needs a login and a loaded gameInfo. The favorited flag then picks remove or add, so
        // each tap toggles the state.
        if(!checkLogin())return;
        if(null==gameInfo)return;
        if(favorited){
            removeFavorite(gameInfo.getGameId());
        }else {
            addFavorite(gameInfo.getGameId());
        }
    }

    private void addFavorite(int gameId){
        if(null!=mViewModel){
            // The icon and favorited change only when the reply is non-null and reports an OK
            // state; otherwise the icon stays as it was.
            mViewModel.addFavorite(gameId, 2, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if(data!=null && data.isStateOK()){
                        ToastUtils.show(getAppString(R.string.shoucangchenggong));
                        updateFavoriteIcon(true);
                    }
                }
            });
        }
    }

    private void removeFavorite(int gameId){
        if(null!=mViewModel){
            mViewModel.removeFavorite(gameId, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if(data!=null && data.isStateOK()){
                        ToastUtils.show(getAppString(R.string.yiquxiaoshoucang));
                        updateFavoriteIcon(false);
                    }
                }
            });
        }
    }

    private void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Swipe refresh is enabled only at offset 0, which is the fully expanded bar;
                // while the header is partly or fully collapsed a downward drag scrolls the header
                // instead of starting a refresh.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true); //enable SwipeRefresh
                } else {
                    refreshLayout.setEnabled(false); //disable SwipeRefresh
                }

                // The title background's alpha grows with the collapsed fraction. Example: a total
                // range of 200 and an offset of -100 give alpha 0.5, then round(127.5) = 128 =
                // 0x80 and the colour #80FFFFFF. An offset of -10 gives 12.75, then 13, then "D",
                // which is padded to "0D".
                int SCROLL_LIMIT = appBarLayout.getTotalScrollRange();
                float alpha = (float) Math.abs(verticalOffset) / (float) SCROLL_LIMIT;
                String sub = Integer.toHexString(Math.round(alpha * 255)).toUpperCase();
                String stringColor = "#" + (sub.length() == 1 ? "0" + sub : sub) + "FFFFFF";
                try {
                    titleLayout.setBackgroundColor(Color.parseColor(stringColor));
                }catch (Exception e){
                    e.printStackTrace();
                }

                super.onOffsetChanged(appBarLayout, verticalOffset);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // Only the fully expanded and fully collapsed states set a full style. In between,
                // the title is cleared and the background comes from the alpha set in
                // onOffsetChanged.
                switch (state) {
                    case EXPANDED:
                        //expanded
                        setExpandedStyle();
                        break;
                    case COLLAPSED:
                        setCollapsedStyle();
                        //collapsed
                        break;
                    case IDLE:
                        //middle
                        setTitleText("");
                        break;
                    default:
                        break;
                }

            }
        });

        setExpandedStyle();
    }

    private void setExpandedStyle() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.transparent));
        setBackIcon(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLineColor(0xCCCCCC);
    }

    /**
     * The collapsed bar is white with the dark back icon and shows gameTitle, which stays null
     * until bindGameInfo sets it.
     */
    private void setCollapsedStyle() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        setBackIcon(R.mipmap.ic_actionbar_back);
        setTitleBottomLineColor(0xFFCCCCCC);
        setTitleText(gameTitle);
    }

    private void initBottomViews() {
        //bottom views
        bottomButtons1 = (LinearLayout) findViewById(R.id.ll_bottom_button_1);
        bottomButtons2 = (LinearLayout) findViewById(R.id.ll_bottom_button_2);
        downloadTextView = (TextView) findViewById(R.id.tv_download);
        downloadFrame = (FrameLayout) findViewById(R.id.fl_download);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);

        submitCommentLayout = (LinearLayout) findViewById(R.id.ll_submit_comment);
        submitCommentLayout.setOnClickListener(this);

        // The download frame and bar are handled as optional views; each step that uses them
        // checks for null first.
        if (downloadFrame != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The download button becomes a pill with radius 39 scaled by density, filled with
            // color_main.
            gradientDrawable.setCornerRadius(density * 39);
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_main));
            downloadFrame.setBackground(gradientDrawable);
        }

        if (downloadFrame != null && downloadProgress != null) {
            downloadFrame.setOnClickListener(this);
            downloadProgress.setOnClickListener(this);
        }
        // Decided once here from the gameType given in the arguments; bindGameDetail does not run
        // this again. Type 3 never shows the download row.
        bottomButtons1.setVisibility(showBottom && gameType != 3 ? View.VISIBLE : View.GONE);
        bottomButtons2.setVisibility(showWelfare?View.VISIBLE:View.GONE);
    }

    private void updateFavoriteIcon(boolean favorite){
        // favorited changes only together with the icon, so while favoriteView is missing the flag
        // is left as it was.
        if(favoriteView!=null){
            favorited=favorite;
            int res= favorite? R.mipmap.ic_game_favorite_2:R.mipmap.ic_game_favorite_1;
            favoriteView.setImageResource(res);
        }
    }

    @Override
    public void onEvent(EventCenter event) {
        super.onEvent(event);
        // Every event reaches both checks: code 20030 refreshes the download button here, and
        // handleEvent then reloads the detail on code 30000.
        if (event.getEventCode() == 20030) {
            refreshDownloadState();
        }

        handleEvent(event);
    }

    private void handleEvent(EventCenter event) {
        switch (event.getEventCode()) {
            case 30000:
                loadGameDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view re-reads the download state, because the download may have changed
        // while the page was hidden.
        if (!hidden) {
            //刷新下载按钮的状态
            refreshDownloadState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDownloadState();
    }

    @Override
    public void onClick(View v) {
        // The submit-comment row opens the comment form. The download frame and the progress bar
        // share one handler, so a tap on either acts the same.
        switch (v.getId()) {
            case R.id.ll_submit_comment:
                openComment();
                break;
            case R.id.download_progress:
            case R.id.fl_download:
                onDownloadClick();
                break;
            default:
                break;
        }
    }

    private void onDownloadClick(){
        if(!checkLogin())return;
        if(gameInfo==null)return;
        // The URL is recorded before either branch, so it is recorded even when startDownload
        // later stops with a warning.
        UrlRecorder.record(gameInfo.getDownloadUrl());
        // Type 3 games open the download URL in BrowserActivity with the game's name and id; the
        // other types go through the OkDownload flow.
        if (gameType == 3) {
            BrowserActivity.launch(_mActivity, gameInfo.getDownloadUrl(), true, gameInfo.getGameName(), String.valueOf(gameId));
        } else {
            startDownload();
        }

        //if游戏第一次游玩  就加收藏
        if (gameInfo.getPlayCount() == 0) {
            addFavorite(gameInfo.getGameId());
        }
    }


    /**
     * The single listener of this page. startDownloadWithOkGo, refreshDownloadState and
     * startDownload register it on the game's task, and onDestroy removes it. The string passed in
     * is the listener's tag.
     */
    private DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onFinish(File o, Progress progress) {
            // installFile ignores its File argument and reads progress.filePath; the APK is
            // installed only if that file exists.
            installFile((File) o, progress);
        }

        @Override
        public void onProgress(Progress progress) {
            // Updates both the button on this page and the notification entry.
            updateProgress(progress);
            DownloadNotifier.getInstance().update(_mActivity, progress);
        }

        @Override
        public void onError(Progress progress) {
            progress.exception.printStackTrace();

            // extra1 holds the GameExtraVo saved by startDownloadWithOkGo; its game id names the
            // notification to cancel.
            GameExtraVo extra = (GameExtraVo) progress.extra1;
            DownloadNotifier.getInstance().cancel(extra.getGameid());
            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(Progress progress) {
        }

        public void installFile(File o, Progress progress) {
            File file = new File(progress.filePath);
            if (file.exists()) {
                AppUtils.installApk(_mActivity, file);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            GameExtraVo extra = (GameExtraVo) progress.extra1;
            DownloadNotifier.getInstance().cancel(extra.getGameid()); //update remove state
        }
    };

    /** The download tasks outlive the page, so the listener that holds it is taken off its game's task. */
    @Override
    public void onDestroy() {
        // gameInfo is null when the detail never loaded. In that case this page registered no
        // listener, so nothing is removed.
        DownloadTask task = gameInfo == null ? null : OkDownload.getTask(gameInfo.getDownloadTag());
        if (task != null) {
            task.unRegister(downloadListener);
        }
        super.onDestroy();
    }

    /*////////////////////////////////////////////////////////////////////////////////////////////////
     *
     * 刷新下载逻辑
     *
     * */
    private void refreshDownloadState() {
        // Needs gameInfo and a login; if either is missing the button keeps its current text.
        if(gameInfo==null)return;
        if (!CertificationManager.getInstance().isLoggedIn()) {
            return;
        }
        // The saved Progress is looked up by the game's download tag, the same key
        // startDownloadWithOkGo saves under. No record means no download was started, so the bar
        // is hidden and the label offers to start (type 3 gets its own label).
        Progress progress = DownloadManager.getInstance().get(gameInfo.getDownloadTag());
        if (null == progress) {
            downloadProgress.setVisibility(View.GONE);
            if (gameType == 3) {
                downloadTextView.setText(getAppString(R.string.kaishiwan));
            } else {
                downloadTextView.setText(getAppString(R.string.lijixiazai));
            }

        } else {
            updateProgress(progress);
            // Restoring the task and registering the listener again lets progress from a download
            // started earlier reach this page.
            DownloadTask task = OkDownload.restore(progress);
            if (task != null) {
                task.register(downloadListener);
            }
        }
    }

    /**
     * summary 开始下载游戏
     */
    private void startDownload() {
        // Three checks run in this order, and each stops the download with a warning: a package
        // version of 1, then a non-empty download notice (its own text is the warning), then a download
        // URL that DateUtils.isUrl rejects.
        if (gameInfo.getPackageVersion() == 1) {
            ToastUtils.showWarning(_mActivity, getAppString(R.string.down1));
            return;
        }
        String jumpType = gameInfo.getDownloadNotice();
        if (!TextUtils.isEmpty(jumpType)) {
            ToastUtils.showWarning(_mActivity, jumpType);
            return;
        }

        if (!DateUtils.isUrl(gameInfo.getDownloadUrl())) {
            ToastUtils.showWarning(_mActivity, getAppString(R.string.down3));
            return;
        }
        // Past the checks, the saved Progress decides the action: with no record a new task is
        // created, and otherwise the task is restored and its status chooses the step.
        Progress progress = DownloadManager.getInstance().get(gameInfo.getDownloadTag());
        if (null == progress) {
            checkAndRun(this::startDownloadTask);

        } else {
            if (null != progress) {
                DownloadTask task = OkDownload.restore(progress);
                task.register(downloadListener);
                // A task that is not running (NONE, ERROR, PAUSE or WAITING) is resumed through
                // checkAndRun, and a LOADING task is paused, so the same button pauses and
                // resumes.
                if (progress.status == Progress.NONE ||
                        progress.status == Progress.ERROR ||
                        progress.status == Progress.PAUSE ||
                        progress.status == Progress.WAITING) {
                    checkAndRun(() -> startTask(task));

                } else if (progress.status == Progress.LOADING) {
                    if (task != null) {
                        task.pause();
                    }

                } else if (progress.status == Progress.FINISH) {
                    //下载完成
                    GameExtraVo extra = (GameExtraVo) progress.extra1;
                    // A finished download opens the app if the package stored in extra1 is
                    // installed. Otherwise it installs the saved file, or downloads again through
                    // restartTask when that file is gone.
                    String package_name = extra == null ? "" : extra.getClient_package_name();
                    boolean isInstalled = !TextUtils.isEmpty(package_name) && AppUtils.isInstalled(_mActivity, package_name);
                    if (isInstalled) {
                        AppUtils.openApp(_mActivity, package_name);
                    } else {
                        File file = new File(progress.filePath);
                        if (!file.exists()) { //该安装包不存在   重新下载
                            checkAndRun(() -> restartTask(task));
                        } else {
                            //该安装包存在   安装
                            AppUtils.installApk(_mActivity, file);
                        }
                    }
                }
            }
            // Sets the label from progress after the action is chosen; later changes arrive
            // through downloadListener.onProgress.
            updateProgress(progress);
        }
    }

    private void startDownloadTask() {
        startDownloadWithOkGo(gameInfo);
    }

    /**
     * Null-safe start, passed to checkAndRun as a deferred action.
     */
    private static void startTask(DownloadTask task) {
        if (task != null) {
            task.start();
        }
    }

    private void restartTask(DownloadTask task) {
        // Wraps runTask in checkAndRun; like startTask, runTask does nothing for a null task.
        checkAndRun(() -> runTask(task));
    }

    private static void runTask(DownloadTask task) {
        if (task != null) {
            task.restart();
        }
    }

    /**
     * 刷新下载进度条
     */
    private void updateProgress(Progress progress) {
        if (progress == null) {
            return;
        }
        // fraction runs from 0 to 1. Example: 0.4567 sets the bar to 45 (the cast truncates) and
        // appends "45.67%" to the yixiazai text. WAITING is shown the same way as LOADING.
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            float percent = (float) progress.fraction;

            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (percent * 100));

            DecimalFormat df = new DecimalFormat("#0.00");
            String string = df.format(percent * 100);
            downloadTextView.setText(getAppString(R.string.yixiazai) + string + "%");
        } else if (progress.status == Progress.NONE) {
            // NONE and PAUSE show the bar at its stored fraction with the jixuxiazai and
            // zantingzhong labels. ERROR only shows the bar and keeps its last value.
            float percent = (float) progress.fraction;
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (percent * 100));
            downloadTextView.setText(getAppString(R.string.jixuxiazai));

        } else if (progress.status == Progress.PAUSE) {
            float percent = (float) progress.fraction;
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (percent * 100));
            downloadTextView.setText(getAppString(R.string.zantingzhong));

        } else if (progress.status == Progress.ERROR) {
            downloadProgress.setVisibility(View.VISIBLE);
            downloadTextView.setText(getAppString(R.string.xiazaizantingdianjijixu));

        } else if (progress.status == Progress.FINISH) {

            // Uses the same decision as the FINISH branch in startDownload, so the label matches
            // what a tap will do: dakai opens, anzhuang installs, and lijixiazai downloads again.
            GameExtraVo extra = (GameExtraVo) progress.extra1;
            String package_name = extra == null ? "" : extra.getClient_package_name();
            downloadProgress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(package_name) && AppUtils.isInstalled(_mActivity, package_name)) {
                downloadTextView.setText(getAppString(R.string.dakai));

            } else {
                File file = new File(progress.filePath);
                if (!file.exists()) { //该安装包不存在   重新下载
                    downloadTextView.setText(getAppString(R.string.lijixiazai));

                } else {
                    downloadTextView.setText(getAppString(R.string.anzhuang));
                }
            }
        }
    }

    /**
     * 使用okgo下载
     */
    private void startDownloadWithOkGo(GameInfo gameInfo) {
        // The task is keyed by getDownloadTag, the key every later lookup uses. The file goes to
        // the download directory under the game's name, and extra1 carries the GameExtraVo that is
        // read back in onError, onRemove and the FINISH branches. save() stores the record before
        // start(), so DownloadManager.get can find it.
        GetRequest<File> downloadRequest = OkGo.get(gameInfo.getDownloadUrl());
        OkDownload.request(gameInfo.getDownloadTag(), downloadRequest)//
                .folder(FileDirManager.getInstance().getDownloadDir().getPath())//
                .fileName(gameInfo.getGameName())//
                .extra1(gameInfo.toGameExtraVo())//
                .register(downloadListener)//
                .save()
                .start();
    }

    private void openComment() {
        // Needs gameInfo first, then a login. Request code 0 comes back through onFragmentResult.
        if(gameInfo==null)return;
        if (!checkLogin()) {
            return;
        }
        startForResult(SubmitCommentFragment.newInstance(String.valueOf(gameInfo.getGameId()), gameInfo.getGameName()), 0);
    }

    /** A written comment (SubmitCommentFragment's RESULT_OK) reloads the comment list. */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // requestCode is not checked. showWelfare guards the reload because commentRecycler and
        // commentAdapter exist only when the comment tab was built.
        if (resultCode == RESULT_OK && showWelfare) {
            commentPage = 1;
            loadComments();
        }
    }

    @Override
    protected String getStateEventTag() {
        // The game id as a string, so the state events of this page are kept apart from those of
        // other game pages.
        return String.valueOf(this.gameId);
    }

    @Override
    protected void onStateReload() {
        super.onStateReload();
        // A state reload runs the same full reload as pull-to-refresh.
        loadGameDetail();
    }

    private void bindGameInfo() {
        if (gameInfo == null) {
            return;
        }

        // The divider is shown first and hidden again below when the size or the intro is not
        // shown.
        if(midLineView!=null){
            midLineView.setVisibility(View.VISIBLE);
        }

        gameTitle = gameInfo.getGameName();

        // The icon is loaded twice: once into gameIconView, and once as a Bitmap that
        // DateUtils.setImageBackground applies to the header background view.
        ImageLoader.loadImage(_mActivity, gameInfo.getGameIcon(), gameIconView);
        Glide.with(_mActivity)
                .asBitmap()
                .load(gameInfo.getGameIcon())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            DateUtils.setImageBackground(gameBgView, bitmap);
                        }
                    }
                });
        if (gameNameView != null) {
            gameNameView.setText(gameInfo.getGameName());
        }
        // Type 2 skips the type tags, so that row is left untouched.
        if (gameType != 2) {
            bindGameTypes();
        }
        if (gameSizeView != null) {
            // Example: a getSizeMb of 125.5 shows "125.5M". A size of 0.0, or type 3, hides the
            // size and the divider.
            gameSizeView.setText(gameInfo.getSizeMb() + "M");
            if(gameType==3 || gameInfo.getSizeMb()==0.0f){
                if(midLineView!=null){
                    midLineView.setVisibility(View.GONE);
                }
                gameSizeView.setVisibility(View.GONE);
            }

        }
        if (gameIntroView != null) {
            // The intro is shown inside double quotes; when the description is empty the divider
            // is hidden.
            gameIntroView.setText("\""+gameInfo.getScreenshotDesc()+"\"");
            if(TextUtils.isEmpty(gameInfo.getScreenshotDesc())){
                midLineView.setVisibility(View.GONE);
            }
        }
        if (discountView != null) {
            discountView.setText(String.valueOf(gameInfo.getDiscount()));
        }
        bindTags();
        // The favourite icon is on only when getPlayCount is exactly 1; any other value shows the
        // plain icon and clears favorited.
        updateFavoriteIcon(gameInfo.getPlayCount() == 1);
        // updateBadge needs the tabs built by initPagers, which has already run in initViews.
        updatePlayStats();
        updateBadge();
    }

    /**
     * Shows or clears the badge on the comment tab from the comment count.
     */
    private void updateBadge(){
        if(gameInfo==null)return;
        if(!showWelfare) return;
        int type = gameInfo.getCommentCount();
        // Tab index 1 is the comment tab, which exists only when showWelfare is true. The guard
        // above keeps the badge off the trade tab. The badge number is getCommentCount.
        if (type > 0) {
            slidingTabLayout.showMsg(1, type);
            MsgView msgView = slidingTabLayout.getMsgView(1);
            if (msgView != null) {
                msgView.setTextColor(Color.parseColor("#FFFFFF"));
                // The badge view is restyled each time: white text, a #FFE6D9 rounded background
                // with radius 8, horizontal padding 4 scaled by density, and text size 9.
                GradientDrawable gradientDrawable=new GradientDrawable();
                gradientDrawable.setCornerRadius(8* density);
                gradientDrawable.setColor(Color.parseColor("#FFE6D9"));
                msgView.setBackground(gradientDrawable);
                msgView.setPadding((int)(4* density),0,(int)(4* density),0);
                msgView.setTextSize(9);
            }
        }else {
            slidingTabLayout.hideMsg(1);
        }
    }

    private void updatePlayStats(){
        if(gameInfo==null)return;
        // The played count shown here is read from getPlayedCount. A value of 0 shows the
        // default prompt instead of a number.
        int playCount=gameInfo.getPlayedCount();

        if(playCount==0){
            this.playedCountView.setText(getAppString(R.string.youxihaobuhaowanwenwendajiaba));

        }else {
            String count=String.valueOf(playCount);
            String text=_mActivity.getResources().getString(R.string.string_game_played_count,count);
            SpannableString valueStyle=new SpannableString(text);
            ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor("#FF6C6C"));
            AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan((int)(17f* density));
            // Both spans cover characters 1 to 1 + the count's length, so the number is expected
            // at index 1 of the formatted string. Example: a count of 25 gives "25" and spans over
            // [1, 3).
            valueStyle.setSpan(span,1,1+count.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            valueStyle.setSpan(absoluteSizeSpan, 1, 1+((count).length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            playedCountView.setText(valueStyle);
        }

        // The solved-count string takes the solved number (getSolvedCount) and the total
        // (getQuestionCount) in that order, and is rendered as HTML.
        int total = gameInfo.getQuestionCount();
        int solvedCount = gameInfo.getSolvedCount();
        // A solved count of 0 shows the prompt even when the total is above 0.
        if(solvedCount==0){
            this.solvedCountView.setText(getAppString(R.string.youxihaobuhaowanzenmewanganjingqingjiaodashenba));

        }else {
            String string = _mActivity.getResources().getString(R.string.string_game_solved_count, String.valueOf(solvedCount), String.valueOf(total));
            solvedCountView.setText(Html.fromHtml(string));
        }
    }

    private void bindTags() {
        // Only type 1 shows the tag cloud, with one coloured tag per entry of getTagList and
        // margins of 4 by 3 scaled by density; a null or empty list hides it. The old tags are
        // removed first, so a refresh does not add duplicates.
        if(gameType==1){
            tagFlexbox.removeAllViews();
            if (cloudLayout != null && tagFlexbox != null) {
                if (gameInfo.getTagList() != null && gameInfo.getTagList().size() > 0) {
                    cloudLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < gameInfo.getTagList().size(); i++) {
                        View childView = createTagViewColored(gameInfo.getTagList().get(i));
                        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins((int) (4* density), (int) (3* density), (int) (4* density), (int) (3* density));
                        tagFlexbox.addView(childView, lp);
                    }
                } else {
                    cloudLayout.setVisibility(View.GONE);
                }
            }
        }else {
            cloudLayout.setVisibility(View.GONE);
        }
    }

    private void bindGameTypes() {
        // Rebuilt from getScreenshotTags on every bind. Type 1 uses outlined grey tags and the
        // other types use coloured tags, each with a right margin of 6 scaled by density.
        gameTypeLayout.removeAllViews();
        if (gameInfo.getScreenshotTags() != null) {
            for (int i = 0; i < gameInfo.getScreenshotTags().size(); i++) {
                View childView;
                if(gameType==1){
                    childView = createTagView(gameInfo.getScreenshotTags().get(i));
                }else {
                    childView = createTagViewColored(gameInfo.getScreenshotTags().get(i));
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, (int) (6* density), 0);
                gameTypeLayout.addView(childView, lp);
            }
        }
    }

    /**
     * The outlined style is a white fill with a grey stroke of width 1 scaled by density and grey
     * 10sp text. The corner radius is 24 scaled by density, which turns short labels into pills.
     */
    private View createTagView(GameInfo.GameTagInfo text) {
        TextView v = new TextView(_mActivity);
        v.setTextColor(ContextCompat.getColor(_mActivity,R.color.white));
        v.setPadding((int) (4* density), (int) (1* density), (int) (4* density), (int) (1* density));
        v.setIncludeFontPadding(false);
        v.setGravity(Gravity.CENTER);
        v.setText(text.getLabel());
        v.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_8e8e94));
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(24 * density);
        gd.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gd.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));

        v.setBackground(gd);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return v;
    }

    /**
     * The fill comes from the tag's own colour string. Color.parseColor throws on a null or
     * malformed value, and the catch falls back to color_main. The later padding call replaces the
     * first, leaving 6 horizontal and 1 vertical, and the height is fixed at 20 scaled by density.
     */
    private View createTagViewColored(GameInfo.GameTagInfo text) {
        TextView v = new TextView(_mActivity);
        v.setTextColor(ContextCompat.getColor(_mActivity,R.color.white));
        v.setPadding((int) (4* density), (int) (1* density), (int) (4* density), (int) (1* density));
        v.setIncludeFontPadding(false);
        v.setGravity(Gravity.CENTER);
        v.setText(text.getLabel());
        GradientDrawable gd=new GradientDrawable();
        v.setTextColor(Color.parseColor("#FFFFFF"));
        try {
            gd.setColor(Color.parseColor(text.getColor()));
        }catch (Exception e){
            e.printStackTrace();
            gd.setColor(ContextCompat.getColor(_mActivity,R.color.color_main));
        }
        gd.setCornerRadius(24* density);
        v.setPadding((int)(6* density), (int)(1* density), (int)(6* density), (int)(1* density));
        v.setBackgroundDrawable(gd);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int)(20* density)));
        return v;
    }

    /*////////////////////////////////////////////////////////////////////////////////////////
     *
     * http
     *
     * */
    private void loadGameDetail() {
        // Returns without loading when mViewModel is null. The detail, comment and trade requests
        // start together and may answer in any order; each binds into its own adapter.
        if (mViewModel == null) return;
        mViewModel.getGameDetail(gameId, new HttpCallback<GameDetailVo>() {
            @Override
            public void onAfter() {
                // The refresh spinner is stopped and showSuccess is called here in onAfter;
                // onSuccess only binds the data.
                super.onAfter();
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                }
                AuditGameDetailInfoFragment.this.showSuccess();
            }

            @Override
            public void onSuccess(GameDetailVo data) {
                bindGameDetail(data);
            }
        });
        // Both lists restart at page 1, which also clears their no-more state in loadComments and
        // loadTrades.
        if (showWelfare) {
            commentPage = 1;
            loadComments();
        }

        if (showTrade) {
            tradePage = 1;
            loadTrades();
        }

    }

    private void loadComments() {
        if (mViewModel == null) return;
        // Page 1 is a fresh load, so the no-more state left by the previous list is cleared.
        if (commentPage == 1 && commentRecycler != null) {
            commentRecycler.setNoMore(false);
        }
        // Asks for commentPageSize (12) items of commentPage. loadMoreComplete in onAfter ends the
        // footer's loading state.
        mViewModel.getCommentList(gameId, commentPage, commentPageSize, new HttpCallback<CommentListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                if (commentRecycler != null) {
                    commentRecycler.loadMoreComplete();
                }
            }

            @Override
            public void onSuccess(CommentListVo data) {
                bindComments(data);
            }
        });
    }

    private void loadTrades() {
        if (mViewModel == null) return;
        // As in loadComments, page 1 clears the no-more state left by the previous list before the
        // request.
        if (tradePage == 1 && tradeRecycler != null) {
            tradeRecycler.setNoMore(false);
        }
        mViewModel.getTradeList(gameId, tradePage, tradePageSize, new HttpCallback<CategoryListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                if (tradeRecycler != null) {
                    tradeRecycler.loadMoreComplete();
                }
            }

            @Override
            public void onSuccess(CategoryListVo data) {
                bindTrades(data);
            }
        });
    }

    private void bindTrades(CategoryListVo data) {
        if (data == null) return;
        if (data.isStateOK()) {
            // An empty reply ends paging. On page 1 it shows an empty placeholder (layout 2, top
            // padding 24 scaled by density); on a later page it appends a no-more row.
            if (null == data.getData() || data.getData().isEmpty()) {
                if (tradePage == 1) {
                    tradeAdapter.clearData();
                    EmptyDataVo emptyVo = new EmptyDataVo(R.mipmap.img_empty_data_2).setLayout(2).setPaddingTop((int) (24 * density));
                    tradeAdapter.addData(emptyVo);
                } else {
                    NoMoreDataVo noMoreVo = new NoMoreDataVo();
                    tradeAdapter.addData(noMoreVo);
                }
                tradePage = -1;
                tradeRecycler.setNoMore(true);

            } else {
                if (tradePage == 1) {
                    tradeAdapter.clearData();
                }
                tradeAdapter.addAll(data.getData());
                // A short page is the last one. Unlike the comment list, the no-more row is added
                // only after page 1. Example: a first page of 5 trades shows just 5 rows, while 12
                // and then 5 give 17 rows plus the no-more row.
                if (data.getData().size() < tradePageSize) {
                    tradeRecycler.setNoMore(true);
                    if (tradePage > 1) {
                        NoMoreDataVo noMoreVo = new NoMoreDataVo();
                        tradeAdapter.addData(noMoreVo);
                    }
                    tradePage = -1;
                }
            }

            tradeAdapter.notifyDataSetChanged();

        } else {
            // A failed state shows the server message and leaves the list and tradePage as they
            // were.
            ToastUtils.showError(_mActivity, data.getMsg());
        }
    }

    private void bindGameDetail(GameDetailVo data) {
        if (null == data) return;
        if (data.isStateOK()) {
            GameInfo detail = data.getData();
            if (detail != null) {
                gameInfo = detail;
                // The server's game type replaces the value from the arguments before binding,
                // because bindGameInfo, bindTags and the download code branch on it.
                gameType = gameInfo.getGameType();
                bindGameInfo();

                // Rebuilt from scratch: the welfare and rebate entries when present, then the
                // screenshot info, then a no-more footer. The welfare page therefore never shows
                // an empty-state row.
                welfareAdapter.clearData();
                if (gameInfo.getWelfare() != null) welfareAdapter.addData(gameInfo.getWelfare());
                if (gameInfo.getRebate() != null) welfareAdapter.addData(gameInfo.getRebate());
                welfareAdapter.addData(gameInfo.buildScreenshotInfo());
                NoMoreDataVo noMoreDataVo=new NoMoreDataVo();
                welfareAdapter.addData(noMoreDataVo);
                welfareAdapter.notifyDataSetChanged();
                // refreshDownloadState runs once gameInfo is set, because it needs gameInfo to
                // find the saved download; then the header is expanded.
                refreshDownloadState();
                scrollToTop();
            }
        } else {
            ToastUtils.showError(_mActivity, data.getMsg());
        }
    }

    private void bindComments(CommentListVo data) {
        if (null == data) return;
        if (data.isStateOK()) {
            if (null == data.getData() || data.getData().isEmpty()) {
                // An empty first page clears the list and shows the empty placeholder. An empty
                // later page appends a no-more row.
                if (commentPage == 1) {
                    commentAdapter.clearData();
                    EmptyDataVo emptyVo = new EmptyDataVo(R.mipmap.img_empty_data_2);
                    commentAdapter.addData(emptyVo);
                } else {
                    NoMoreDataVo noMoreVo = new NoMoreDataVo();
                    commentAdapter.addData(noMoreVo);
                }
                commentPage = -1;
                commentRecycler.setNoMore(true);

            } else {
                // A full page of 12 leaves commentPage unchanged, so load-more asks for the next
                // page. A short page always appends the no-more row, even on page 1. Example: 12
                // comments and then 4 give 16 rows plus the footer.
                if (commentPage == 1) {
                    commentAdapter.clearData();
                }
                commentAdapter.addAll(data.getData());
                if (data.getData().size() < commentPageSize) {
                    commentPage = -1;
                    commentRecycler.setNoMore(true);
                    NoMoreDataVo noMoreVo = new NoMoreDataVo();
                    commentAdapter.addData(noMoreVo);
                }
            }

            commentAdapter.notifyDataSetChanged();

        } else {
            ToastUtils.showError(_mActivity, data.getMsg());
        }
    }

}
