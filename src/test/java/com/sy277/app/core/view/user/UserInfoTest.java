/*
 * Tests UserInfoFragment against the server's user store: the session's fields on screen, nickname
 * changes, portrait upload from the album or camera, and logout. Each test logs in, opens the page
 * through AuditUserMainTest.open and drives it by clicks, idling the main looper so that dialogs
 * and results are delivered. pick answers the captured startActivityForResult intent with
 * receiveResult, so the fragment's result handling runs as it would on a device. Server-side
 * effects are read back from server.store and fetch, and await covers uploads finishing off the
 * test thread.
 */
package com.sy277.app.core.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.bdtracker.CertificationManager;
import com.google.gson.JsonObject;
import com.sy277.app.App;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.user.AuditUserMainTest;
import com.sy277.app.core.view.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest extends ServerTest {
    /**
     * Created with each test instance, and JUnit makes a new instance per test, so no fragment is
     * reused between tests.
     */
    private final UserInfoFragment page = new UserInfoFragment();
    private FragmentHolderActivity holder;

    /** A page that starts the user info for its result, as the app's callers may. */
    public static class Starter extends SupportFragment {
        /**
         * resultCode from the last onFragmentResult; it stays 0 until the user info page finishes
         * with a result.
         */
        int result;

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            result = resultCode;
        }
    }

    /**
     * Reads from the fragment's own view, so it can only be used after the page is attached.
     */
    private String text(int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap red() {
        // A solid, opaque 300 by 300 image, so any transparent pixel shown later comes from corner
        // rounding.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** Picks album or camera on the sheet and answers the started activity with that result. */
    private void pick(int option, Intent result) {
        // The portrait row opens a sheet whose album or camera option starts an activity for
        // result; the asserted action shows which one was started.
        tap(R.id.ll_user_portrait);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        ShadowActivity.IntentForResult started = shadowOf(holder).getNextStartedActivityForResult();
        assertEquals(option == R.id.tv_album ? Intent.ACTION_PICK : MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // Feeding RESULT_OK back through the holder delivers the data to the fragment as a real
        // picker would.
        shadowOf(holder).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    private JsonObject user() {
        // Read live from the server store, so fields such as user_icon reflect uploads made during
        // the test.
        return server.store.users.get("infouser");
    }

    @Test
    public void showsTheSessionAndRenamesTheUser() {
        login("infouser", "pw");
        holder = AuditUserMainTest.open(page);
        assertEquals("infouser", text(R.id.tv_user_account));
        assertEquals("资料玩家", text(R.id.tv_user_nickname));
        assertEquals("13800000001", text(R.id.tv_bind_phone));
        assertEquals(View.GONE, page.getView().findViewById(R.id.tv_un_save).getVisibility());
        // The real-name line shows the name and ID number masked, joined by a comma.
        assertEquals("张**,1101**********1234", text(R.id.tv_real_name_system));
        assertEquals(View.GONE, page.getView().findViewById(R.id.btn_red_packet).getVisibility());

        tap(R.id.ll_user_nickname);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the save action here; with the field empty, it toasts the prompt
        // instead of sending anything.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        tap(R.id.ll_user_nickname);
        ((EditText) dialog.findViewById(R.id.et_nick_name)).setText(" 新昵称 ");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The input is trimmed before saving, so " 新昵称 " arrives as "新昵称" in the session, on
        // screen and on the server.
        await(() -> "新昵称".equals(CertificationManager.getInstance().getUserInfo().getUser_nickname()));
        assertEquals("新昵称", text(R.id.tv_user_nickname));
        assertEquals("新昵称", user().get("user_nickname").getAsString());
    }

    @Test
    public void albumPictureIsCompressedUploadedAndShownWithSmallCorners() throws Exception {
        login("infouser", "pw");
        holder = AuditUserMainTest.open(page);
        File picked = new File(App.getInstance().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(R.id.tv_album, new Intent().setData(Uri.fromFile(picked)));
        await(() -> user().has("user_icon") && user().get("user_icon").getAsString().equals(CertificationManager.getInstance().getUserInfo().getUser_icon()));
        // The uploaded bytes begin with the JPEG start marker 0xFF 0xD8, so the PNG that was
        // picked was re-encoded during compression.
        byte[] sent = fetch(user().get("user_icon").getAsString());
        assertEquals((byte) 0xFF, sent[0]);
        assertEquals((byte) 0xD8, sent[1]);

        // The corner radius is 3dp: a pixel 4 px in from the corner is still opaque.
        ImageView portrait = page.getView().findViewById(R.id.iv_user_portrait);
        // Waits until a bitmap wider than 20 px is shown before its pixels are checked.
        await(() -> portrait.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() > 20);
        assertEquals(255, Color.alpha(((BitmapDrawable) portrait.getDrawable()).getBitmap().getPixel(4, 4)));
    }

    @Test
    public void aPictureThatCannotBeCompressedEndsTheLoadingWithAMessage() throws Exception {
        login("infouser", "pw");
        holder = AuditUserMainTest.open(page);
        File picked = new File(App.getInstance().getCacheDir(), "empty.png");
        // A zero-byte file holds no image, so compression has nothing to decode and fails.
        picked.createNewFile();
        pick(R.id.tv_album, new Intent().setData(Uri.fromFile(picked)));
        await(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the content layout is shown again and the loading bar hidden, so the page is
        // not left loading.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_content_layout).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.pb_base_loading).getVisibility());
    }

    @Test
    public void cameraNeedsThePermissionThenItsPictureIsUploaded() throws Exception {
        login("infouser", "pw");
        holder = AuditUserMainTest.open(page);
        tap(R.id.ll_user_portrait);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // Without the CAMERA grant, the tap only toasts and starts no activity.
        assertEquals("您已禁止相机权限，请授权后再尝试操作哦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(holder).getNextStartedActivityForResult());

        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // The icon before the camera upload, if any, so the wait below ends only on a different
        // value.
        String before = user().has("user_icon") ? user().get("user_icon").getAsString() : "";
        // The camera result carries a Bitmap under the "data" extra, the thumbnail form that
        // ACTION_IMAGE_CAPTURE returns.
        pick(R.id.tv_camera, new Intent().putExtra("data", red()));
        await(() -> user().has("user_icon") && !user().get("user_icon").getAsString().equals(before));
        assertNotNull(fetch(user().get("user_icon").getAsString()));
    }

    @Test
    public void logoutClearsTheSessionAndReportsToTheStarter() {
        // plainuser has no phone bound, so the unsaved marker shows and the phone line reads as
        // unset.
        login("plainuser", "pw");
        Starter starter = new Starter();
        holder = AuditUserMainTest.open(starter);
        // Started for result from Starter, so the result code set at logout reaches
        // Starter.onFragmentResult.
        starter.startForResult(page, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_un_save).getVisibility());
        assertEquals("未设置", text(R.id.tv_bind_phone));
        // With no phone bound, the modify row only toasts a message.
        tap(R.id.ll_modify);
        assertEquals("您还未绑定手机号", ShadowToast.getTextOfLatestToast());
        tap(R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, CertificationManager.getInstance().getUserInfo());
        // Logout clears the session and then reports this exact result code to the page that
        // started it.
        assertEquals(34952, starter.result);
    }
}
