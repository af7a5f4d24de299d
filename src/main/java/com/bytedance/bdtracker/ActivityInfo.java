/*
 * Holds an activity entry: title, URL, image, an int type and a list of ActivityItem rows.
 * GameInfo.buildActivityInfo fills it through the setters when its jumpType is 3; otherwise the
 * returned instance keeps all defaults. Each ActivityItem derives a status and an action code from
 * its type, state and flag fields.
 */
package com.bytedance.bdtracker;

import java.util.List;

public class ActivityInfo {

    private String activityTitle;

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    private String activityUrl;

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    private String activityImage;

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public void setActivityItems(List<ActivityItem> activityItems) {
        this.activityItems = activityItems;
    }

    private List<ActivityItem> activityItems;

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getActivityImage() {
        return activityImage;
    }

    private int activityType;

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public List<ActivityItem> getActivityItems() {
        return activityItems;
    }

    /**
     * A non-static inner class, so every ActivityItem instance is tied to an enclosing
     * ActivityInfo; it offers getters only.
     */
    public class ActivityItem {
        public int getItemId() {
            return itemId;
        }

        private int itemId;

        public String getItemTitle() {
            return itemTitle;
        }

        private String itemImage;

        public String getItemImage() {
            return itemImage;
        }

        public int getItemType() {
            return itemType;
        }

        private int itemType;

        public String getItemUrl() {
            return itemUrl;
        }

        private String itemUrl;

        public String getItemDesc() {
            return itemDesc;
        }

        private String itemTitle;

        private String itemDesc;
        private int itemFlag;
        private float itemRating;
        private float itemScore;

        public float getItemRating() {
            return itemRating;
        }

        public float getItemScore() {
            return itemScore;
        }

        private int itemState;

        /**
         * Type 1 overrides the stored state: itemType 1 gives 1 whatever itemState holds, while
         * itemType 2 with itemState 0 gives 0.
         */
        public int getItemStatus() {
            return itemType == 1 ? 1 : itemState;
        }

        // 状态为1时返回0，否则按标志返回2或1
        public int getItemAction() {
            // Worked example: itemType 1 gives status 1 and action 0; itemType 2, itemState 0,
            // itemFlag 1 gives action 2; the same with itemFlag 0 gives action 1.
            return getItemStatus() == 1 ?
                    0 :
                    itemFlag == 1 ?
                            2
                            : 1;
        }
    }
}
