// Stand-in for the Alipay pay helper (renamed yy, wrapping com.alipay.sdk PayTask), a billing SDK no registry serves: every payment is cancelled.
package com.bytedance.bdtracker;

import android.app.Activity;

/** Nothing is paid: both SDK versions answer the listener's cancel path at once. */
public class yy {

    private static final yy INSTANCE = new yy();

    public static yy a() {
        return INSTANCE;
    }

    /** SDK v1 pay with the order string. */
    public void a(Activity activity, String payStr, ym listener) {
        listener.b();
    }

    /** SDK v2 pay with the order string. */
    public void b(Activity activity, String payStr, ym listener) {
        listener.b();
    }
}
