/*
 * Opens game detail pages the way the app does, through goGameDetail from a page inside
 * FragmentHolderActivity, against the local ApiServer. It checks the header, the welfare, comment
 * and trade lists, and the paging and reloading of comments. It also checks favourites, the
 * download button's texts and guards, and the game item holders. The page keeps its lists in
 * private fields, which list and rows read by reflection. Every opened activity is destroyed after
 * the test, along with the saved download task for game 103. The static AuditConfig flags are
 * switched back on so later tests see both tabs.
 */
package com.sy277.app.appstore.audit.view.game;

import static com.sy277.app.appstore.audit.view.comment.CommentTest.idle;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.row;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.scrollToEnd;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.AuditConfig;
import com.bytedance.bdtracker.CommentInfoVo;
import com.bytedance.bdtracker.EventCenter;
import com.bytedance.bdtracker.GameWelfareVo;
import com.bytedance.bdtracker.TradeItemVo;
import com.bytedance.bdtracker.AuditTransactionRepository;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.comment.AuditCommentDetailFragment;
import com.sy277.app.appstore.audit.view.comment.SubmitCommentFragment;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.qa.AuditGameQAListFragment;
import com.sy277.app.appstore.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.game.detail.GameDesVo;
import com.sy277.app.core.data.model.game.detail.GameLikeListVo;
import com.sy277.app.core.data.model.game.detail.GameRebateVo;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.browser.BrowserActivity;
import com.sy277.app.core.view.game.holder.GameDesItemHolder;
import com.sy277.app.core.view.game.holder.GameLikeItemHolder;
import com.sy277.app.core.view.game.holder.GameRebateItemHolder;
import com.sy277.app.core.view.rebate.RebateMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTest extends ServerTest {
    /**
     * Collects every controller this test builds, so close can destroy them even when an assertion
     * fails part-way through.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        opened.forEach(ActivityController::destroy);
        DownloadManager.getInstance().delete("LHH_GAME_DOWNLOAD_103");
        AuditConfig.showComment = AuditConfig.showTrade = true;
    }

    /** A page in FragmentHolderActivity opens the game as every game row does: goGameDetail. */
    private FragmentHolderActivity open(int gameid, int type) {
        // Opens RebateMainFragment first so there is a BaseFragment to call goGameDetail on. The
        // game page is then pushed in the same activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(caller, new RebateMainFragment());
        ActivityController<FragmentHolderActivity> c = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        opened.add(c);
        idle();
        ((BaseFragment<?>) c.get().getTopFragment()).goGameDetail(gameid, type);
        idle();
        settle();
        return c.get();
    }

    private static List<Object> rows(FragmentHolderActivity a, String list) {
        return ((BaseRecyclerAdapter) list(a, list).getAdapter()).getData();
    }

    /** One of the page's lists (its private field). */
    private static RecyclerView list(FragmentHolderActivity a, String name) {
        try {
            // Looks the field up by name on AuditGameDetailInfoFragment. A missing field fails
            // with an AssertionError that wraps the reflection error, and the top fragment must be
            // that page.
            java.lang.reflect.Field f = AuditGameDetailInfoFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            return (RecyclerView) f.get(a.getTopFragment());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, runs what the click posted, and waits for any request it made, so the next check
     * sees the settled page.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        settle();
    }

    @Test
    public void opensWithHeaderWelfareCommentsAndTradesAndATradeOpensItsGoods() {
        login("buyer", "pw");
        TreeMap<String, String> goods = new TreeMap<>();
        goods.put("gameid", "103");
        goods.put("goods_title", "小号");
        goods.put("goods_price", "5");
        Recorder<Object> posted = new Recorder<>();
        // Goods titled 小号 for game 103 are sent before the page opens. The first trade row is
        // checked against that title further down.
        new AuditTransactionRepository().a(goods, new TreeMap<>(), posted);
        posted.await();
        FragmentHolderActivity a = open(103, 1);
        // The header shows the game's name and its size text exactly as given, here 12.5M.
        assertEquals("下载测试", text(a, R.id.tv_game_name));
        assertEquals("12.5M", text(a, R.id.tv_game_size));
        List<Object> welfare = rows(a, "welfareRecycler");
        assertEquals("<b>每日礼包</b>", ((GameWelfareVo) welfare.get(0)).getContent());
        // The welfare list must be built in this order: the welfare entry, the rebate, the
        // description, then a NoMoreDataVo end row.
        assertTrue(welfare.get(1) instanceof GameRebateVo && welfare.get(2) instanceof GameDesVo && welfare.get(3) instanceof NoMoreDataVo);
        assertEquals("下载测试用的小游戏", ((GameDesVo) welfare.get(2)).getGame_description());
        // With no comments for game 103, the comment list holds only an EmptyDataVo.
        assertTrue(rows(a, "commentRecycler").get(0) instanceof EmptyDataVo);
        // Collapsing the app bar shows the game's name in the title bar.
        View page = ((BaseFragment<?>) a.getTopFragment()).getView();
        ((AppBarLayout) page.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        // The app bar is collapsed without animation and the page is then measured and laid out at
        // 1080 x 1920 before the title text is read.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertEquals("下载测试", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        assertEquals("小号", ((TradeItemVo) rows(a, "tradeRecycler").get(0)).getGoods_title());
        // Tapping the trade row pushes the goods detail page in the same activity.
        row(list(a, "tradeRecycler"), 0).performClick();
        idle();
        assertTrue(a.getTopFragment() instanceof AuditTransactionGoodDetailFragment);
    }

    @Test
    public void commentsPageByTwelveAndReloadAfterOneIsWritten() {
        // Twelve added comments for game 101 fill a first page. Together with the seed's own
        // comment the game has 13, the number shown in the message view of tab 1.
        for (int i = 0; i < 12; i++) {
            JsonObject c = new Gson().fromJson("{gameid:101,user_nickname:'n',time:1700000001}", JsonObject.class);
            c.addProperty("cid", "t" + i);
            c.addProperty("content", "评论" + i);
            server.store.comments.add(c);
        }
        login("player", "pw");
        FragmentHolderActivity a = open(101, 1);
        assertEquals(12, rows(a, "commentRecycler").size());
        assertEquals("13", ((TextView) ((SlidingTabLayout) a.findViewById(R.id.sliding_tab_layout)).getMsgView(1)).getText().toString());
        RecyclerView list = list(a, "commentRecycler");
        scrollToEnd(list);
        settle();
        // The scroll loads a second page holding only the seed's comment 画面很棒, and because that
        // page is shorter than 12, a NoMoreDataVo row follows it.
        assertEquals("画面很棒", ((CommentInfoVo) rows(a, "commentRecycler").get(12)).getContent());
        assertTrue(rows(a, "commentRecycler").get(13) instanceof NoMoreDataVo);
        // A short page ends paging: no further request.
        TreeMap<String, String> last = server.store.lastParams;
        scrollToEnd(list);
        settle();
        assertSame(last, server.store.lastParams);

        // Writing a comment from the page and coming back must reload the comment list with the
        // new comment first. Tapping that row's root opens the comment detail.
        tap(a, R.id.ll_submit_comment);
        assertTrue(a.getTopFragment() instanceof SubmitCommentFragment);
        ((EditText) a.findViewById(R.id.et_comment)).setText("新评论");
        tap(a, R.id.tv_submit);
        await(() -> "新评论".equals(((CommentInfoVo) rows(a, "commentRecycler").get(0)).getContent()));
        row(list, 0).findViewById(R.id.fl_rootView).performClick();
        idle();
        assertTrue(a.getTopFragment() instanceof AuditCommentDetailFragment);
    }

    /** A refresh rebinds the page from the new answer: pictures and comments the game no longer has go. */
    @Test
    public void aRefreshDropsThePicturesAndCommentsTheGameNoLongerHas() {
        // Adds a comment for game 103 and keeps the game's screenshots, so the finally block can
        // restore both for the later tests that share the store.
        JsonObject comment = new Gson().fromJson("{cid:'r1',gameid:103,user_nickname:'n',content:'旧评论',time:1700000001}", JsonObject.class);
        server.store.comments.add(comment);
        JsonObject game = server.store.games.get(103);
        com.google.gson.JsonElement shots = game.get("screenshots");
        try {
            FragmentHolderActivity a = open(103, 1);
            // Row 2 of the welfare list is the description. Its picture row has one child while
            // the game still has screenshots.
            assertEquals(1, ((ViewGroup) row(list(a, "welfareRecycler"), 2).findViewById(R.id.ll_game_info_pic)).getChildCount());
            assertEquals("旧评论", ((CommentInfoVo) rows(a, "commentRecycler").get(0)).getContent());
            game.remove("screenshots");
            server.store.comments.remove(comment);
            // After the screenshots and the comment are removed on the server, posting an
            // EventCenter with 30000 must make the page fetch again and rebind. The picture row
            // ends up empty, and the comment list holds only an EmptyDataVo.
            EventBus.getDefault().post(new EventCenter(30000));
            settle();
            assertEquals(0, ((ViewGroup) row(list(a, "welfareRecycler"), 2).findViewById(R.id.ll_game_info_pic)).getChildCount());
            assertEquals(1, rows(a, "commentRecycler").size());
            assertTrue(rows(a, "commentRecycler").get(0) instanceof EmptyDataVo);
        } finally {
            game.add("screenshots", shots);
            server.store.comments.remove(comment);
        }
    }

    @Test
    public void favouriteTogglesAndAskOpensTheQuestions() {
        login("player", "pw");
        FragmentHolderActivity a = open(102, 2);
        ImageView favourite = a.findViewById(R.id.iv_game_favorite);
        // Each tap changes the favourite on the server. It shows 收藏成功 or 已取消收藏 and switches the
        // icon between ic_game_favorite_2 and ic_game_favorite_1.
        tap(a, R.id.iv_game_favorite);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_game_favorite_2, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertTrue(server.store.users.get("player").getAsJsonArray("favourites").toString().contains("102"));
        tap(a, R.id.iv_game_favorite);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_game_favorite_1, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertFalse(server.store.users.get("player").getAsJsonArray("favourites").toString().contains("102"));
        tap(a, R.id.tv_ask_questions);
        assertTrue(a.getTopFragment() instanceof AuditGameQAListFragment);
    }

    @Test
    public void downloadsInstallsAndDownloadsAgainWhenTheFileIsGone() throws Exception {
        login("player", "pw");
        FragmentHolderActivity a = open(103, 1);
        assertEquals("立即下载", text(a, R.id.tv_download));
        tap(a, R.id.fl_download);
        // The download ends by starting an install intent with the APK MIME type, which await(a)
        // polls for among the activity's started intents.
        Intent install = await(a);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(DownloadManager.getInstance().get("LHH_GAME_DOWNLOAD_103").filePath);
        assertEquals("APK-103", new String(Files.readAllBytes(apk.toPath())));
        // Downloading also adds game 103 to the player's favourites.
        assertTrue(server.store.users.get("player").getAsJsonArray("favourites").toString().contains("103"));
        // Posting an EventCenter with 20030 rebinds the button from the saved task: 安装 while the
        // file exists, and 立即下载 once it has been deleted.
        EventBus.getDefault().post(new EventCenter(20030));
        assertEquals("安装", text(a, R.id.tv_download));

        assertTrue(apk.delete());
        EventBus.getDefault().post(new EventCenter(20030));
        assertEquals("立即下载", text(a, R.id.tv_download));
        tap(a, R.id.fl_download);
        await(a);
        assertTrue(apk.exists());

        // For game 104 the download button opens BrowserActivity instead of fetching a file.
        FragmentHolderActivity h5 = open(104, 1);
        tap(h5, R.id.fl_download);
        assertEquals(BrowserActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent await(Activity a) {
        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        ServerTest.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void downloadRules() {
        FragmentHolderActivity a = open(103, 1);
        // Without a login, the download button opens AuditLoginActivity.
        tap(a, R.id.fl_download);
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("player", "pw");
        // The guards, in order: the cannot-download flag, the notice text, a bad url.
        JsonObject game = server.store.games.get(103);
        // Each row holds a field, its value and the toast expected. The field is set, the page
        // reloaded and the button tapped, then the field is removed, so only one guard is active
        // at a time.
        String[][] guards = {{"cannot_download", "1", "该游戏暂不提供下载"}, {"download_notice", "维护中", "维护中"}, {"download_url", "ftp:x", "下载地址有误"}};
        for (String[] guard : guards) {
            game.addProperty(guard[0], guard[1]);
            // The url guard needs apk removed as well; apk is put back after the loop for the task
            // checks below.
            if (guard[0].equals("download_url")) game.remove("apk");
            EventBus.getDefault().post(new EventCenter(30000));
            settle();
            tap(a, R.id.fl_download);
            assertTrue(ShadowToast.showedToast(guard[2]));
            game.remove(guard[0]);
        }
        game.addProperty("apk", "APK-103");
        // A saved task's status sets the button text.
        Progress p = new Progress();
        p.tag = "LHH_GAME_DOWNLOAD_103";
        DownloadManager.getInstance().replace(p);
        // The states pair with the texts by index, and fraction 0.5 is shown as 50.00% while
        // loading.
        int[] states = {Progress.NONE, Progress.LOADING, Progress.PAUSE, Progress.ERROR};
        String[] texts = {"继续下载", "已下载50.00%", "暂停中", "下载暂停，点击继续"};
        for (int i = 0; i < states.length; i++) {
            p.status = states[i];
            p.fraction = 0.5f;
            EventBus.getDefault().post(new EventCenter(20030));
            assertEquals(texts[i], text(a, R.id.tv_download));
        }
        // With comments and trades switched off the welfare page is alone: no tabs.
        AuditConfig.showComment = AuditConfig.showTrade = false;
        // Game 101 is opened after both flags are cleared. close sets them back to true.
        assertEquals(View.GONE, open(101, 1).findViewById(R.id.fl_tab_layout).getVisibility());
    }

    @Test
    public void gameHoldersBindAndTheirTapsAct() {
        FragmentHolderActivity a = open(101, 1);
        BaseFragment<?> page = (BaseFragment<?>) a.getTopFragment();
        // A separate adapter binds each model class to its holder and is tagged with the open page
        // under R.id.tag_fragment. The list is added to that page's view so its rows can be laid
        // out.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(GameDesVo.class, new GameDesItemHolder(a))
                .bind(GameLikeListVo.class, new GameLikeItemHolder(a))
                .bind(GameRebateVo.class, new GameRebateItemHolder(a)).build().setTag(R.id.tag_fragment, page);
        Gson gson = new Gson();
        adapter.addData(gson.fromJson("{game_description:'介绍',screenshot:['http://127.0.0.1/s.png']}", GameDesVo.class));
        adapter.addData(gson.fromJson("{like_game_list:[{gameid:102,game_type:2,gamename:'剑影江湖'}]}", GameLikeListVo.class));
        adapter.addData(gson.fromJson("{rebate_content:'返利'}", GameRebateVo.class));
        adapter.addData(gson.fromJson("{game_description:'视频',video_pic:'http://127.0.0.1/v.png',video_url:'http://127.0.0.1/v.mp4'}", GameDesVo.class));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(adapter);
        ((ViewGroup) page.getView()).addView(list);
        ((ViewGroup) row(list, 0).findViewById(R.id.ll_game_info_pic)).getChildAt(0).performClick();
        assertEquals("com.donkingliang.imageselector.PreviewActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row(list, 2).findViewById(R.id.tv_apply_rebate).performClick();
        idle();
        assertTrue(a.getTopFragment() instanceof RebateMainFragment);
        ((RebateMainFragment) a.getTopFragment()).pop();
        idle();
        // The liked-games row holds a list of its own, and tapping its first row opens the detail
        // for game 102.
        RecyclerView likes = row(list, 1).findViewById(R.id.recyclerView_youlike);
        row(likes, 0).performClick();
        idle();
        assertEquals(102, ((BaseFragment<?>) a.getTopFragment()).getArguments().getInt("gameid"));

        // The video cover plays its video.
        ((ViewGroup) row(list, 3).findViewById(R.id.ll_game_info_pic)).getChildAt(0).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://127.0.0.1/v.mp4 video/*", video.getData() + " " + video.getType());
    }
}
