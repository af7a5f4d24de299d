/*
 * Drives the audit game pages under Robolectric against the test server from ServerTest, and
 * checks three things: which section types the main page builds for each page type, what each
 * holder draws, and where taps lead. Each test opens a fragment through page(), which launches a
 * FragmentHolderActivity the way callers do and records its controller in opened, so close() can
 * destroy it after the test. Rows are read back from the BaseRecyclerAdapter's data list, and
 * views come from the shared CommentTest helpers. Tests that add games to server.store remove them
 * in finally, so later tests see the seed unchanged.
 */
package com.sy277.app.appstore.audit.view.game;

import static com.sy277.app.appstore.audit.view.comment.CommentTest.idle;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.row;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.scrollToEnd;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.ActivityInfo;
import com.bytedance.bdtracker.BannerList;
import com.bytedance.bdtracker.DownloadTaskInfo;
import com.bytedance.bdtracker.GameDetailList;
import com.bytedance.bdtracker.GameInfo;
import com.bytedance.bdtracker.GameSplitResult;
import com.bytedance.bdtracker.PageJumpInfo;
import com.bytedance.bdtracker.acc;
import com.bytedance.bdtracker.GameListHeaderVo;
import com.bytedance.bdtracker.uv;
import com.google.gson.JsonObject;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditGameAlbumListItemHolder;
import com.sy277.app.appstore.audit.view.game.mainholder.AuditTabGameItemHolder;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.browser.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class GameListTest extends ServerTest {
    /**
     * Every controller page() builds, in the order opened; close() destroys them all so no
     * activity outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closed pages drop their image loads, which would otherwise land in later tests. */
    @After
    public void close() {
        opened.forEach(ActivityController::destroy);
    }

    /** Opens the page as its callers do, in a FragmentHolderActivity. */
    private FragmentHolderActivity page(SupportFragment fragment) {
        // startFragmentInActivity needs an activity to start from. Its next started intent then
        // builds the holder, so the fragment arrives through the same extras callers use.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(caller, fragment);
        ActivityController<FragmentHolderActivity> c = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        opened.add(c);
        // Both waits run before returning, so tests see the first load's rows already bound.
        idle();
        settle();
        return c.get();
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    private static List<Object> rows(RecyclerView list) {
        // Reads the adapter's backing data rather than views, so rows not laid out still count;
        // the cast fails if the list uses another adapter type.
        return ((BaseRecyclerAdapter) list.getAdapter()).getData();
    }

    private static List<Object> classes(RecyclerView list) {
        // Maps each row to its class, so a section order can be compared against Arrays.asList of
        // classes.
        return rows(list).stream().map(Object::getClass).collect(Collectors.toList());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int gameOf(FragmentHolderActivity a) {
        // The opened detail page is identified by the top fragment's "gameid" argument; a
        // ClassCastException here means the tap opened something else.
        return ((AuditGameDetailInfoFragment) a.getTopFragment()).getArguments().getInt("gameid");
    }

    private static void tap(View view) {
        view.performClick();
        // Waits like page() does, so a pushed fragment or started activity is on top before the
        // test reads it.
        idle();
        settle();
    }

    /** The type 1 page of the seed: a section of each kind, each drawn by its holder; taps open games. */
    @Test
    public void gamePageShowsEachSectionAndOpensItsGames() {
        FragmentHolderActivity a = page(AuditGameMainFragment.newInstance(1, false));
        RecyclerView list = list(a.getWindow().getDecorView());
        // The type 1 seed yields these eight sections in this order. The indexes below depend on
        // it: 2 boutique, 3 album, 4 figure, 5 album list, 6 and 7 games.
        assertEquals(Arrays.asList(BannerList.class, GameSplitResult.class, GameDetailList.class, DownloadTaskInfo.class,
                PageJumpInfo.class, ActivityInfo.class, GameInfo.class, GameInfo.class), classes(list));
        View boutique = row(list, 2);
        assertEquals("BT精品", text(boutique, R.id.tv_boutique_title));
        assertEquals(2, ((ViewGroup) boutique.findViewById(R.id.ll_boutique_games_list)).getChildCount());
        View album = row(list, 3);
        // The third collection tag is hidden, so the joined string ends with View.GONE's int
        // value, not with text.
        assertEquals("星际远征合集 策略 太空 " + View.GONE, text(album, R.id.tv_game_name) + " " + text(album, R.id.tv_tag_collection_1)
                + " " + text(album, R.id.tv_tag_collection_2) + " " + album.findViewById(R.id.tv_tag_collection_3).getVisibility());
        View figure = row(list, 4);
        assertEquals("下载测试上线 新游", text(figure, R.id.tv_game_title) + " " + text(figure, R.id.tv_id_tag));
        View albumList = row(list, 5);
        assertEquals("暑期合集", text(albumList, R.id.tv_game_collection_title));
        assertEquals(2, ((ViewGroup) albumList.findViewById(R.id.ll_boutique_games_list)).getChildCount());
        // Type 1 rows: the main tag, the genre as BT text, the tag cloud, and the rebate/welfare button.
        View game = row(list, 6);
        // The 2 is the child count of flex_box_layout, one view per tag in the cloud.
        assertEquals("星际远征 热门 策略 2 福利详情", text(game, R.id.tv_game_name) + " " + text(game, R.id.tv_tag) + " "
                + text(game, R.id.tv_game_bt_type) + " " + ((ViewGroup) game.findViewById(R.id.flex_box_layout)).getChildCount()
                + " " + text(game, R.id.tv_game_detail));
        // The second game row shows a different button label, so the label follows the game rather
        // than the row type.
        assertEquals("申请返利", text(row(list, 7), R.id.tv_game_detail));

        // Tapping the first GameInfo row opens the detail page for game 101.
        tap(game.findViewById(R.id.ll_rootview));
        assertEquals(101, gameOf(a));
        ((SupportFragment) a.getTopFragment()).pop();
        idle();
        // The first child of the banner row's first group is the first banner, which opens game
        // 103.
        tap(((ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(0)).getChildAt(0));
        assertEquals(103, gameOf(a));
        ((SupportFragment) a.getTopFragment()).pop();
        idle();
        tap(((ViewGroup) boutique.findViewById(R.id.ll_boutique_games_list)).getChildAt(0));
        assertTrue(a.getTopFragment() instanceof AuditGameDetailInfoFragment);
    }

    /** Banners jump as the H5 pages do: "gamelist" opens its genre's games, "url" the browser. */
    @Test
    public void bannersOpenThePagesTheyName() {
        FragmentHolderActivity a = page(AuditGameMainFragment.newInstance(2, false));
        ViewGroup banners = (ViewGroup) ((ViewGroup) row(list(a.getWindow().getDecorView()), 0)).getChildAt(0);
        // The first banner is a "gamelist" jump: the top fragment becomes a game list whose title
        // and ids [102, 105] come from that genre.
        tap(banners.getChildAt(0));
        View games = ((SupportFragment) a.getTopFragment()).getView();
        assertEquals("角色扮演", text(games, R.id.tv_title));
        assertEquals("[102, 105]", ids(list(games)));
        tap(banners.getChildAt(1));
        // The second banner is a "url" jump, so it starts BrowserActivity instead of pushing a
        // fragment.
        assertEquals(BrowserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The tabs switch the nested list; the dot shows while the newest id is above the stored one. A
     * pull reloads the page; type 4 hides the tabs.
     */
    @Test
    public void tabSplitSwitchesListsAndMarksNewerGames() {
        FragmentHolderActivity a = page(AuditGameMainFragment.newInstance(1, false));
        RecyclerView list = list(a.getWindow().getDecorView());
        View tabs = row(list, 1);
        RecyclerView nested = list(tabs);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.view_red_dot).getVisibility());
        assertEquals(103, new acc(a, "SP_AUDIT_MAIN_PAGER").b("AUDIT_MAX_GAME_ID_1", 0));
        assertEquals("[101, 103]", ids(nested));
        // The second tab reorders the same nested list, from [101, 103] to [103, 101], and the dot
        // hides once it is chosen.
        tabs.findViewById(R.id.rb_tab_discount_2).performClick();
        assertEquals("[103, 101]", ids(nested));
        assertEquals(View.GONE, tabs.findViewById(R.id.view_red_dot).getVisibility());

        // A copy of game 101 saved as 106 is newer than anything stored, so the next refresh must
        // raise the dot again.
        JsonObject added = server.store.games.get(101).deepCopy();
        added.addProperty("gameid", 106);
        server.store.games.put(106, added);
        try {
            ((AuditGameMainFragment) a.getTopFragment()).beginRefresh();
            settle();
            // Nine sections now, because the added game brings one more GameInfo row to the seed's
            // eight.
            assertEquals(9, rows(list).size());
            assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.view_red_dot).getVisibility());
            ((AuditGameMainFragment) a.getTopFragment()).beginRefresh();
            settle();
            // A second refresh with nothing newer clears the dot, which shows the first refresh
            // took 106 as the new mark.
            assertEquals(View.GONE, row(list, 1).findViewById(R.id.view_red_dot).getVisibility());
        } finally {
            // Removing in finally restores the seed even when an assertion above fails.
            server.store.games.remove(106);
        }

        // The type 4 page builds only the split section, and its tab bar is gone.
        RecyclerView type4 = list(page(AuditGameMainFragment.newInstance(4, false)).getWindow().getDecorView());
        assertEquals(Arrays.asList(GameSplitResult.class), classes(type4));
        assertEquals(View.GONE, row(type4, 0).findViewById(R.id.ll_game_main_tab).getVisibility());
    }

    /** Each tab row fills its own list when its tab is tapped; an album's missing game is a bare card. */
    @Test
    public void tabRowsFillTheirOwnListsAndAnAlbumShowsAMissingGameBare() {
        FragmentHolderActivity a = page(AuditGameMainFragment.newInstance(1, false));
        List<Object> sections = rows(list(a.getWindow().getDecorView()));
        ActivityInfo album = (ActivityInfo) sections.get(5);
        // A null item in the album drives the missing-game path. The holder still draws a card for
        // it, which is why three cards are expected below.
        album.getActivityItems().add(null);
        // A separate adapter binds only the two holders under test and is tagged with the page
        // fragment under R.id.tag_fragment.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(GameSplitResult.class, new AuditTabGameItemHolder(a))
                .bind(ActivityInfo.class, new AuditGameAlbumListItemHolder(a)).build().setTag(R.id.tag_fragment, a.getTopFragment());
        // The same GameSplitResult is added twice, so tapping a tab in one row must leave the
        // other row's order alone.
        adapter.addData(sections.get(1));
        adapter.addData(sections.get(1));
        adapter.addData(album);
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(adapter);
        ((ViewGroup) ((SupportFragment) a.getTopFragment()).getView()).addView(list);
        View first = row(list, 0);
        View second = row(list, 1);
        first.findViewById(R.id.rb_tab_discount_2).performClick();
        assertEquals("[103, 101] [101, 103]", ids(list(first)) + " " + ids(list(second)));
        assertEquals(3, ((ViewGroup) row(list, 2).findViewById(R.id.ll_boutique_games_list)).getChildCount());
    }

    private static String ids(RecyclerView nested) {
        List<Integer> ids = new ArrayList<>();
        // Every nested row must be a GameInfo; any other row makes the cast fail.
        for (Object o : rows(nested)) ids.add(((GameInfo) o).getGameId());
        return ids.toString();
    }

    /**
     * Discount pills by type (1 solid with the discount, 2 the flash discount, 0 none; type 3 drops
     * the size), and the boutique keeps its order only for type 2, its tags following the same types.
     */
    @Test
    public void discountsFollowTheirTypes() {
        RecyclerView list = list(page(AuditGameMainFragment.newInstance(2, false)).getWindow().getDecorView());
        // The type 2 page has no album, figure or collection sections, only these five rows.
        assertEquals(Arrays.asList(BannerList.class, GameSplitResult.class, GameDetailList.class, GameInfo.class, GameInfo.class), classes(list));
        View discount = row(list, 3);
        View flash = row(list, 4);
        // The type 1 game shows its discount in the pill. The type 2 game shows the flash discount
        // and still shows its size.
        assertEquals("剑影江湖 5折 闪电折扣 3折 30.0M", text(discount, R.id.tv_game_name) + " " + text(discount, R.id.tv_tag) + " "
                + text(flash, R.id.tv_game_name) + " " + text(flash, R.id.tv_tag) + " " + text(flash, R.id.tv_game_size));
        ViewGroup cards = row(list, 2).findViewById(R.id.ll_boutique_games_list);
        // Boutique cards show discounts as floats and keep the server's order, as type 2 requires.
        assertEquals("剑影江湖 5.0 闪电折扣 3.0", text(cards.getChildAt(0), R.id.tv_game_name) + " " + text(cards.getChildAt(0), R.id.tv_game_discount)
                + " " + text(cards.getChildAt(1), R.id.tv_game_name) + " " + text(cards.getChildAt(1), R.id.tv_game_discount));

        // On the type 3 page, the game in row 2 hides both the pill and the size.
        View h5 = row(list(page(AuditGameMainFragment.newInstance(3, false)).getWindow().getDecorView()), 2);
        assertEquals(View.GONE + " " + View.GONE, h5.findViewById(R.id.tv_tag).getVisibility() + " " + h5.findViewById(R.id.tv_game_size).getVisibility());
    }

    private static TreeMap<String, String> api(String api, String genre) {
        // A TreeMap keeps the parameters sorted by key; a null genre leaves genre_id out entirely.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", api);
        if (genre != null) params.put("genre_id", genre);
        return params;
    }

    /** A genre's games as full rows, a menu's list with its header as plain rows, an empty genre. */
    @Test
    public void gameListShowsTheRowsItsApiAnswers() {
        FragmentHolderActivity a = page(AuditGameItemListFragment.newInstance("策略", api("gamelist_v3", "1")));
        RecyclerView list = list(a.getWindow().getDecorView());
        assertEquals("策略", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("[101, 103]", ids(list));

        // The three-argument newInstance adds a header with the given text, so the rows are one
        // GameListHeaderVo followed by five uv.a rows.
        list = list(page(AuditGameItemListFragment.newInstance("点评", "去点评", api("game_plain_list", null))).getWindow().getDecorView());
        assertEquals(Arrays.asList(GameListHeaderVo.class, uv.a.class, uv.a.class, uv.a.class, uv.a.class, uv.a.class), classes(list));
        assertEquals("去点评", text(row(list, 0), R.id.tv_text));
        assertEquals("剑影江湖 角色扮演 武侠", text(row(list, 2), R.id.tv_game_name) + " " + text(row(list, 2), R.id.tv_game_type)
                + " " + text(row(list, 2), R.id.tv_game_detail));

        // Genre 99 has no games, so the list holds a single EmptyDataVo.
        list = list(page(AuditGameItemListFragment.newInstance("空", api("gamelist_v3", "99"))).getWindow().getDecorView());
        assertEquals(Arrays.asList(EmptyDataVo.class), classes(list));
    }

    /** A full page lets the end of the list load the next; the short page that follows ends it. */
    @Test
    public void gameListPagesUntilAShortPage() {
        // Thirteen copies of game 102 in genre 7, ids 200 to 212: one full page of 12 and a second
        // page of one.
        for (int id = 200; id < 213; id++) {
            JsonObject game = server.store.games.get(102).deepCopy();
            game.addProperty("gameid", id);
            game.addProperty("genre_id", "7");
            server.store.games.put(id, game);
        }
        try {
            RecyclerView list = list(page(AuditGameItemListFragment.newInstance("动作", api("gamelist_v3", "7"))).getWindow().getDecorView());
            assertEquals(12, rows(list).size());
            scrollToEnd(list);
            settle();
            assertEquals(13, rows(list).size());
            // Reaching the end asked the server for page 2, as its last recorded parameters show.
            assertEquals("2", server.store.lastParams.get("page"));
            scrollToEnd(list);
            settle();
            // The short page ends paging, so a further scroll sends no request and the last page
            // asked stays "2".
            assertEquals("2", server.store.lastParams.get("page"));
        } finally {
            for (int id = 200; id < 213; id++) server.store.games.remove(id);
        }
    }
}
