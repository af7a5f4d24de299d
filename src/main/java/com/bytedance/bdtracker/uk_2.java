package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 首页推荐：按类型分段的 data[]，页面自己解析原始回复
 */
public class uk_2 extends BaseVo {
    private transient String body;

    /** The raw reply. */
    public String a() {
        return body;
    }

    uk_2 setBody(String body) {
        this.body = body;
        return this;
    }
}
