package com.bytedance.bdtracker;

import com.sy277.app.App;

import java.io.File;

/**
 * 文件目录：下载的游戏放在 externalCacheDir/apks（FileProvider 共享给安装器）
 */
public class FileDirManager {
    private static final FileDirManager INSTANCE = new FileDirManager();

    public static FileDirManager getInstance() {
        return INSTANCE;
    }

    public File getDownloadDir() {
        File dir = new File(App.getInstance().getExternalCacheDir(), "apks");
        dir.mkdirs();
        return dir;
    }
}
