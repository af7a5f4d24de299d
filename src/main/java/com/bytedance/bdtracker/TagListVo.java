/*
 * Response holding a list of TagInfo, read through getTags; the list may be null.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 标签列表数据
 */
public class TagListVo extends BaseVo {


    public List<TagInfo> getTags() {
        return tags;
    }

    private List<TagInfo> tags;
}
