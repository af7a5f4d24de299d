/*
 * Game fields attached to a download task. The setters fill it before it is attached, and the game
 * id and the package name are read back later.
 */
package com.sy277.app.core.data.model.game;

import java.io.Serializable;

/**
 * 下载任务带的游戏信息（OkDownload 的 extra1）
 */
public class GameExtraVo implements Serializable {
    /**
     * Serializable without an explicit serialVersionUID, so the id is derived from the class's
     * shape; changing the fields changes it, and extras serialized before the change can no longer
     * be read back.
     */
    private int gameid;
    private int game_type;
    private String game_download_tag;
    private String gameicon;
    private String gamename;
    private String client_package_name;
    private String game_download_url;

    public int getGameid() {
        return gameid;
    }

    public String getClient_package_name() {
        return client_package_name;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public void setGame_download_tag(String game_download_tag) {
        this.game_download_tag = game_download_tag;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setClient_package_name(String client_package_name) {
        this.client_package_name = client_package_name;
    }

    public void setGame_download_url(String game_download_url) {
        this.game_download_url = game_download_url;
    }
}
