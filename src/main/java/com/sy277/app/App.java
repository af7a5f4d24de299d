/*
 * Stores the running Application in a static field during onCreate, so code without a context can
 * still reach resources and storage.
 */
package com.sy277.app;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.sy277.app.download.DownloadDatabase;

public class App extends Application {
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    public static String getResString(int resId) {
        return instance.getString(resId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getInstance returns null and getResString throws.
        instance = this;
        FlowManager.init(this, new DownloadDatabase());
    }
}
