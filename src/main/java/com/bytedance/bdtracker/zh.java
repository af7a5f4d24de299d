package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class zh {
    /** Screen width in pixels. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen density. */
    public static float d(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
