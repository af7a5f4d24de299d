/*
 * Tests DownloadHelper under Robolectric's shadow DownloadManager. The helper enqueues game APKs
 * as system downloads, keeps a row per game in DownloadTaskManager's table, and installs or
 * removes the finished files. The static helpers here are shared with
 * GameDownloadManagerFragmentTest: reset and stop bracket every test, openManager opens the screen
 * that attaches the helper, and add waits until a row is stored. Downloads, table writes and
 * activity starts happen off the test thread, so assertions poll with await rather than checking
 * once.
 */
package com.sy277.app.download;

import static com.sy277.app.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.game.GameDownloadManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    /**
     * Shared with the fragment test through static import, so both read and write the same table.
     */
    public static final DownloadTaskManager TABLE = DownloadTaskManager.getInstance();
    final Application app = RuntimeEnvironment.getApplication();
    final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    final ShadowDownloadManager dm = shadowOf(manager);

    /** The helper and FileProvider's roots outlive a test's app: forget the earlier ones. */
    @Before
    public void resetHelper() throws Exception {
        // Runs before each test in both classes, so every test begins with a helper bound to its
        // own DownloadManager.
        reset(manager);
    }

    @After
    public void stopPosting() {
        stop();
    }

    /** The poller and image loads post nothing of this test into the next one. */
    public static void stop() {
        // Both are static, so without this their pending work would carry on into the next test's
        // application.
        DownloadHelper.INSTANCE.clear();
        com.bumptech.glide.Glide.tearDown();
    }

    public static void reset(DownloadManager manager) throws Exception {
        // The helper keeps its DownloadManager in a static field; nulling it makes the next use
        // fetch this test's manager instead of an earlier app's.
        Field f = DownloadHelper.class.getDeclaredField("downloadManager");
        f.setAccessible(true);
        f.set(null, null);
        DownloadHelper.INSTANCE.clear();
        // FileProvider caches path roots in a static map; clearing it makes roots resolve against
        // the current app's directories.
        f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        // A device's download ids start at 1; the shadow's at 0.
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/")));
    }

    /**
     * Builds an unsaved task whose name and APK file name follow from the game id, e.g. id "7"
     * gives Game 7 and 7.apk. In the install test, type 4 is installed as a split package and type
     * 0 as a plain APK.
     */
    public static DownloadTask2 task(String gameId, int gameType) {
        DownloadTask2 t = new DownloadTask2();
        t.gameId = gameId;
        t.gameName = "Game " + gameId;
        t.url = "http://127.0.0.1:18277/apk/" + gameId + ".apk";
        t.gameType = gameType;
        return t;
    }

    /** Opens the download manager screen, which attaches the helper. */
    public static GameDownloadManagerFragment openManager(Application app) {
        // Started from the application context, so the intent is read from the application's
        // shadow.
        FragmentHolderActivity.startFragmentInActivity(app, new GameDownloadManagerFragment());
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (GameDownloadManagerFragment) holder.getTopFragment();
    }

    /** Adds the task and waits until its row holds another download id. */
    public static DownloadTask2 add(DownloadTask2 task, long oldTaskId) {
        // addTask works asynchronously, so the row is polled for. Passing the old id makes a
        // restart wait until the id moves from n to n + 1, rather than returning the row that
        // still has n.
        DownloadHelper.INSTANCE.addTask(task);
        await(() -> TABLE.findByGameId(task.gameId) != null && TABLE.findByGameId(task.gameId).taskId != oldTaskId);
        return TABLE.findByGameId(task.gameId);
    }

    /**
     * Writes a zip holding base.apk and split_config.apk at the row's path, so one file serves
     * both the plain and the split install.
     */
    static void apkFile(DownloadTask2 row) throws Exception {
        File file = new File(row.path);
        // Parent directories are created first because no download ever wrote the file.
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : new String[]{"base.apk", "split_config.apk"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
    }

    private Intent awaitStarted() {
        // An array lets the lambda keep the intent it polled; getNextStartedActivity removes the
        // intent it returns, so keeping it is the only way to hand it back.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void addTaskEnqueuesNewGamesRestartsFailedOnesAndInstallsFinishedOnes() throws Exception {
        openManager(app);
        DownloadTask2 row = add(task("7", 0), 0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(row.taskId));
        // Downloads go to apks/<gameId>.apk under the external cache dir, and the same path is
        // stored on the row.
        File file = new File(app.getExternalCacheDir(), "apks/7.apk");
        assertEquals("Game 7", request.getTitle().toString());
        assertEquals(Uri.fromFile(file), request.getDestination());
        assertEquals(file.getPath(), row.path);

        // Adding a game whose download failed restarts it: there is still one row, and its id is
        // one higher.
        request.setStatus(DownloadManager.STATUS_FAILED);
        DownloadTask2 restarted = add(task("7", 0), row.taskId);
        assertEquals(1, TABLE.findAll().size());
        assertEquals(row.taskId + 1, restarted.taskId);

        // Once the download has succeeded and the file is on disk, adding the game again starts
        // the install view with the APK MIME type instead of enqueueing.
        shadowOf(dm.getRequest(restarted.taskId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        apkFile(restarted);
        DownloadHelper.INSTANCE.addTask(task("7", 0));
        assertEquals("application/vnd.android.package-archive", awaitStarted().getType());
    }

    @Test
    public void cancelTaskRemovesTheDownloadAndItsRow() {
        openManager(app);
        DownloadTask2 row = add(task("8", 0), 0);
        // The system request is gone at once, while the row is removed afterwards, which is why
        // that check is awaited.
        DownloadHelper.INSTANCE.cancelTask(row.taskId);
        assertNull(dm.getRequest(row.taskId));
        await(() -> TABLE.findByGameId("8") == null);
    }

    @Test
    public void installTaskPicksSplitOrPlainInstallAndCancelsWhenTheFileIsGone() throws Exception {
        openManager(app);
        // Type 4 goes through a PackageInstaller session and type 0 through an ACTION_VIEW intent,
        // so exactly one of each is expected.
        DownloadTask2 xapk = add(task("1", 4), 0);
        DownloadTask2 plain = add(task("3", 0), 0);
        for (DownloadTask2 t : new DownloadTask2[]{xapk, plain}) {
            apkFile(t);
            DownloadHelper.INSTANCE.installTask(t);
        }
        assertEquals(Intent.ACTION_VIEW, awaitStarted().getAction());
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());

        // With the file gone, installTask cancels instead, removing both the row and its download.
        new File(plain.path).delete();
        DownloadHelper.INSTANCE.installTask(plain);
        await(() -> TABLE.findByGameId("3") == null);
        assertNull(dm.getRequest(plain.taskId));
    }

    @Test
    public void completeReceiverInstallsAndNotificationClickOpensManagerOrStoreApp() throws Exception {
        openManager(app);
        DownloadTask2 row = add(task("5", 0), 0);
        apkFile(row);
        // The completion broadcast for the row's id leads to the same install intent as
        // installTask.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, row.taskId));
        assertEquals(Intent.ACTION_VIEW, awaitStarted().getAction());

        // The store app's launcher activity is registered so the notification click has an app to
        // open.
        ComponentName store = new ComponentName("com.fuligame.store", "com.fuligame.store.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, launcher);
        // With the store installed but no task running, the click starts the store's launcher
        // activity.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        assertEquals(store, awaitStarted().getComponent());

        ActivityManager.RunningTaskInfo running = new ActivityManager.RunningTaskInfo();
        running.baseActivity = store;
        // Once a running task has the store as its base activity, the click opens the download
        // manager screen in FragmentHolderActivity instead.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(running));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        Intent page = awaitStarted();
        assertEquals(FragmentHolderActivity.class.getName(), page.getComponent().getClassName());
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, page).setup().get();
        assertTrue(holder.getTopFragment() instanceof GameDownloadManagerFragment);
    }
}
