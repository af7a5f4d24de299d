/*
 * Home page response: a HomeData object with an int code, banners, several GameInfo lists and two
 * GameDetail lists, all read-only.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 首页数据响应实体
 */
public class HomeDataVo extends BaseVo {

    public HomeData getData() {
        return data;
    }

    private HomeData data;

    public static class HomeData {
        private int code;

        public int getCode() {
            return code;
        }

        private List<BannerInfo> bannerList;
        private List<GameInfo> featuredList;

        public List<BannerInfo> getBannerList() {
            return bannerList;
        }

        /**
         * Reads featuredList; getHotList below reads the field named recommendList.
         */
        public List<GameInfo> getRecommendList() {
            return featuredList;
        }

        public List<GameInfo> getHotList() {
            return recommendList;
        }

        public List<GameDetail> getTopicList() {
            return topicList;
        }

        private List<GameInfo> recommendList;
        private List<GameDetail> newsList;
        private List<GameDetail> topicList;
        /**
         * gameList has its own getter; newsList and topicList hold GameDetail rather than
         * GameInfo.
         */
        private List<GameInfo> gameList;

        public List<GameDetail> getNewsList() {
            return newsList;
        }

        public List<GameInfo> getGameList() {
            return gameList;
        }
    }
}
