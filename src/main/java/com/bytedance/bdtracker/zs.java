package com.bytedance.bdtracker;

import android.content.Context;

public class zs {
    /** Screen width in pixels. */
    public static int a(Context context) {
        return zh.a(context);
    }
}
