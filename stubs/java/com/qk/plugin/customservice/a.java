// Stand-in for the customer-service plugin's obfuscated manager (com.qk.plugin.customservice.a = CustomServiceManager), a closed vendor jar no registry serves.
package com.qk.plugin.customservice;

import android.app.Activity;

/**
 * The obfuscated name some activities use for {@link CustomServiceManager}:
 * {@code b()} = getInstance, {@code c(Activity)} = onResume, {@code d(Activity)} = onStop,
 * {@code b(Activity)} = onDestroy. Each call is handed on to CustomServiceManager.
 */
public final class a {

    private static final a INSTANCE = new a();

    private a() {
    }

    /** getInstance(). */
    public static a b() {
        return INSTANCE;
    }

    /** onResume(activity). */
    public void c(Activity activity) {
        CustomServiceManager.getInstance().onResume(activity);
    }

    /** onStop(activity). */
    public void d(Activity activity) {
        CustomServiceManager.getInstance().onStop(activity);
    }

    /** onDestroy(activity). */
    public void b(Activity activity) {
        CustomServiceManager.getInstance().onDestroy(activity);
    }
}
