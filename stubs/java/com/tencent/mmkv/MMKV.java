// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV): its native library does not load off a device, so the default store is a SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.sy277.app.App;

/**
 * The default key-value store, kept in the app's SharedPreferences file "mmkv_default". Writes are
 * committed at once, as MMKV's are.
 */
public class MMKV {

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static MMKV defaultMMKV() {
        // No MMKV.initialize call is needed first, whereas the real defaultMMKV throws if it has
        // not been made.
        return new MMKV(App.getInstance().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
    }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        return this;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
