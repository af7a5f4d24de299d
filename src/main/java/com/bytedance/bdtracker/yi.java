package com.bytedance.bdtracker;

import com.google.gson.Gson;

import java.util.TreeMap;

/**
 * 我的优惠券
 */
public class yi extends ApiRequest {

    /** All of the user's coupons. */
    public void a(String token, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "coupon_list");
        params.put("token", token);
        send(params, callback);
    }

    /** The user's coupons in one state. */
    public void b(String state, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "coupon_list");
        params.put("state", state);
        send(params, callback);
    }

    static void send(ApiRequest request, TreeMap<String, String> params, final ResultCallback callback) {
        request.sendRequest(params, callback, new ApiCallback() {
            @Override
            protected void onDataReceived(String data) {
                if (callback != null) {
                    callback.onSuccess(new Gson().fromJson(data, RecordListVo.class));
                }
            }
        });
    }

    private void send(TreeMap<String, String> params, ResultCallback callback) {
        send(this, params, callback);
    }
}
