/*
 * Response holding a list of GameItem under tagItems, with no setters and only getTagItems.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 游戏标签列表响应实体
 */
public class GameTagListVo extends BaseVo {

    public List<GameItem> getTagItems() {
        return tagItems;
    }

    private List<GameItem> tagItems;
}
