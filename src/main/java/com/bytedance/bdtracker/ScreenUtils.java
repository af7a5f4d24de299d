/*
 * Both methods read the context's current display metrics, so the values follow rotation; for
 * example, a density of 3.0 means 1 dp equals 3 pixels.
 */
package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {
    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen density. */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
