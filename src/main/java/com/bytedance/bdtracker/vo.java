package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 一页回答
 */
public class vo extends BaseVo {
    private List<vn> data;

    public List<vn> a() {
        return data;
    }
}
