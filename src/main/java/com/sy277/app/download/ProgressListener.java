/*
 * One-method interface, so a lambda can serve as the listener.
 */
package com.sy277.app.download;

/**
 * Told of one download's progress on the main thread: a DownloadManager STATUS_ value, the bytes
 * so far and the total.
 */
public interface ProgressListener {
    void progress(int status, int current, int total);
}
