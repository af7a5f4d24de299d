/*
 * Reads the API server address from the api_url string resource, through App.
 */
package com.bytedance.bdtracker;

import com.sy277.app.App;
import com.sy277.app.R;

public class ServerConfig {
    public static String getApiUrl() {
        return App.getResString(R.string.api_url);
    }
}
