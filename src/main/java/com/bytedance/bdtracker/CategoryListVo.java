/*
 * Category response whose JSON "data" array is read into categories via @SerializedName;
 * getCategories and getData both return that same list.
 */
package com.bytedance.bdtracker;

import com.google.gson.annotations.SerializedName;
import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 分类列表数据
 */
public class CategoryListVo extends BaseVo {
    public List<TradeItemVo> getCategories() {
        return categories;
    }

    @SerializedName("data")
    private List<TradeItemVo> categories;

    public List<TradeItemVo> getData() {
        return categories;
    }
}
