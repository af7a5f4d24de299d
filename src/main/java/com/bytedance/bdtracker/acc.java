/*
 * Wraps one private SharedPreferences file opened in the constructor; reads fall back to a default
 * when the key is missing, and writes are applied asynchronously.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写
 */
public class acc {
    private final SharedPreferences sp;

    public acc(Context context, String file) {
        sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public int b(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void a(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String a(String key) {
        // A missing key reads as an empty string rather than null.
        return sp.getString(key, "");
    }
}
