/*
 * Covers DealActivity, whose bottom bar holds home, sell, message and me tabs driven by
 * selectTab(index). Sell is not a root page: picking it launches login, the real-name
 * certification page or the sell form, depending on who is logged in. Once the activity resumes,
 * the bar must move back to the tab shown before sell. Launched pages are opened by building a
 * FragmentHolderActivity from the captured intent, and the pause, stop, restart, start, resume
 * chain plays the return to DealActivity.
 */
package com.sy277.app.appstore.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.AuditTransactionRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.transaction.AuditTransactionMainFragment;
import com.sy277.app.core.data.model.transaction.TradeSummaryVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.user.CertificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealShellTest extends ServerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the page the activity just asked to start and idles so its top fragment is attached
     * before it is read.
     */
    private static FragmentHolderActivity holder(Intent intent) {
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        idle();
        return holder;
    }

    /**
     * Sets one field of the sell form, found by view id.
     */
    private static void type(DealTransactionSellFragment form, int id, String text) {
        ((EditText) form.getView().findViewById(id)).setText(text);
    }

    @Test
    public void opensOnTheTradeHomeAndTheBarSwapsTheRoot() {
        DealActivity activity = Robolectric.buildActivity(DealActivity.class).setup().get();
        idle();
        AuditTransactionMainFragment home = (AuditTransactionMainFragment) activity.getTopFragment();
        RecyclerView goods = home.getView().findViewById(R.id.recycler_view);
        // The trade home loads goods from the server asynchronously, so the test waits for at
        // least one row before switching tabs.
        await(() -> goods.getAdapter().getItemCount() > 0);
        // Tabs 2 and 3 are message and me, and tab 0 goes back to the trade home.
        activity.selectTab(2);
        idle();
        assertTrue(activity.getTopFragment() instanceof DealMessageMainFragment);
        activity.selectTab(3);
        idle();
        assertTrue(activity.getTopFragment() instanceof DealMeFragment);
        activity.selectTab(0);
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditTransactionMainFragment);
    }

    @Test
    public void sellPickedFirstGivesTheBarBackToHomeAndCanBePickedAgain() {
        ActivityController<DealActivity> controller = Robolectric.buildActivity(DealActivity.class).setup();
        DealActivity activity = controller.get();
        // Sell is the first pick here, so there is no earlier tab, and after the return the bar
        // falls back to nav_home.
        activity.selectTab(1);
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(R.id.nav_home, ((BottomNavigationView) activity.findViewById(R.id.bnv)).getSelectedItemId());
        assertTrue(activity.getTopFragment() instanceof AuditTransactionMainFragment);
        // A second pick after the return launches login again.
        activity.selectTab(1);
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void sellAsksForLoginThenRealNameThenSellsAndTheLastTabComesBack() {
        ActivityController<DealActivity> controller = Robolectric.buildActivity(DealActivity.class).setup();
        DealActivity activity = controller.get();
        activity.selectTab(1);
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This user is logged in but sell still opens the certification page, with a toast.
        login("plainuser", "pw");
        activity.selectTab(1);
        assertTrue(holder(shadowOf(activity).getNextStartedActivity()).getTopFragment() instanceof CertificationFragment);
        assertEquals("买号卖号均需实名认证", ShadowToast.getTextOfLatestToast());

        login("infouser", "pw");
        // Selecting me first makes it the tab to come back to once the sell form closes.
        activity.selectTab(3);
        activity.selectTab(1);
        FragmentHolderActivity sell = holder(shadowOf(activity).getNextStartedActivity());
        DealTransactionSellFragment form = (DealTransactionSellFragment) sell.getTopFragment();
        // With game id 999 the post fails with an error toast and the form stays open; after
        // changing it to 101 the post goes through and the form finishes.
        type(form, R.id.et_game_id, "999");
        type(form, R.id.et_goods_title, "满级号");
        type(form, R.id.et_goods_price, "88");
        form.getView().findViewById(R.id.btn_confirm).performClick();
        await(() -> "游戏不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sell.isFinishing());
        type(form, R.id.et_game_id, "101");
        form.getView().findViewById(R.id.btn_confirm).performClick();
        await(sell::isFinishing);
        // The Recorder passed to the repository receives a TradeSummaryVo, whose selling count
        // must be 1 after the post.
        Recorder<TradeSummaryVo> summary = new Recorder<>();
        new AuditTransactionRepository().b(summary);
        assertEquals(1, summary.await().data.getData().getSelling());

        BottomNavigationView bar = activity.findViewById(R.id.bnv);
        // Until the activity resumes the bar still shows sell; resuming moves it to me and shows
        // DealMeFragment.
        assertEquals(R.id.nav_sell, bar.getSelectedItemId());
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(R.id.nav_me, bar.getSelectedItemId());
        assertTrue(activity.getTopFragment() instanceof DealMeFragment);
        controller.pause().stop().destroy();
    }
}
