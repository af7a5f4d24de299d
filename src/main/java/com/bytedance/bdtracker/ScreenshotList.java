/*
 * Collects Screenshot entries, each read-only with title, URL, thumbnail and an int type;
 * addScreenshot appends them in call order.
 */
package com.bytedance.bdtracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏截图列表，包含所有截图
 */
public class ScreenshotList {

    private List<Screenshot> screenshots = new ArrayList<>();

    public List<Screenshot> getScreenshots() {
        return screenshots;
    }

    public void addScreenshot(Screenshot item) {
        // Re-creates the list if the field was set to null after construction; getScreenshots
        // returns the live list, so callers' changes show here.
        if (this.screenshots == null)
            this.screenshots = new ArrayList<>();
        screenshots.add(item);
    }

    /**
     * 截图信息类
     */
    public static class Screenshot {

        public String getShotTitle() {
            return shotTitle;
        }

        public String getShotUrl() {
            return shotUrl;
        }

        public String getShotThumb() {
            return shotThumb;
        }

        public int getShotType() {
            return shotType;
        }

        private String shotTitle;
        private String shotUrl;
        private String shotThumb;
        private int shotType;
    }
}
