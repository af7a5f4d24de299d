/*
 * Exercises the audit main shell: AuditMainActivity hosts an AuditMainFragment whose ViewPager
 * holds one page per module, and the "index_module" string-array extra picks which modules appear.
 * open builds the activity, records its controller so close can destroy it after settle, and
 * stores the latest activity in a field. started() reads that field, so it always refers to the
 * most recently opened shell. Tests run from the launcher intent and title-bar buttons down to
 * each module's list rows. The shared server's store both feeds data and records the last
 * request's parameters for checks.
 */
package com.sy277.app.appstore.audit.view.main;

import static com.sy277.app.appstore.audit.view.comment.CommentTest.idle;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.row;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.scrollToEnd;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.ReplyList;
import com.bytedance.bdtracker.ScreenshotList;
import com.bytedance.bdtracker.GameTypeRowVo;
import com.bytedance.bdtracker.InformationTitleVo;
import com.bytedance.bdtracker.NewsArticleVo;
import com.bytedance.bdtracker.AmwayWallVo;
import com.bytedance.bdtracker.InformationVo;
import com.bytedance.bdtracker.InformationMoreVo;
import com.bytedance.bdtracker.GameCircleInfoVo;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.game.AuditGameItemListFragment;
import com.sy277.app.appstore.audit.view.game.AuditGameMainFragment;
import com.sy277.app.appstore.audit.view.information.AuditInformationListFragment;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.news.AuditNewsListFragment;
import com.sy277.app.appstore.audit.view.server.AuditServerPagerFragment;
import com.sy277.app.appstore.audit.view.transaction.AuditTransactionMainFragment;
import com.sy277.app.appstore.audit.view.user.AuditUserMainFragment;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.view.browser.BrowserFragment;
import com.sy277.app.core.view.main.MainActivity;
import com.sy277.app.widget.SlidingTabStrip;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuditMainShellTest extends ServerTest {
    /**
     * Every controller built during a test; close destroys them all, so no activity outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private AuditMainActivity activity;

    @After
    public void close() {
        // settle runs first so work still pending from the test finishes before the activities are
        // torn down.
        settle();
        opened.forEach(ActivityController::destroy);
    }

    private AuditMainFragment open(Intent intent) {
        ActivityController<AuditMainActivity> c = Robolectric.buildActivity(AuditMainActivity.class, intent).setup();
        opened.add(c);
        // idle runs before getTopFragment is read so the fragment the activity adds is in place.
        idle();
        activity = c.get();
        return (AuditMainFragment) activity.getTopFragment();
    }

    private AuditMainFragment open(String module) {
        // The extra is an array even for one module; for example "9" gives a shell whose only page
        // is the news list.
        return open(new Intent(RuntimeEnvironment.getApplication(), AuditMainActivity.class).putExtra("index_module", new String[]{module}));
    }

    /** The list of the one page of a module. */
    private RecyclerView list(String module, Class<? extends BaseFragment> type) {
        // findChildFragment finds the module's page inside the main fragment, and the list is that
        // page's recycler_view.
        return open(module).findChildFragment(type).getView().findViewById(R.id.recycler_view);
    }

    private static List<Object> rows(RecyclerView list) {
        // Returns the adapter's backing data, so checks see every row the adapter holds, not only
        // the rows laid out on screen.
        return ((BaseRecyclerAdapter) list.getAdapter()).getData();
    }

    private String started() {
        // Pops the next intent started from the current activity; if nothing was started it is
        // null and this throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensEveryModuleAndLogsInWithTheSavedAuth() {
        // Logging in, logging out and writing the auth back leaves the shell starting logged out
        // but with a saved last-login auth to log in from.
        login("player", "pw");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(CertificationManager.SP_USER_INFO_MODEL, Context.MODE_PRIVATE);
        String auth = prefs.getString(CertificationManager.KEY_LAST_LOGIN_AUTH, "");
        CertificationManager.getInstance().logout();
        prefs.edit().putString(CertificationManager.KEY_LAST_LOGIN_AUTH, auth).commit();

        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shell's intent comes from what MainActivity started, not a hand-built one, so it
        // carries the launcher's full module list.
        AuditMainFragment main = open(shadowOf(launcher).getNextStartedActivity());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.getView().findViewById(R.id.view_pager)).getAdapter();
        // Positions 4 to 7 all use AuditGameMainFragment, so only the titles tell those tabs
        // apart.
        Class<?>[] types = {AuditRecommendedListFragment.class, AuditGameListFragment.class, AuditTransactionMainFragment.class,
                AuditServerPagerFragment.class, AuditGameMainFragment.class, AuditGameMainFragment.class,
                AuditGameMainFragment.class, AuditGameMainFragment.class, AuditNewsListFragment.class};
        String[] titles = {"首页", "游戏圈", "交易", "新服", "BT", "折扣", "H5", "单机", "攻略"};
        SlidingTabStrip strip = main.getView().findViewById(R.id.tab_strip);
        assertEquals(9, pages.getCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(types[i], pages.getItem(i).getClass());
            assertEquals(titles[i], strip.getTitleView(i).getText().toString());
            // Each title keeps its own width (the strip scrolls) instead of a ninth of the strip.
            int width = strip.getTitleView(i).getWidth();
            // measure(0, 0) is UNSPECIFIED both ways, giving the title's natural width; equality
            // with the laid-out width shows no title was stretched or squeezed.
            strip.getTitleView(i).measure(0, 0);
            assertEquals(strip.getTitleView(i).getMeasuredWidth(), width);
        }
        // The saved-auth login runs asynchronously, so the test waits for it instead of asserting
        // at once.
        await(() -> CertificationManager.getInstance().isLoggedIn());
        assertEquals("player", CertificationManager.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void iconsBackKeyAndAppButton() {
        ViewGroup bar = open("1").getView().findViewById(R.id.fl_title_container);
        // While logged out, child 1 of the title bar starts the login activity; after the login
        // below, the same child opens the user page instead.
        bar.getChildAt(1).performClick();
        assertEquals(AuditLoginActivity.class.getName(), started());
        bar.getChildAt(2).performClick();
        assertEquals("客服忙，请稍后再来", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_app).performClick();
        assertEquals(MainActivity.class.getName(), started());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns and keeps the activity; the second finishes it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出游戏盒子", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());

        // A new shell is opened because the first one was finished by the second back press.
        login("infouser", "pw");
        ((ViewGroup) open("1").getView().findViewById(R.id.fl_title_container)).getChildAt(1).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditUserMainFragment);
    }

    @Test
    public void homeShowsTheSectionsByTypeAndItsMenuOpensPages() {
        RecyclerView list = list("1", AuditRecommendedListFragment.class);
        // Row 0 holds ScreenshotList data, and its view is the menu clicked further down.
        await(() -> rows(list).size() == 11);
        Class<?>[] order = {ScreenshotList.class, ReplyList.class, GameCircleInfoVo.class, AmwayWallVo.class,
                InformationTitleVo.class, InformationVo.class, InformationVo.class, InformationVo.class,
                InformationVo.class, InformationVo.class, InformationMoreVo.class};
        for (int i = 0; i < order.length; i++) assertEquals(order[i], rows(list).get(i).getClass());
        assertEquals("路人乙", ((ReplyList) rows(list).get(1)).getReplies().get(0).getReplyUser());

        // A pull reloads the sections in place: the new comment joins the wall.
        JsonObject comment = new JsonObject();
        comment.addProperty("gameid", 102);
        comment.addProperty("user_nickname", "新人");
        comment.addProperty("content", "好玩");
        // The comment is in the store only for this refresh and is removed in finally, so other
        // tests see the usual wall.
        server.store.comments.add(comment);
        try {
            ((XRecyclerView) list).refresh();
            // The count stays 11 while the wall at index 3 grows to two items, so a refresh
            // replaces the sections in place rather than appending.
            await(() -> rows(list).size() == 11 && ((AmwayWallVo) rows(list).get(3)).getItems().size() == 2);
        } finally {
            server.store.comments.remove(comment);
        }

        ViewGroup menu = (ViewGroup) row(list, 0);
        // Child 3 needs a login and starts the login activity while logged out; children 1 and 0
        // push the game list and information list inside the shell.
        menu.getChildAt(3).performClick();
        assertEquals(AuditLoginActivity.class.getName(), started());
        menu.getChildAt(1).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditGameItemListFragment);
        menu.getChildAt(0).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditInformationListFragment);
    }

    @Test
    public void gameCircleListsTypesAndGenresAndAGenreOpensItsGames() {
        RecyclerView list = list("2", AuditGameListFragment.class);
        // Row 0 is a types row holding three types, and the genre rows follow it.
        await(() -> rows(list).size() == 3);
        assertEquals(3, ((GameTypeRowVo) rows(list).get(0)).getTypes().size());
        assertEquals("角色扮演", ((GameCircleInfoVo.GenreBean) rows(list).get(2)).getGenre_name());
        row(list, 2).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditGameItemListFragment);
        // lastParams holds only the latest request, so waiting for gamelist_v3 makes sure genre_id
        // is read from the game-list call, here 2.
        await(() -> "gamelist_v3".equals(server.store.lastParams.get("api")));
        assertEquals("2", server.store.lastParams.get("genre_id"));
    }

    @Test
    public void newsPagesUntilAnEmptyPageAndARowOpensItsArticle() {
        RecyclerView list = list("9", AuditNewsListFragment.class);
        assertEquals("新手入门指南", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());
        // Scrolling to the end loads the next page (of 5), until a page comes back empty.
        for (int i = 0; i < 10 && !"没有更多资讯了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            scrollToEnd(list);
            settle();
        }
        assertEquals("没有更多资讯了", ShadowToast.getTextOfLatestToast());
        assertEquals(8, rows(list).size());
        // Row 7 is still an article, so the empty page added no end-marker row.
        assertEquals("高手进阶之路", ((NewsArticleVo) rows(list).get(7)).getTitle());

        row(list, 1).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof BrowserFragment);
        // Row 1 opens the browser with the URL for article 2, which the test reads back from MMKV
        // under BROWSER_URL.
        assertEquals("http://127.0.0.1:18277/news/2.html", MMKV.defaultMMKV().getString("BROWSER_URL", null));
    }
}
