/*
 * Mutable cell model for a picture strip: code can set its type and local path, while imageType
 * and the web url are only read here.
 */
package com.sy277.app.core.data.model;

/**
 * 评论图片缩略图：type 1 是添加按钮；imageType 0 本地图片，1 网络图片
 */
public class ThumbnailBean {
    private int type;
    private int imageType;
    private String localUrl;
    private String httpUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageType() {
        return imageType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }
}
