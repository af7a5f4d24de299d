/*
 * Every variant ends in the same short Toast, so success, warning and error look alike. The forms
 * without a context use the App instance, which means App.onCreate must already have run.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.Toast;

import com.sy277.app.App;

/**
 * 提示：普通、成功、警告、错误
 */
public class ToastUtils {
    public static void show(Context context, CharSequence message) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showWarning(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showError(Context context, CharSequence message) {
        show(context, message);
    }

    public static void show(CharSequence message) {
        show(App.getInstance(), message);
    }

    public static void showSuccess(CharSequence message) {
        show(App.getInstance(), message);
    }

    public static void showError(CharSequence message) {
        show(App.getInstance(), message);
    }
}
