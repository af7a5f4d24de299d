package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {
    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
