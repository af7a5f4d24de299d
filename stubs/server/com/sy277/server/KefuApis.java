// The API server stand-in's customer-service area: the centre's contacts, from the seed's "kefu".
package com.sy277.server;

import com.google.gson.JsonObject;

class KefuApis {
    static void register(ApiServer s, JsonObject seed) {
        s.handlers.put("kefu_info", call -> {
            if (!seed.has("kefu")) throw new ApiServer.ApiError("暂无客服信息");
            return seed.getAsJsonObject("kefu");
        });
    }
}
