package com.bytedance.bdtracker;

import android.content.Context;

public class zu {
    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return (int) (dp * zh.d(context) + 0.5f);
    }
}
