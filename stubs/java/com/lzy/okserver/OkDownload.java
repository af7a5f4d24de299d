// Stand-in for OkServer's OkDownload (com.lzy.okserver): the download tasks by tag.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {
    private static final Map<String, DownloadTask> TASKS = new ConcurrentHashMap<>();

    public static DownloadTask request(String tag, GetRequest<?> request) {
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        // This always makes a new task and replaces any task under the same tag, where OkDownload
        // hands back the existing task for a known tag.
        DownloadTask task = new DownloadTask(progress);
        TASKS.put(tag, task);
        return task;
    }

    /** The task of a saved record: the running one for its tag, or a new one over the record. */
    public static DownloadTask restore(Progress progress) {
        DownloadTask task = TASKS.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            TASKS.put(progress.tag, task);
        }
        return task;
    }

    public static DownloadTask getTask(String tag) {
        return TASKS.get(tag);
    }
}
