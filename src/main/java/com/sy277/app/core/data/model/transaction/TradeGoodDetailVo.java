/*
 * Puts one TradeGoodInfoVo under the BaseVo envelope; check isStateOK before reading it.
 */
package com.sy277.app.core.data.model.transaction;

import com.sy277.app.core.data.model.BaseVo;

/**
 * The answer to the goods detail request.
 */
public class TradeGoodDetailVo extends BaseVo {
    private TradeGoodInfoVo data;

    public TradeGoodInfoVo getData() {
        return data;
    }
}
