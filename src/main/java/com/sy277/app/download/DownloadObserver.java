/*
 * ContentObserver that responds to every change notification, self-caused or not, by posting
 * DownloadHelper's progress poller to the handler it was built with. Polling therefore runs on
 * that handler's thread.
 */
package com.sy277.app.download;

import android.database.ContentObserver;
import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadObserver extends ContentObserver {

    private final Handler handler;

    public DownloadObserver(Handler handler) {
        super(handler);
        // Throws when handler is null, although super has already received it by this point.
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.post(DownloadHelper.INSTANCE.getProgressPoller());
    }


}
