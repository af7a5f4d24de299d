/*
 * A goods row read through plain getters; every field comes from the reply except scene.
 */
package com.bytedance.bdtracker;

/**
 * A goods row of the trade lists (CategoryListVo); scene is set by the list page, not the server.
 */
public class TradeItemVo {
    private String gid;
    private int gameid;
    private String gamename;
    private String goods_title;
    /**
     * The price stays the string the server sent, so no rounding or parsing happens here.
     */
    private String goods_price;
    private String goods_pic;
    /**
     * transient keeps Gson from reading or writing scene, so it stays 0 until setScene is called.
     */
    private transient int scene;

    public String getGid() {
        return gid;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    /** 1 for the goods on sale ("normal"), 2 for the deals feed ("trends"). */
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
