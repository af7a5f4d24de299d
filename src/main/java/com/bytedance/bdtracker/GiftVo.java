/*
 * Response wrapping a single GiftInfo, read through getGiftData.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 礼包响应数据
 */
public class GiftVo extends BaseVo {

    private GiftInfo giftData;

    public GiftInfo getGiftData() {
        return giftData;
    }
}
