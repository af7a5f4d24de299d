// Stand-in for OkServer's DownloadTask (com.lzy.okserver.download): downloads one url into
// folder/fileName over OkHttp on its own thread, resuming with a Range request, and reports to
// its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadTask {
    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    /** Drops the listener if it is still the one registered under its tag. */
    public void unRegister(DownloadListener listener) {
        listeners.remove(listener.tag, listener);
    }

    public DownloadTask save() {
        if (progress.filePath == null && progress.folder != null) {
            progress.filePath = new File(progress.folder, progress.fileName).getPath();
        }
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Starts or continues; a finished task whose file is gone reports an error (restart() is meant). */
    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        // A finished task whose file still exists reports nothing here, where OkServer sends
        // onFinish again.
        if (progress.status == Progress.FINISH) {
            if (!new File(progress.filePath).exists()) {
                progress.status = Progress.ERROR;
                progress.exception = new IOException("file is gone, call restart()");
                post(l -> l.onError(progress));
            }
            return;
        }
        save();
        progress.status = Progress.WAITING;
        progress.exception = null;
        post(l -> l.onStart(progress));
        // Each start gets its own thread, with no limit on how many run at once, unlike OkServer,
        // which runs tasks on a shared thread pool.
        new Thread(this::download, "download-" + progress.tag).start();
    }

    public void pause() {
        Call running = call;
        progress.status = Progress.PAUSE;
        if (running != null) running.cancel();
        post(l -> l.onProgress(progress));
    }

    /** Downloads again from the beginning. */
    public void restart() {
        pause();
        new File(progress.filePath).delete();
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    public void remove() {
        pause();
        // The file stays on disk and the task stays in OkDownload's map, so getTask and restore
        // still return it; OkServer's remove also drops the task and deletes the file when asked.
        DownloadManager.getInstance().delete(progress.tag);
        post(l -> l.onRemove(progress));
    }

    private void download() {
        File file = new File(progress.filePath);
        file.getParentFile().mkdirs();
        long have = file.exists() ? file.length() : 0;
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(progress.url);
        if (have > 0) request.header("Range", "bytes=" + have + "-");
        call = OkGo.getClient().newCall(request.build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new HttpException("HTTP " + response.code());
            boolean append = response.code() == 206;
            progress.currentSize = append ? have : 0;
            long length = response.body().contentLength();
            progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
            progress.status = Progress.LOADING;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) progress.fraction = (float) progress.currentSize / progress.totalSize;
                    post(l -> l.onProgress(progress));
                }
            }
            progress.fraction = 1;
            progress.status = Progress.FINISH;
            post(l -> l.onFinish(file, progress));
        } catch (IOException | RuntimeException e) {
            if (progress.status == Progress.PAUSE) return;
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(l -> l.onError(progress));
        } finally {
            call = null;
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(Event event) {
        main.post(() -> {
            for (DownloadListener listener : listeners.values()) event.send(listener);
        });
    }
}
