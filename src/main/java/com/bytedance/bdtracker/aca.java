package com.bytedance.bdtracker;

import com.sy277.app.App;

import java.io.File;

/**
 * 图片目录
 */
public class aca {
    private static final aca INSTANCE = new aca();

    public static aca a() {
        return INSTANCE;
    }

    /** The app's picture folder, made when missing. */
    public File d() {
        File dir = new File(App.getInstance().getFilesDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
