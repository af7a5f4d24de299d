/*
 * Holds one download record. The 13 public fields are the columns that DownloadTaskTable binds and
 * reads back, while the private manager flag exists only in memory and is never stored. toString
 * prints every stored field except gameType and needSplitApk, and adds manager.
 */
package com.sy277.app.download;

import com.sy277.app.core.data.model.BaseVo;

import java.io.Serializable;

public class DownloadTask2 extends BaseVo implements Serializable {

    /**
     * Primary key. It stays 0 until DownloadTaskTable.setId fills it, and existsInDatabase treats
     * any value of 0 or less as unsaved.
     */
    public int id;
    public String gameName;
    public String gameIcon;
    public String url;
    public String path;
    public String packageName;
    /**
     * Stored in column game_id; DownloadTaskManager.saveOrUpdate matches existing rows on it.
     */
    public String gameId;
    public long taskId;
    public int state;
    public long progress;
    public long max;
    public int gameType;
    /**
     * Kept as an int in column need_split_apk rather than as a boolean.
     */
    public int needSplitApk;

    public int getNeedSplitApk() {
        return needSplitApk;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameId() {
        return gameId;
    }

    public long getTaskId() {
        return taskId;
    }

    /**
     * Belongs to no column, so it is false again on every object loaded from the database.
     */
    private boolean manager;

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    @Override
    public String toString() {
        return "DownBeanVo{" +
                "_id=" + id +
                ", gameName='" + gameName + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", packageName='" + packageName + '\'' +
                ", game_id='" + gameId + '\'' +
                ", taskId=" + taskId +
                ", state=" + state +
                ", progress=" + progress +
                ", max=" + max +
                ", isManager=" + manager +
                '}';
    }
}
