/*
 * Drives the customer-service centre under Robolectric against the local test server. A plain
 * starter activity calls KefuHelper.INSTANCE.open, and the FragmentHolderActivity it started is
 * built from the intent the starter recorded. The test then reads the AuditKefuCenterFragment's
 * view once its contact fields have filled in. The first test checks the shown contacts and what
 * each button starts, toasts or copies. The second feeds a chosen "kefu" object through tapWith,
 * which always binds the shared server back afterwards.
 */
package com.sy277.app.appstore.audit.view.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.kefu.KefuHelper;
import com.sy277.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KefuCenterTest extends ServerTest {

    /**
     * Reads a TextView's text by id; a ClassCastException here means the id no longer names a
     * TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void centreShowsTheContactsAndItsButtonsAct() {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        KefuHelper.INSTANCE.open(starter, false);
        // The holder is built from the intent the starter recorded, so the centre opens exactly as
        // app code opens it.
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(starter).getNextStartedActivity()).setup().get();
        // Runs pending main-looper work so the fragment transaction is done before getTopFragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((AuditKefuCenterFragment) holder.getTopFragment()).getView();
        // The other fields are checked only after the email shows, so they are read once the
        // server's answer has been bound.
        await(() -> "kefu@example.com".equals(text(page, R.id.tv_email)));
        assertEquals("客服中心", text(page, R.id.tv_title));
        assertEquals("800012345", text(page, R.id.tv_fanli_qq));
        assertEquals("123456789", text(page, R.id.tv_qq_group));
        assertEquals("4000277277", text(page, R.id.tv_telephone));

        page.findViewById(R.id.btn_fanli_qq).performClick();
        // The fanli QQ button starts a view of an mqqwpa chat link carrying the number 800012345
        // as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(holder).getNextStartedActivity().getDataString());
        page.findViewById(R.id.btn_game_qq_group).performClick();
        // Only the tail is checked: "%26k%3Dk277" is "&k=k277" percent-encoded, so the key sits
        // encoded inside an outer parameter of the group link.
        assertTrue(shadowOf(holder).getNextStartedActivity().getDataString().endsWith("%26k%3Dk277"));

        TelephonyManager phone = (TelephonyManager) holder.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state alone picks between the no-call toast and the dial intent below.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        page.findViewById(R.id.btn_game_qq_phone).performClick();
        assertEquals("当前设备不支持通话", ShadowToast.getTextOfLatestToast());
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        page.findViewById(R.id.btn_game_qq_phone).performClick();
        Intent dial = shadowOf(holder).getNextStartedActivity();
        // Action and data are joined so that one failure message shows both; ACTION_DIAL opens the
        // dialer without placing a call.
        assertEquals(Intent.ACTION_DIAL + " tel:4000277277", dial.getAction() + " " + dial.getDataString());

        page.findViewById(R.id.btn_copy_email).performClick();
        ClipboardManager clipboard = (ClipboardManager) holder.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the centre fed by a server whose "kefu" is the given one, and taps the given button. */
    private static FragmentHolderActivity tapWith(String kefu, int button) throws Exception {
        // The shared server is stopped before the own one starts, and the finally block restores
        // it, so later tests see the usual data even when a tap throws.
        server.stop();
        ApiServer own = new ApiServer("{\"kefu\":" + kefu + "}");
        bind(own);
        try {
            Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
            KefuHelper.INSTANCE.open(starter, false);
            FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                    shadowOf(starter).getNextStartedActivity()).setup().get();
            View page = ((AuditKefuCenterFragment) holder.getTopFragment()).getView();
            // Every kefu passed in must hold this email, or this wait cannot succeed.
            await(() -> "kefu@example.com".equals(text(page, R.id.tv_email)));
            page.findViewById(button).performClick();
            return holder;
        } finally {
            own.stop();
            bind(server);
        }
    }

    @Test
    public void qqButtonsHoldWithoutQqInfoOrWithALinkNoAppOpens() throws Exception {
        FragmentHolderActivity holder = tapWith("{\"email\":\"kefu@example.com\"}", R.id.btn_game_qq_group);
        // With only an email and no QQ data, the group button starts nothing.
        assertNull(shadowOf(holder).getNextStartedActivity());

        // Makes starting an intent that no activity resolves fail, so the QQ link the button
        // starts takes the page's not-installed toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapWith("{\"fanli_qq\":{\"qq\":\"800012345\",\"type\":1,\"url\":\"http://127.0.0.1:18277/kefu\"},"
                + "\"email\":\"kefu@example.com\"}", R.id.btn_fanli_qq);
        assertEquals("未安装手机QQ或安装的版本不支持", ShadowToast.getTextOfLatestToast());
    }
}
