/*
 * Sends two forms of the coupon_list request, both parsed as RecordListVo: a adds the token, and b
 * adds a state filter.
 */
package com.bytedance.bdtracker;

import java.util.TreeMap;

/**
 * 我的优惠券
 */
public class MyCouponsListRepository extends ApiRequest {

    /** All of the user's coupons. */
    public void a(String token, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // Both methods use the same api name and differ only in the extra key, which is token here
        // and state in b.
        params.put("api", "coupon_list");
        params.put("token", token);
        sendRequest(params, RecordListVo.class, callback);
    }

    /** The user's coupons in one state. */
    public void b(String state, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "coupon_list");
        params.put("state", state);
        sendRequest(params, RecordListVo.class, callback);
    }

}
