/*
 * Wraps the banner list passed to its constructor, stored as given, with no setter.
 */
package com.bytedance.bdtracker;

import java.util.List;

public class BannerList {

    public BannerList(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    private List<BannerInfo> banners;
}
