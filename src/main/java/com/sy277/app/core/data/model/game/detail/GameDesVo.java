/*
 * Game introduction: the description text, the list of screenshot urls, and a video cover and url.
 * All are readable through getters, and some can be set by code that builds the object.
 */
package com.sy277.app.core.data.model.game.detail;

import java.util.List;

/**
 * 游戏介绍：截图（和视频）与介绍文字（GameInfo.buildScreenshotInfo 也造它）
 */
public class GameDesVo {
    private String game_description;
    private List<String> screenshot;
    private String video_pic;
    private String video_url;

    public String getGame_description() {
        return game_description;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setGame_description(String game_description) {
        this.game_description = game_description;
    }

    /**
     * Fills the field named screenshot, which getScreenshot returns.
     */
    public void setScreenshots(List<String> screenshots) {
        this.screenshot = screenshots;
    }

    /** GameInfo's screenshot url: the video of the strip. */
    public void setScreenshotUrl(String url) {
        this.video_url = url;
    }
}
