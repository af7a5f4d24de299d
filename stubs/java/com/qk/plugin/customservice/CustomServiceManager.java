// Stand-in for the customer-service plugin's class (com.qk.plugin.customservice.CustomServiceManager), a closed vendor jar no registry serves.
package com.qk.plugin.customservice;

import android.app.Activity;

/**
 * Lifecycle hooks of the vendor customer-service plugin. The real plugin talks to an outside
 * service; this stand-in does nothing: it keeps no reference to the activity, records nothing and
 * opens nothing.
 */
public final class CustomServiceManager {

    private static final CustomServiceManager INSTANCE = new CustomServiceManager();

    private CustomServiceManager() {
    }

    public static CustomServiceManager getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        // nothing: no outside service here
    }

    public void onStop(Activity activity) {
        // nothing: no outside service here
    }

    public void onDestroy(Activity activity) {
        // nothing: no outside service here
    }
}
