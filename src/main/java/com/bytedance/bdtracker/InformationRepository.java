/*
 * Builds the information_list request, sending page and pagecount as decimal strings, and passes
 * it to ApiRequest.sendRequest with InformationListVo as the reply type.
 */
package com.bytedance.bdtracker;

import java.util.TreeMap;

/**
 * 资讯列表
 */
public class InformationRepository extends ApiRequest {

    public void fetchInformation(int page, int pageSize, final ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "information_list");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageSize));
        sendRequest(params, InformationListVo.class, callback);
    }
}
