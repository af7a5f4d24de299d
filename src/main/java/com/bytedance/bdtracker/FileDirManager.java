/*
 * Resolves the download and image folders through the App singleton and creates each folder on
 * every call, so callers always get a folder that exists.
 */
package com.bytedance.bdtracker;

import com.sy277.app.App;

import java.io.File;

/**
 * 文件目录：下载的游戏放在 externalCacheDir/apks（FileProvider 共享给安装器），图片放在 filesDir/images
 */
public class FileDirManager {
    /**
     * Created eagerly when the class loads, so every caller shares one instance.
     */
    private static final FileDirManager INSTANCE = new FileDirManager();

    public static FileDirManager getInstance() {
        return INSTANCE;
    }

    public File getDownloadDir() {
        File dir = new File(App.getInstance().getExternalCacheDir(), "apks");
        // The result of mkdirs is ignored; it is simply false when the folder already exists, so
        // repeated calls do no harm.
        dir.mkdirs();
        return dir;
    }

    /** The app's picture folder, made when missing. */
    public File getImageDir() {
        File dir = new File(App.getInstance().getFilesDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
