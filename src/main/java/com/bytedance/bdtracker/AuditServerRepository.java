/*
 * One request: a page of the server list, with type, key, page and page size sent as strings.
 */
package com.bytedance.bdtracker;

import java.util.TreeMap;

/**
 * 开服列表
 */
public class AuditServerRepository extends ApiRequest {

    /** One page of servers of a type, filtered by key (name) when it is not empty. */
    public void a(int type, String key, int page, int size, final ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "server_list");
        params.put("type", String.valueOf(type));
        // key is put in as given; nothing here drops it when it is empty.
        params.put("key", key);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(size));
        sendRequest(params, ServerListVo.class, callback);
    }
}
