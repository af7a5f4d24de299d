/*
 * Exercises the coin shell in Robolectric: CoinMainActivity's bottom bar, the game detail page it
 * launches, the rows of the me page, and the paged coin ledger. Pages opened by intent are checked
 * in follow(), which builds a FragmentHolderActivity from the captured intent and idles the main
 * looper so its fragment is attached. Tests that need server data call login() and await() from
 * ServerTest, while those that only check navigation run logged out.
 */
package com.sy277.app.appstore.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.community.integral.IntegralDetailListVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.setting.SettingManagerFragment;
import com.sy277.app.widget.SlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinShellTest extends ServerTest {

    /**
     * Runs everything queued on the paused main looper; without it the fragment commits and posted
     * callbacks triggered by clicks would not have run yet when the test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FragmentHolderActivity follow(Intent intent) {
        // Fails at once if the click started anything other than the fragment holder.
        assertEquals(FragmentHolderActivity.class.getName(), intent.getComponent().getClassName());
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        idle();
        return holder;
    }

    /**
     * Returns the first child fragment of the given type, looking only one level deep in the
     * parent's child FragmentManager, and fails the test if there is none.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void bottomBarSwapsTheRootPage() {
        CoinMainActivity activity = Robolectric.buildActivity(CoinMainActivity.class).setup().get();
        idle();
        assertTrue(activity.getTopFragment() instanceof CoinMainFragment);
        BottomNavigationView bar = activity.findViewById(R.id.bnvCoin);
        // Selecting a bar item replaces the root fragment; idle lets that transaction commit
        // before the check.
        bar.setSelectedItemId(R.id.coin_me);
        idle();
        assertTrue(activity.getTopFragment() instanceof CoinMeFragment);
        bar.setSelectedItemId(R.id.coin_home);
        idle();
        assertTrue(activity.getTopFragment() instanceof CoinMainFragment);
    }

    @Test
    public void gameTabOpensTheDetailOnceAndItsTabsSwitchLists() {
        ActivityController<CoinMainActivity> controller = Robolectric.buildActivity(CoinMainActivity.class).setup();
        CoinMainActivity activity = controller.get();
        BottomNavigationView bar = activity.findViewById(R.id.bnvCoin);
        bar.setSelectedItemId(R.id.coin_me);
        // Selecting coin_me before coin_game makes coin_me the tab that must come back once the
        // detail page is left.
        bar.setSelectedItemId(R.id.coin_game);
        idle();
        // coin_game does not swap the root: it starts an activity, and the captured intent is
        // opened through the holder.
        FragmentHolderActivity holder = follow(shadowOf(activity).getNextStartedActivity());
        CoinGameDetailFragment detail = (CoinGameDetailFragment) holder.getTopFragment();
        TabLayout tabs = detail.getView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("排行榜", tabs.getTabAt(2).getText().toString());

        // The reward page's radio buttons swap the adapter on the same RecyclerView: PowerAdapter
        // by default, then LevelAdapter, then TaskAdapter.
        CoinRewardFragment reward = child(detail, CoinRewardFragment.class);
        RecyclerView rewardList = reward.getView().findViewById(R.id.rlv);
        assertTrue(rewardList.getAdapter() instanceof PowerAdapter);
        ((RadioButton) reward.getView().findViewById(R.id.rbLevel)).performClick();
        assertTrue(rewardList.getAdapter() instanceof LevelAdapter);
        ((RadioButton) reward.getView().findViewById(R.id.rbTask)).performClick();
        assertTrue(rewardList.getAdapter() instanceof TaskAdapter);

        ((ViewPager2) detail.getView().findViewById(R.id.viewpager2)).setCurrentItem(2, false);
        idle();
        CoinRankFragment rank = child(detail, CoinRankFragment.class);
        ((RadioButton) rank.getView().findViewById(R.id.rbLevel)).performClick();
        assertTrue(((RecyclerView) rank.getView().findViewById(R.id.rlv)).getAdapter() instanceof LeveRanklAdapter);
        assertEquals(rank.getString(R.string.dengji), ((TextView) rank.getView().findViewById(R.id.tvText)).getText().toString());

        // Back from the detail page: the last tab comes back and the detail is not opened again.
        controller.pause().stop().restart().start().resume();
        idle();
        // coin_me, the tab selected before coin_game, is restored, and a null next intent shows
        // that resuming did not start anything.
        assertEquals(R.id.coin_me, bar.getSelectedItemId());
        assertTrue(activity.getTopFragment() instanceof CoinMeFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private CoinMeFragment mePage(CoinMainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.bnvCoin)).setSelectedItemId(R.id.coin_me);
        idle();
        return (CoinMeFragment) activity.getTopFragment();
    }

    @Test
    public void meRowsAskForLoginExceptSettings() {
        CoinMainActivity activity = Robolectric.buildActivity(CoinMainActivity.class).setup().get();
        CoinMeFragment me = mePage(activity);
        // Each of these rows starts login while logged out; getNextStartedActivity consumes the
        // intent, so each pass of the loop sees only its own click.
        for (int row : new int[]{R.id.tvMessage, R.id.tvFeedback, R.id.tvCoinInfo}) {
            me.getView().findViewById(row).performClick();
            assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings is the one row that opens without login, through the fragment holder.
        me.getView().findViewById(R.id.tvSetting).performClick();
        assertTrue(follow(shadowOf(activity).getNextStartedActivity()).getTopFragment() instanceof SettingManagerFragment);
    }

    @Test
    public void coinDetailPagesTheLedgerByType() {
        // Logged in so that the ledger requests return rows for this account.
        login("coinuser", "pw");
        CoinMainActivity activity = Robolectric.buildActivity(CoinMainActivity.class).setup().get();
        mePage(activity).getView().findViewById(R.id.tvCoinInfo).performClick();
        CoinInfoListFragment info = (CoinInfoListFragment) follow(shadowOf(activity).getNextStartedActivity()).getTopFragment();
        ViewPager pager = info.getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        SlidingTabStrip strip = info.getView().findViewById(R.id.tab_strip);
        assertEquals("收入", strip.getTitleView(0).getText().toString());
        assertEquals("支出", strip.getTitleView(1).getText().toString());

        CoinListFragment income = (CoinListFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView list = income.getView().findViewById(R.id.recycler_view);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        // The first load fills 12 rows; after onLoadMore there are 15, which is two more entries
        // at 12 and 13 plus a NoMoreDataVo footer at 14.
        await(() -> adapter.getItemCount() == 12);
        income.onLoadMore();
        await(() -> adapter.getItemCount() == 15);
        List<Object> rows = adapter.getData();
        assertTrue(rows.get(13) instanceof IntegralDetailListVo.DataBean);
        assertTrue(rows.get(14) instanceof NoMoreDataVo);

        // Moving to page 1 and idling lets the expense list make its own request; it ends with 2
        // rows, the first worth 50.
        pager.setCurrentItem(1);
        idle();
        CoinListFragment expense = (CoinListFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        BaseRecyclerAdapter expenseRows = (BaseRecyclerAdapter) ((RecyclerView) expense.getView().findViewById(R.id.recycler_view)).getAdapter();
        await(() -> expenseRows.getItemCount() == 2);
        assertEquals(50, ((IntegralDetailListVo.DataBean) expenseRows.getData().get(0)).getIntegral());
    }
}
