package com.sy277.app.core.data.model.transaction;

import com.bytedance.bdtracker.TradeItemVo;

/**
 * One goods as its detail shows it: the fields of a trade list row.
 */
public class TradeGoodInfoVo extends TradeItemVo {
}
