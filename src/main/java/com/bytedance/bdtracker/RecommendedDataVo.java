/*
 * Keeps the raw text of the recommended reply beside the parsed BaseVo status.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 首页推荐：按类型分段的 data[]，页面自己解析原始回复
 */
public class RecommendedDataVo extends BaseVo {
    /**
     * transient keeps Gson from touching body; the package-private setBody fills it and returns
     * this, so calls can be chained.
     */
    private transient String body;

    /** The raw reply. */
    public String getBody() {
        return body;
    }

    RecommendedDataVo setBody(String body) {
        this.body = body;
        return this;
    }
}
