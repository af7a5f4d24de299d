/*
 * Mutable record of one download: name, local path, size, source URL and an int status, each with
 * a plain getter and setter. Nothing here checks values, so size and status keep whatever is set,
 * with 0 as their default and null for the strings.
 */
package com.bytedance.bdtracker;

/**
 * 下载记录信息类
 */
public class DownloadRecord {

    private String recordName;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public long getRecordSize() {
        return recordSize;
    }

    public void setRecordSize(long recordSize) {
        this.recordSize = recordSize;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    private String recordPath;
    private long recordSize;

    private String recordUrl;
    private int recordStatus;

}
