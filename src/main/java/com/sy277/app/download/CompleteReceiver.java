/*
 * Routes each broadcast by its action. A download-complete broadcast has its download id read and
 * handed to CompletedTaskRemover on a new thread, so that work stays off the thread onReceive runs
 * on. Any other action, and also a null intent, is logged. It then either shows
 * GameDownloadManagerFragment in FragmentHolderActivity or, when a fixed package is not running,
 * passes that package name to AppUtils.openApp.
 */
package com.sy277.app.download;

import static android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE;
import static android.app.DownloadManager.EXTRA_DOWNLOAD_ID;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import kotlin.jvm.internal.Intrinsics;
import com.bytedance.bdtracker.AppUtils;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.game.GameDownloadManagerFragment;

/**
 * Receives download broadcasts; any other action opens the download manager page.
 */
public final class CompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intrinsics.areEqual compares without throwing on null, so a null intent or a null action
        // falls through to the else branch.
        if (Intrinsics.areEqual((Object) (intent != null ? intent.getAction() : null), (Object) ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is used when the extra is missing; the remover then looks up -1 like any other
            // id.
            long id = intent != null ? intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1) : -1;
            // The catch only covers creating and starting the thread; exceptions thrown inside run
            // are not caught here.
            try {
                new Thread(new CompletedTaskRemover(id)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Logs the action, or a fixed fallback tag when there is none.
            Log.e("download", intent != null && intent.getAction() != null ? intent.getAction() : "qita");
            // Initialises blankj Utils from the application context if nothing has done so yet, so
            // that the isAppRunning check below has an app to work with.
            if (Utils.getApp() == null) {
                Utils.init((android.app.Application) context.getApplicationContext());
            }

            // The download manager page is opened from this context only when the package is found
            // running; otherwise only the openApp call is made.
            boolean isClientValid = com.blankj.utilcode.util.AppUtils.isAppRunning("com.fuligame.store");
            if (isClientValid) {
                FragmentHolderActivity.startFragmentInActivity(context, new GameDownloadManagerFragment());
            } else {
                AppUtils.openApp(context, "com.fuligame.store");
            }
        }
    }

}
