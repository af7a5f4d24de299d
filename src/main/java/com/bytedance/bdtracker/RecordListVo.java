/*
 * Records stay as raw Gson JsonObjects, so each list page reads its own fields from them.
 */
package com.bytedance.bdtracker;

import com.google.gson.JsonObject;
import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 用户记录列表（优惠券、收藏的游戏、礼包卡）：data 为一页记录
 */
public class RecordListVo extends BaseVo {
    private List<JsonObject> data;

    public List<JsonObject> getData() {
        return data;
    }
}
