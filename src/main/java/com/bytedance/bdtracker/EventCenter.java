/*
 * Carries one int code from whoever posts the event to whoever receives it; the code is fixed at
 * construction and only read back.
 */
package com.bytedance.bdtracker;

/**
 * 页面间的事件（经 EventBus 送到 BaseFragment.onEvent）：20030 下载状态变了，30000 重新加载
 */
public class EventCenter {
    private final int eventCode;

    public EventCenter(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode() {
        return eventCode;
    }
}
