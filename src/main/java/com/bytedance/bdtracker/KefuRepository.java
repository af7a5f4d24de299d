/*
 * Asks the kefu_info API with no other parameters and has the reply parsed as va.
 */
package com.bytedance.bdtracker;

import java.util.TreeMap;

/**
 * 客服中心
 */
public class KefuRepository extends ApiRequest {

    public void fetchKefuInfo(final ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "kefu_info");
        sendRequest(params, va.class, callback);
    }
}
