/*
 * Requests one page of gift_card_list, with page and pagecount as decimal strings, and hands the
 * reply to the callback parsed as RecordListVo.
 */
package com.bytedance.bdtracker;

import java.util.TreeMap;

/**
 * 我的礼包卡
 */
public class MyGiftCardRepository extends ApiRequest {

    public void a(int page, int size, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "gift_card_list");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(size));
        sendRequest(params, RecordListVo.class, callback);
    }
}
