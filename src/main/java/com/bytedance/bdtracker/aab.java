/*
 * Wraps ContextCompat.checkSelfPermission so callers get a plain boolean; it only checks and never
 * asks the user.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检查
 */
public class aab {
    /** True when the permission is granted. */
    public static boolean a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
