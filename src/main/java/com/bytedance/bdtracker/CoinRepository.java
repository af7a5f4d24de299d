/*
 * Sends the coin-ledger request with type, page and page size as strings, and hands sendRequest
 * the list type for the reply.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.community.integral.IntegralDetailListVo;

import java.util.TreeMap;

/**
 * 金币明细
 */
public class CoinRepository extends ApiRequest {

    /**
     * One page of the logged-in user's coin ledger; type 1 income, 2 expense.
     */
    public void loadIntegralDetail(int type, int page, int size, final ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "integral_detail");
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(size));
        sendRequest(params, IntegralDetailListVo.class, callback);
    }
}
