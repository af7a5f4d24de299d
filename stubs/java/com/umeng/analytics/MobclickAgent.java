// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), a vendor SDK no registry serves: events are dropped.
package com.umeng.analytics;

import android.content.Context;

/** Counts nothing and sends nothing. */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
    }
}
