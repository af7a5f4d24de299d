/*
 * Read-only banner record with id, title, image, type, URL and a jump parameter; having no
 * setters, it is filled reflectively.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;

public class BannerInfo {

    private int bannerId;

    private String bannerTitle;

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }


    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerType() {
        return bannerType;
    }

    public AppBaseJumpInfoBean buildJumpInfo() {
        // Builds a new AppBaseJumpInfoBean on every call from bannerUrl and bannerParam, either of
        // which may be null.
        AppBaseJumpInfoBean bean = new AppBaseJumpInfoBean(bannerUrl, bannerParam);
        return bean;
    }

    private String bannerImage;

    private String bannerType;

    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public AppBaseJumpInfoBean.ParamBean getBannerParam() {
        return bannerParam;
    }

    private AppBaseJumpInfoBean.ParamBean bannerParam;
}
