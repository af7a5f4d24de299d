/*
 * Writes the address to the info log under the UrlRecorder tag; a null address is logged as
 * "null".
 */
package com.bytedance.bdtracker;

import android.util.Log;

/**
 * 记下打开过的下载地址（日志）
 */
public class UrlRecorder {
    public static void record(String url) {
        Log.i("UrlRecorder", String.valueOf(url));
    }
}
