/*
 * Maps the JSON "data" array onto a list of ServerInfo through @SerializedName, read by
 * getServers.
 */
package com.bytedance.bdtracker;

import com.google.gson.annotations.SerializedName;
import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

public class ServerListVo extends BaseVo {

    public List<ServerInfo> getServers() {
        return servers;
    }

    @SerializedName("data")
    private List<ServerInfo> servers;
}
