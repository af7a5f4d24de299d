// Stand-in for OkGo (com.lzy.okgo), which no registry here serves: the calls the app makes,
// handing the HTTP work to OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    /**
     * A plain OkHttpClient, so settings made through OkGo's init, such as timeouts, do not apply
     * here.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
