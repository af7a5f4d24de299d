package com.sy277.app.core.data.model.transaction;

/**
 * One goods as its detail shows it.
 */
public class TradeGoodInfoVo {
    private String gid;
    private int gameid;
    private String gamename;
    private String goods_title;
    private String goods_price;
    private String goods_pic;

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
}
