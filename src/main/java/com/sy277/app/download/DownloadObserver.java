package com.sy277.app.download;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.bdtracker.ars;

public final class DownloadObserver extends ContentObserver {

    private final Handler handler;

    public DownloadObserver(Handler handler) {
        super(handler);
        ars.b(handler, "handler");
        this.handler = handler;
    }

    /**
     * Every content change posts the shared progress poller, so polling runs on the handler's
     * thread.
     */
    @Override
    public void onChange(boolean selfChange) {
        handler.post(DownloadHelper.INSTANCE.getProgressPoller());
    }


}
