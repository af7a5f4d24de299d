/*
 * Runnable started by CompleteReceiver. It asks DownloadHelper for the task matching taskId and,
 * if one exists, logs it and passes it to installTask; an unknown id does nothing.
 */
package com.sy277.app.download;

import android.util.Log;

final class CompletedTaskRemover implements Runnable {
    final long taskId;

    @Override
    public final void run() {
        DownloadTask2 task = DownloadHelper.INSTANCE.findTask(taskId);
        if (task != null) {
            Log.e("download", task.toString());
            DownloadHelper.INSTANCE.installTask(task);
        }
    }

    CompletedTaskRemover(long taskId) {
        this.taskId = taskId;
    }
}
