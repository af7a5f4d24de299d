/*
 * Converts dp to pixels, rounding to the nearest: 10dp at density 2.75 is 27.5 plus 0.5, cast to
 * 28.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public class DensityUtils {
    /** dp to pixels. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * ScreenUtils.getDensity(context) + 0.5f);
    }
}
