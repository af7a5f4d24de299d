/*
 * Shows one notification per downloading game, keyed by game id, so each progress update replaces
 * the last one and cancel removes it. update reads the game from the download's extra data and
 * posts on the "download" channel.
 */
package com.bytedance.bdtracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lzy.okgo.model.Progress;
import com.sy277.app.App;
import com.sy277.app.core.data.model.game.GameExtraVo;

/**
 * 下载进度的通知，每个游戏一条（id 为游戏 id）
 */
public class DownloadNotifier {
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();
    private static final String CHANNEL = "download";

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    public void update(Context context, Progress progress) {
        GameExtraVo extra = (GameExtraVo) progress.extra1;
        // A download without game data gets no notification; an extra1 of another type throws
        // ClassCastException.
        if (extra == null) return;
        NotificationManager manager = manager(context);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists changes nothing, so running this on every
            // update is harmless; low importance means no sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        // fraction runs from 0 to 1, so 0.437 becomes 43 of 100; the notification is ongoing only
        // while loading, so a paused or finished one can be swiped away.
        manager.notify(extra.getGameid(), builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(progress.fileName)
                .setProgress(100, (int) (progress.fraction * 100), false)
                .setOngoing(progress.status == Progress.LOADING)
                .build());
    }

    public void cancel(int gameid) {
        // Uses the application context, since no caller context is passed.
        manager(App.getInstance()).cancel(gameid);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
