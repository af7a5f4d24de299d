/*
 * Checks the request layer against the local ApiServer. It covers a verification code being issued
 * and stored, a comment with pictures being saved for its game, and an expired token logging the
 * user out and opening the login screen. It also covers an unreachable server yielding the
 * connect-failure text, and every request travelling as a signed, encrypted data field. Each test
 * hands one request a Recorder and waits on it, then reads the callback order from the Recorder's
 * calls string and the server's effect from server.store.
 */
package com.bytedance.bdtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sy277.app.App;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.data.model.user.VerificationCodeVo;
import com.sy277.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest extends ServerTest {

    /**
     * Registers with a fixed password and returns the answer's data. The tests below rely on the
     * registration leaving that account logged in, so that its username and token go with later
     * requests.
     */
    private UserInfoVo register(String account) {
        Recorder<UserInfoVo> r = new Recorder<>();
        new AuditLoginRepository().register(account, "secret", r);
        return r.await().data;
    }

    @Test
    public void verificationCodeIsIssuedForThePhone() {
        Recorder<VerificationCodeVo> r = new Recorder<>();
        new ApiRequest().requestVerificationCode("13800000001", 1, r);
        r.await();
        // onBefore and onAfter both come before onSuccess, so a success is recorded as "before
        // after success ".
        assertEquals("before after success ", r.calls.toString());
        assertTrue(r.data.isStateOK());
        // The server keeps each issued code under its phone number, and a code is six characters
        // long.
        assertEquals(6, server.store.codes.get("13800000001").length());

        Recorder<VerificationCodeVo> empty = new Recorder<>();
        // An empty phone number still arrives through onSuccess, with a state that is not OK and
        // the message 请输入手机号.
        new ApiRequest().requestVerificationCode("", 1, empty);
        assertFalse(empty.await().data.isStateOK());
        assertEquals("请输入手机号", empty.data.getMsg());
    }

    @Test
    public void commentWithPicturesIsStoredForTheGame() throws Exception {
        register("commenter");
        File pic = File.createTempFile("pic", ".jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        Recorder<BaseVo> r = new Recorder<>();
        // Passing the same file twice must give two entries in pics. The content must arrive with
        // its & and Chinese text unchanged through the parameter encoding.
        new CommentApi().addComment("101", "好玩 & 有趣", Arrays.asList(pic, pic), r);
        assertTrue(r.await().data.isStateOK());
        JsonObject comment = server.store.comments.get(server.store.comments.size() - 1);
        assertEquals(101, comment.get("gameid").getAsInt());
        assertEquals("好玩 & 有趣", comment.get("content").getAsString());
        assertEquals(2, comment.getAsJsonArray("pics").size());

        Recorder<BaseVo> unknownGame = new Recorder<>();
        // An unknown game id is refused, and a null picture list is accepted by addComment.
        new CommentApi().addComment("999", "text", null, unknownGame);
        assertFalse(unknownGame.await().data.isStateOK());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        register("expiring");
        // Changing the stored token makes the client's saved token stale, so the next request that
        // sends it is answered as expired.
        server.store.users.get("expiring").addProperty("token", "changed");
        // A resumed AuditLoginActivity is built first, so the test has an activity whose shadow
        // reports which screen is started after the token failure.
        AuditLoginActivity current = Robolectric.buildActivity(AuditLoginActivity.class).setup().get();
        Recorder<BaseVo> r = new Recorder<>();
        new CommentApi().addComment("101", "text", null, r);
        r.await();
        // The expiry reaches the caller through onFailure with the yonghutokenguoqi text, and the
        // saved certification detail is cleared.
        assertEquals("before after failure ", r.calls.toString());
        assertEquals(App.getResString(R.string.yonghutokenguoqi), r.failure);
        assertNull(CertificationManager.getInstance().getCertificationDetail());
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(AuditLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableServerGivesConnectFailure() throws Exception {
        // With the server stopped the connection fails. The finally block restarts the server on
        // the same port, so later tests and stopServer still find it running.
        server.stop();
        try {
            Recorder<VerificationCodeVo> r = new Recorder<>();
            new ApiRequest().requestVerificationCode("13800000002", 1, r);
            r.await();
            assertEquals("before after failure ", r.calls.toString());
            assertEquals(App.getResString(R.string.lianjieshibai), r.failure);
        } finally {
            server.start(ApiServer.PORT);
        }
    }

    private static TreeMap<String, String> decode(String data) throws Exception {
        // Reverses the client's wire format: it Base64-decodes the data field, decrypts the result
        // with CipherHelper, then splits the text back into a sorted parameter map.
        return SignUtils.parseParamString(CipherHelper.getInstance().decrypt(new String(Base64Utils.decode(data))));
    }

    @Test
    public void loginFieldsGoOnlyWithNonPublicApis() throws Exception {
        register("fields");
        TreeMap<String, String> code = new TreeMap<>();
        code.put("api", "get_code");
        TreeMap<String, String> sent = decode(new ApiRequest().buildSignedParams(code));
        // get_code is sent without a token, while is_special is still present as "0".
        assertFalse(sent.containsKey("token"));
        assertEquals("0", sent.get("is_special"));

        TreeMap<String, String> comment = new TreeMap<>();
        comment.put("api", "comment_add");
        sent = decode(new ApiRequest().buildSignedParams(comment));
        // comment_add carries the logged-in account's username and exactly the token held by
        // CertificationManager.
        assertEquals("fields", sent.get("username"));
        assertEquals(CertificationManager.getInstance().getCertificationDetail().getToken(), sent.get("token"));
    }

    @Test
    public void signCoversEveryField() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "get_code");
        params.put("mobile", "13800000003");
        // A null value is sent as an empty string rather than dropped, so it still takes part in
        // the sign.
        params.put("note", null);
        TreeMap<String, String> sent = decode(new ApiRequest().buildSignedParams(params));
        assertEquals("", sent.get("note"));
        // The sent sign equals getSign over a map that includes the sign entry itself, so the test
        // expects getSign to leave that entry out.
        assertEquals(sent.get("sign"), SignUtils.getSign(sent));
        // Appending one character to any single field other than sign must change the sign,
        // including fields the client adds itself.
        for (String key : sent.keySet()) {
            if (key.equals("sign")) continue;
            TreeMap<String, String> changed = new TreeMap<>(sent);
            changed.put(key, sent.get(key) + "x");
            assertNotEquals(key, sent.get("sign"), SignUtils.getSign(changed));
        }
        // Changes mobile after signing, encodes the map the same way the client does, and hands it
        // straight to server.answer, which must reply with 签名错误.
        TreeMap<String, String> tampered = new TreeMap<>(sent);
        tampered.put("mobile", "13800000004");
        String data = new String(Base64Utils.encode(CipherHelper.getInstance()
                .encrypt(SignUtils.buildParamString(tampered)).getBytes()));
        String answer = server.answer(Map.of("api", "get_code", "data", data), Map.of());
        assertTrue(answer, answer.contains("签名错误"));
    }
}
