/*
 * An article row whose getters return the reply's fields as stored, except the address, which is
 * rebuilt from the server setting on every call.
 */
package com.bytedance.bdtracker;

import android.net.Uri;

/**
 * 一条攻略文章
 */
public class NewsArticleVo {
    private String url;
    private String title;
    private String time;
    private String pic;

    /** The article's address: its path on the API server that the api_url setting names. */
    public String getUrl() {
        // Uri.Builder.path() replaces the server address's whole path with the stored one, while
        // keeping its scheme, host and any query.
        return Uri.parse(ServerConfig.getApiUrl()).buildUpon().path(url).build().toString();
    }

    public String getTitle() {
        return title;
    }

    /** Unix seconds. */
    public String getTime() {
        return time;
    }

    public String getPic() {
        return pic;
    }
}
