/*
 * Drives the login screen and AuditLoginViewModel against the local ApiServer. Registering and
 * then logging in must finish the screen and store the session. A wrong password must leave the
 * screen open with the server's message as a toast. Binding a phone must need the code the server
 * issued. Screen tests type into the two fields, click a button and wait on the main looper, while
 * view-model tests wait on Recorders.
 */
package com.sy277.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bytedance.bdtracker.AuditLoginRepository;
import com.bytedance.bdtracker.CertificationInfo;
import com.bytedance.bdtracker.CertificationManager;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.vm.login.AuditLoginViewModel;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.data.model.user.VerificationCodeVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /**
     * Builds a fresh login screen for each submission, fills both fields and clicks the given
     * button. The caller does its own waiting for the outcome.
     */
    private AuditLoginActivity submit(String account, String password, int button) {
        AuditLoginActivity activity = Robolectric.buildActivity(AuditLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(button).performClick();
        return activity;
    }

    @Test
    public void registerThenLoginStoresTheSession() {
        AuditLoginActivity registering = submit("player1", "pw123", R.id.btn_register);
        await(registering::isFinishing);
        // Logs out after registering, so it is the following login that stores the session being
        // checked.
        CertificationManager.getInstance().logout();

        AuditLoginActivity activity = submit("player1", "pw123", R.id.btn_login);
        await(activity::isFinishing);
        CertificationInfo.CertificationDetail detail = CertificationManager.getInstance().getCertificationDetail();
        assertEquals("player1", detail.getUsername());
        assertEquals(server.store.users.get("player1").get("token").getAsString(), detail.getToken());
        // No callback is passed here, so the test waits on the parameters the server last received
        // instead.
        new AuditLoginRepository().requestVerificationCode("13900000000", 1, null);
        await(() -> "13900000000".equals(server.store.lastParams.get("mobile")));
        // The token obtained from the login must be sent with bind_mobile, which shows that later
        // requests carry the stored session.
        new AuditLoginRepository().bindAccount("", "13900000000", "000000", null);
        await(() -> "bind_mobile".equals(server.store.lastParams.get("api")));
        assertEquals(detail.getToken(), server.store.lastParams.get("token"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        submit("player2", "right", R.id.btn_register);
        // Waits on isLoggedIn because the registering activity is not kept to be checked.
        await(() -> CertificationManager.getInstance().isLoggedIn());
        CertificationManager.getInstance().logout();
        AuditLoginActivity activity = submit("player2", "wrong", R.id.btn_login);
        // The server's text must appear as a toast; no session may be stored, and the screen must
        // not finish.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CertificationManager.getInstance().getCertificationDetail());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void bindAccountChecksTheSmsCode() {
        AuditLoginViewModel vm = new AuditLoginViewModel(App.getInstance());
        Recorder<UserInfoVo> user = new Recorder<>();
        vm.register("player3", "pw", user);
        user.await();
        Recorder<VerificationCodeVo> code = new Recorder<>();
        vm.sendVerificationCode("13700000000", 2, code);
        code.await();
        Recorder<BaseVo> wrong = new Recorder<>();
        // The first argument is left empty. The code "bad" is refused with 验证码错误, while the code
        // the server stored succeeds and sets that user's mobile.
        vm.bindAccount("", "13700000000", "bad", wrong);
        assertEquals("验证码错误", wrong.await().data.getMsg());
        Recorder<BaseVo> right = new Recorder<>();
        vm.bindAccount("", "13700000000", server.store.codes.get("13700000000"), right);
        assertTrue(right.await().data.isStateOK());
        assertEquals("13700000000", server.store.users.get("player3").get("mobile").getAsString());
    }
}
