/*
 * Serializable game record used for list rows, home page lists and the detail page. It derives a
 * download state and a playable state from gameType and two flags. Depending on jumpType, it
 * copies its shared jump fields (jumpUrl, taskExtra, taskTag, taskParam and others) into a
 * DownloadTaskInfo (1), a PageJumpInfo (2) or an ActivityInfo (3). Each builder returns a fresh
 * object that stays at defaults for any other jumpType. It also converts itself into a GameExtraVo
 * and a GameDesVo.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.game.GameExtraVo;
import com.sy277.app.core.data.model.game.detail.GameDesVo;
import com.sy277.app.core.data.model.game.detail.GameRebateVo;
import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏信息数据类，包含游戏详细信息、下载、标签、截图等属性
 */
public class GameInfo implements Serializable {


    private String gameName;
    private String gameDescription;
    private String clientPackageName;
    private int downloadFlag;
    private int upgradeFlag;
    private float score;
    private List<GameTagInfo> screenshotTags;
    private List<GameTagInfo> tags;
    private int gameId;
    private int gameType;
    private String downloadUrl;
    private String gameIcon;


    // 游戏类型为1时固定返回1，否则返回下载标志
    public int getDownloadState() {
        // Game type 1 always reads as state 1 whatever downloadFlag holds; for other types
        // downloadFlag is returned as stored.
        return gameType == 1 ? 1 : downloadFlag;
    }

    // 下载状态为1时返回0，否则按更新标志返回2或1
    public int getPlayableState() {
        // Worked example: gameType 2, downloadFlag 0, upgradeFlag 1 gives state 0 and result 2;
        // upgradeFlag 0 gives 1; gameType 1 gives 0.
        return getDownloadState() == 1 ?
                0 :
                upgradeFlag == 1 ?
                        2
                        : 1;
    }

    private int discountType;
    private int discountValue;

    public int getDiscountType() {
        return discountType;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    private int couponType;

    public int getCouponType() {
        return couponType;
    }

    private int couponValue;

    public int getCouponValue() {
        return couponValue;
    }




    public GameDesVo buildScreenshotInfo() {
        // Each call builds a new GameDesVo from the description, the screenshot list and the
        // screenshot URL; nothing else is set on it.
        GameDesVo screenshotInfo = new GameDesVo();
        screenshotInfo.setGame_description(getDescription());
        screenshotInfo.setScreenshots(getScreenshotList());
        screenshotInfo.setScreenshotUrl(getScreenshotUrl());
        return screenshotInfo;
    }

    /**
     * Selects which builder copies data: 1 for buildJumpInfo, 2 for buildActionInfo, 3 for
     * buildActivityInfo.
     */
    private int jumpType;

    /**
     * Static, Serializable tag pair; getLabel and getColor return the same fields as getTagName
     * and getTagColor.
     */
    public static class GameTagInfo implements Serializable {
        private String tagName;
        private String tagColor;

        public String getTagName() {
            return tagName;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getLabel() {
            return tagName;
        }

        public String getColor() {
            return tagColor;
        }
    }

    private String apkUrl;
    private String pageType;
    private String pageImage;
    private String taskExtra;
    private String taskTag;
    private String taskPackage;
    private String taskIcon;
    private AppBaseJumpInfoBean.ParamBean taskParam;

    public DownloadTaskInfo buildJumpInfo() {
        DownloadTaskInfo jumpInfo = new DownloadTaskInfo();
        // Any jumpType other than 1 returns the new DownloadTaskInfo untouched, so callers get id
        // 0 and null strings rather than null.
        if (jumpType == 1) {
            jumpInfo.setTaskId(gameId);
            jumpInfo.setTaskName(gameName);
            jumpInfo.setTaskType(gameType);
            jumpInfo.setTaskExtra(taskExtra);
            jumpInfo.setTaskTag(taskTag);
            jumpInfo.setTaskParam(taskParam);
            // The task URL comes from jumpUrl, not from downloadUrl or apkUrl.
            jumpInfo.setTaskUrl(jumpUrl);
            jumpInfo.setTaskPackage(taskPackage);
            jumpInfo.setTaskIcon(taskIcon);
        }
        return jumpInfo;
    }

    public PageJumpInfo buildActionInfo() {
        PageJumpInfo actionInfo = new PageJumpInfo();
        if (jumpType == 2) {
            actionInfo.setPageExtra(taskExtra);
            // taskTag is reused as the page title, and taskExtra and taskParam feed the page's
            // extra and param, so these fields serve both jumpType 1 and 2.
            actionInfo.setPageTitle(taskTag);
            actionInfo.setPageImage(pageImage);
            actionInfo.setPageType(pageType);
            actionInfo.setPageParam(taskParam);
            actionInfo.setPageUrl(jumpUrl);
            actionInfo.setGame(gameId, gameType);
        }
        return actionInfo;
    }

    private String jumpUrl;


    private String activityTitle;
    private String activityImage;


    public ActivityInfo buildActivityInfo() {
        ActivityInfo activityInfo = new ActivityInfo();
        if (jumpType == 3) {
            activityInfo.setActivityTitle(activityTitle);
            activityInfo.setActivityUrl(jumpUrl);
            activityInfo.setActivityImage(activityImage);
            // The activity type is taken from gameType, and the items list is passed as the same
            // reference this object holds.
            activityInfo.setActivityType(gameType);
            activityInfo.setActivityItems(activityItems);
        }
        return activityInfo;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameType;
    }

    public String getGameIcon() {
        return gameIcon;
    }


    public List<GameTagInfo> getTagList() {
        return tags;
    }

    private GameTagInfo mainTag;

    public GameTagInfo getMainTag() {
        return mainTag;
    }

    private int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    public float getScore() {
        return score;
    }

    private float sizeMb;

    public float getSizeMb() {
        return sizeMb;
    }

    private float ratingValue;

    public float getRatingValue() {
        return ratingValue;
    }

    private String screenshotDesc;

    public String getScreenshotDesc() {
        return screenshotDesc;
    }


    public String getScreenshotUrl() {
        return screenshotUrl;
    }


    private List<String> screenshotList;


    public List<String> getScreenshotList() {
        return screenshotList;
    }

    public List<GameTagInfo> getScreenshotTags() {
        return screenshotTags;
    }

    private int playCount;
    private int likeCount;
    /**
     * Element type is ActivityInfo's inner ActivityItem class; buildActivityInfo hands this list
     * on unchanged.
     */
    private List<ActivityInfo.ActivityItem> activityItems;
    private String screenshotUrl;

    public int getPlayCount() {
        return playCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getDownloadUrl() {
        // Falls back to apkUrl only when downloadUrl is null; an empty downloadUrl is returned as
        // is.
        return downloadUrl == null ? apkUrl : downloadUrl;
    }

    private int packageVersion;

    public int getPackageVersion() {
        return packageVersion;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getDescription() {
        return gameDescription;
    }

    public String getDownloadTag() {
        // Example: gameId 42 gives "LHH_GAME_DOWNLOAD_42"; toGameExtraVo sets the same tag, so
        // both agree per game.
        return "LHH_GAME_DOWNLOAD_" + gameId;
    }

    public GameExtraVo toGameExtraVo() {
        GameExtraVo vo = new GameExtraVo();
        vo.setGameid(gameId);
        vo.setGame_type(gameType);
        vo.setGame_download_tag(getDownloadTag());
        vo.setGameicon(gameIcon);
        vo.setGamename(gameName);
        vo.setClient_package_name(clientPackageName);
        // Uses the downloadUrl field directly, so the apkUrl fallback of getDownloadUrl does not
        // apply here.
        vo.setGame_download_url(downloadUrl);
        return vo;
    }

    // The detail page's own fields: its counters, discount, download notice and welfare rows.
    private int commentCount;
    private int playedCount;
    private int questionCount;
    private int solvedCount;
    private float discount;
    private String downloadNotice;
    private GameWelfareVo welfare;
    private GameRebateVo rebate;

    public int getCommentCount() {
        return commentCount;
    }

    public int getPlayedCount() {
        return playedCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getSolvedCount() {
        return solvedCount;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDownloadNotice() {
        return downloadNotice;
    }

    public GameWelfareVo getWelfare() {
        return welfare;
    }

    public GameRebateVo getRebate() {
        return rebate;
    }

    // The list rows' own fields: genre label, rebate flag (above 0: has a rebate), flash discount.
    private String genreName;
    private int rebateFlag;
    private int flashDiscount;

    public String getGenreName() {
        return genreName;
    }

    public int getRebateFlag() {
        return rebateFlag;
    }

    public int getFlashDiscount() {
        return flashDiscount;
    }
}
