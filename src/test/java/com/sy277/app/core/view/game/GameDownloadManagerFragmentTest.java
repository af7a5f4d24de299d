/*
 * Exercises GameDownloadManagerFragment against Robolectric's shadow DownloadManager and the
 * DownloadTaskManager table shared through DownloadHelperTest. Before each test the helper is
 * reset so download ids start at 1. After each test the helper's poller and Glide are stopped so
 * nothing posts into the next test. setStatus changes the shadow request and the stored row
 * together, so a refresh and the helper's polling see one status. Rows are read straight from the
 * RecyclerView's children once the looper has idled.
 */
package com.sy277.app.core.view.game;

import static com.sy277.app.ServerTest.await;
import static com.sy277.app.download.DownloadHelperTest.TABLE;
import static com.sy277.app.download.DownloadHelperTest.add;
import static com.sy277.app.download.DownloadHelperTest.openManager;
import static com.sy277.app.download.DownloadHelperTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.download.DownloadHelper;
import com.sy277.app.download.DownloadHelperTest;
import com.sy277.app.download.DownloadTask2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadManagerFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    final ShadowDownloadManager dm = shadowOf(manager);

    @After
    public void stopPosting() {
        DownloadHelperTest.stop();
    }

    @Before
    public void resetHelper() throws Exception {
        DownloadHelperTest.reset(manager);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Both sides must agree: the shadow request supplies the status and byte counts the poller
     * reads, and the stored row's state is updated to the same value for anything that reads the
     * table.
     */
    private void setStatus(DownloadTask2 row, int status, long bytes, long total) {
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(row.taskId));
        request.setStatus(status);
        request.setBytesSoFar(bytes);
        request.setTotalSize(total);
        row.state = status;
        TABLE.update(row);
    }

    @Test
    public void rowsShowProgressAndTheirButtonRetriesOrDeletes() {
        GameDownloadManagerFragment page = openManager(app);
        DownloadTask2 running = add(task("11", 0), 0);
        DownloadTask2 failed = add(task("12", 0), 0);
        // 1 << 20 is 1,048,576 bytes out of 2 << 20, 2,097,152, so the row should show 50% and
        // "1MB / 2MB".
        setStatus(running, DownloadManager.STATUS_RUNNING, 1 << 20, 2 << 20);
        setStatus(failed, DownloadManager.STATUS_FAILED, 0, 2 << 20);
        // The rows were added after the page opened, so the list must be refreshed to show them.
        page.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Game 11", text(first, R.id.name));
        // A running row hides its action button, while the failed row shows the retry label.
        assertEquals(View.GONE, first.findViewById(R.id.tv_download).getVisibility());
        assertEquals("重试", text(second, R.id.tv_download));

        // The system's downloads change: the poller reports to the row and stores the bytes.
        Uri downloads = Uri.parse("content://downloads/my_downloads");
        // Changing shadow fields fires no content change by itself, so the change is announced
        // here to wake the helper.
        app.getContentResolver().notifyChange(downloads, null);
        await(() -> "50%".equals(text(first, R.id.progressPercent)));
        assertEquals("1MB / 2MB", text(first, R.id.downloadSize));
        assertEquals("正在下载", text(first, R.id.netSpeed));
        // Besides updating the row's views, the poller writes the byte count back to the table,
        // exactly 1 << 20 here.
        await(() -> TABLE.findByGameId("11").progress == 1 << 20);

        setStatus(running, DownloadManager.STATUS_SUCCESSFUL, 2 << 20, 2 << 20);
        app.getContentResolver().notifyChange(downloads, null);
        await(() -> "下载完成".equals(text(first, R.id.netSpeed)));
        // One second of looper time lets the helper drop the finished download's listener, which
        // the next line requires to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(DownloadHelper.INSTANCE.getProgressListeners().containsKey(running.taskId));

        second.findViewById(R.id.tv_download).performClick();
        // Ids were running n and failed n + 1, so the retry's new request is n + 2, and the failed
        // id's request is removed.
        await(() -> dm.getRequest(running.taskId + 2) != null);
        assertNull(dm.getRequest(failed.taskId));

        // The manage toggle turns each button into delete, which asks for confirmation and then
        // removes both the system download and the table row.
        page.getView().findViewById(R.id.tv_download_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除", text(first, R.id.tv_download));
        first.findViewById(R.id.tv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(dm.getRequest(running.taskId));
        await(() -> TABLE.findByGameId("11") == null);
    }

    @Test
    public void aRowScrolledOffAndReusedShowsOnlyItsNewTasksProgress() {
        // Twenty enqueued rows, Game 30 to Game 49, fill the list so that scrolling far down
        // rebinds its first view to another game.
        for (int i = 30; i < 50; i++) {
            DownloadTask2 t = task(String.valueOf(i), 0);
            t.taskId = manager.enqueue(new DownloadManager.Request(Uri.parse(t.url)));
            TABLE.saveOrUpdate(t);
        }
        GameDownloadManagerFragment page = openManager(app);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        View first = list.getChildAt(0);
        assertEquals("Game 30", text(first, R.id.name));
        list.scrollBy(0, 100000);
        assertNotEquals("Game 30", text(first, R.id.name));
        String shown = text(first, R.id.progressPercent);
        // Game 30 keeps downloading: its progress must not show in the row that now shows another game.
        DownloadHelper.INSTANCE.getProgressListeners().get(TABLE.findByGameId("30").taskId)
                .progress(DownloadManager.STATUS_RUNNING, 1 << 20, 2 << 20);
        // Firing Game 30's stored listener must leave the rebound view unchanged, so a listener
        // may only update a view still bound to its own task.
        assertEquals(shown, text(first, R.id.progressPercent));
    }
}
