/*
 * Tests the audit user page and the pages it pushes. open starts a page from the application as
 * callers do, waits until the page is added, and clears the started-intent queue so later checks
 * see only what the test causes. Each test sets holder, which top, tap and type read, so they
 * always act on the fragment on top, whether the main page or one it pushed. bindPhone sends a
 * code, reads the code the server stored for that number, confirms, and waits to land back on the
 * main page.
 */
package com.sy277.app.appstore.audit.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.bdtracker.CertificationManager;
import com.sy277.app.App;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.user.CertificationFragment;
import com.sy277.app.core.view.user.ModifyPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class AuditUserMainTest extends ServerTest {
    private FragmentHolderActivity holder;

    /** Opens a page the way the app's callers do, in a FragmentHolderActivity. */
    public static FragmentHolderActivity open(SupportFragment page) {
        // The start is made from the application, so the intent is read from the application's
        // shadow.
        FragmentHolderActivity.startFragmentInActivity(App.getInstance(), page);
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        // Waits for isAdded so getView is not null when tests read the page.
        await(page::isAdded);
        // Drops intents started while the page opened, so a test's getNextStartedActivity sees
        // only its own.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * One main page per test instance; text reads its view even while other pages sit on top of
     * it.
     */
    private final AuditUserMainFragment main = new AuditUserMainFragment();

    private String text(int id) {
        return ((TextView) main.getView().findViewById(id)).getText().toString();
    }

    private View top(int id) {
        return ((SupportFragment) holder.getTopFragment()).getView().findViewById(id);
    }

    private void tap(int id) {
        top(id).performClick();
    }

    private void type(int id, String value) {
        ((EditText) top(id)).setText(value);
    }

    private void bindPhone(String mobile) {
        type(R.id.et_phone, mobile);
        tap(R.id.btn_send_code);
        // The code comes from the store's codes map keyed by number, so the test needs no SMS.
        await(() -> server.store.codes.containsKey(mobile));
        type(R.id.et_code, server.store.codes.get(mobile));
        tap(R.id.btn_confirm);
        // Waiting to be back on the main page ties each bind to its own round trip before the next
        // step.
        await(() -> holder.getTopFragment() instanceof AuditUserMainFragment);
    }

    @Test
    public void bindsAndRebindsThePhoneThenTheMainPageShowsIt() {
        login("plainuser", "pw");
        holder = open(main);
        assertEquals("昵称：普通玩家", text(R.id.tv_user_nickname));
        assertEquals("用户名：plainuser", text(R.id.tv_username));
        assertEquals("绑定手机：未绑定", text(R.id.tv_bind_phone));
        tap(R.id.ll_modify);
        // Changing the password is refused until a phone is bound.
        assertEquals("您还未绑定手机号", ShadowToast.getTextOfLatestToast());

        tap(R.id.ll_bind_phone);
        // On a first bind there is no old number, so its field is hidden.
        assertEquals(View.GONE, top(R.id.tv_old_phone).getVisibility());
        bindPhone("13900000011");
        assertEquals("13900000011", text(R.id.tv_user_bind_phone));
        assertEquals("绑定手机：13900000011", text(R.id.tv_bind_phone));

        // Rebinding sends the bound number itself (not the labelled header) as the old one.
        tap(R.id.ll_bind_phone);
        assertEquals("13900000011", ((TextView) top(R.id.tv_old_phone)).getText().toString());
        bindPhone("13900000012");
        assertEquals("13900000012", CertificationManager.getInstance().getUserInfo().getMobile());
        assertEquals("13900000012", text(R.id.tv_user_bind_phone));
    }

    @Test
    public void certifiesOnceAndChangesThePassword() {
        // Removing real_name from the stored user makes the page show it as unset.
        server.store.users.get("infouser").remove("real_name");
        login("infouser", "pw");
        holder = open(main);
        assertEquals("未设置", text(R.id.tv_real_name_system));
        tap(R.id.ll_real_name_system);
        assertTrue(holder.getTopFragment() instanceof CertificationFragment);
        type(R.id.et_real_name, "");
        tap(R.id.btn_confirm);
        // An empty name is refused with a toast, and the page stays open.
        await(() -> "请输入姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_real_name, "李四");
        tap(R.id.btn_confirm);
        await(() -> holder.getTopFragment() instanceof AuditUserMainFragment);
        // The name is masked to its first character, and the id keeps its first four and last four
        // digits with the rest starred.
        assertEquals("李*,1101**********1234", text(R.id.tv_real_name_system));
        // Once certified, the arrow is hidden and tapping the row pushes no page.
        assertEquals(View.GONE, main.getView().findViewById(R.id.iv_arrow_real_name_system).getVisibility());
        tap(R.id.ll_real_name_system);
        assertTrue(holder.getTopFragment() instanceof AuditUserMainFragment);

        tap(R.id.ll_modify);
        assertTrue(holder.getTopFragment() instanceof ModifyPasswordFragment);
        type(R.id.et_old_password, "bad");
        type(R.id.et_new_password, "pw2");
        tap(R.id.btn_confirm);
        // A wrong old password only toasts and keeps the form for another try.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_old_password, "pw");
        tap(R.id.btn_confirm);
        await(() -> holder.getTopFragment() instanceof AuditUserMainFragment);
        // The new password is saved in the store's user record.
        assertEquals("pw2", server.store.users.get("infouser").get("password").getAsString());
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndLeaves() {
        login("plainuser", "pw");
        holder = open(main);
        tap(R.id.btn_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog; the session stays.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(CertificationManager.getInstance().isLoggedIn());
        tap(R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CertificationManager.getInstance().getUserInfo());
        assertTrue(holder.isFinishing());
    }
}
