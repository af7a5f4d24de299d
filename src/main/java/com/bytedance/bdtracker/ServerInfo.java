/*
 * Read-only server entry with name, address, a string tag list, an int status and a long time;
 * having no setters, it is filled by deserialization.
 */
package com.bytedance.bdtracker;

import java.util.List;

public class ServerInfo {
    public String getServerName() {
        return serverName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public List<String> getServerTags() {
        return serverTags;
    }

    public int getServerStatus() {
        return serverStatus;
    }

    public long getServerTime() {
        return serverTime;
    }

    private String serverName;

    private String serverAddress;
    private List<String> serverTags;
    private int serverStatus;
    private long serverTime;
}
