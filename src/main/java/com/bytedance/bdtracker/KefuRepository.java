package com.bytedance.bdtracker;

import com.google.gson.Gson;

import java.util.TreeMap;

/**
 * 客服中心
 */
public class KefuRepository extends ApiRequest {

    public void fetchKefuInfo(final ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "kefu_info");
        sendRequest(params, callback, new ApiCallback() {
            @Override
            protected void onDataReceived(String data) {
                if (callback != null) {
                    callback.onSuccess(new Gson().fromJson(data, va.class));
                }
            }
        });
    }
}
