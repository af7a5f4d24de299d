/*
 * Mutable bean describing a download task: id, name, type, URL, package, icon, extra, tag and a
 * jump parameter. GameInfo.buildJumpInfo fills every field from a GameInfo whose jumpType is 1,
 * taking the URL from that game's jumpUrl. For any other jumpType it returns an instance left at
 * defaults, so id and type read 0 and every reference field reads null.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * 下载任务信息类，包含下载任务所需的相关维度
 */
public class DownloadTaskInfo {

    private int taskId;

    private String taskName;

    public int getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    private int taskType;

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    private String taskUrl;

    public String getTaskPackage() {
        return taskPackage;
    }

    public void setTaskPackage(String taskPackage) {
        this.taskPackage = taskPackage;
    }

    private String taskPackage;

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    private String taskIcon;
    private String taskExtra;
    private String taskTag;

    public String getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }


    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskExtra() {
        return taskExtra;
    }

    /**
     * The parameter is named extra, but it stores into taskExtra like the other setters.
     */
    public void setTaskExtra(String extra) {
        this.taskExtra = extra;
    }

    public AppBaseJumpInfoBean.ParamBean getTaskParam() {
        return taskParam;
    }

    public void setTaskParam(AppBaseJumpInfoBean.ParamBean taskParam) {
        this.taskParam = taskParam;
    }

    private AppBaseJumpInfoBean.ParamBean taskParam;

}
