/*
 * Mutable page-jump target: title, URL, image, type, extra, a jump parameter, and a game id and
 * type. GameInfo.buildActionInfo fills it when jumpType is 2, putting taskTag into the title.
 * Otherwise it comes back with null strings and a game id and type of 0.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;

public class PageJumpInfo {

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    private String pageTitle;
    private String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    private String pageImage;

    public String getPageImage() {
        return pageImage;
    }

    public void setPageImage(String pageImage) {
        this.pageImage = pageImage;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    private String pageType;

    public String getPageExtra() {
        return pageExtra;
    }

    public void setPageExtra(String pageExtra) {
        this.pageExtra = pageExtra;
    }

    private String pageExtra;
    // The game the pushed figure opens.
    private int gameId;
    private int gameType;

    public int getGameId() {
        return gameId;
    }

    public int getGameType() {
        return gameType;
    }

    /**
     * Game id and type can only be set together here, so one call supplies both values.
     */
    public void setGame(int gameId, int gameType) {
        this.gameId = gameId;
        this.gameType = gameType;
    }
    private AppBaseJumpInfoBean.ParamBean pageParam;

    public AppBaseJumpInfoBean.ParamBean getPageParam() {
        return pageParam;
    }

    public void setPageParam(AppBaseJumpInfoBean.ParamBean pageParam) {
        this.pageParam = pageParam;
    }


}
