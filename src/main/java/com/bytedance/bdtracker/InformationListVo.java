/*
 * The BaseVo status, with a list of InformationVo items under data.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 资讯的一页；没有更多时 data 为空
 */
public class InformationListVo extends BaseVo {
    private List<InformationVo> data;

    public List<InformationVo> getData() {
        return data;
    }
}
