package com.bytedance.bdtracker;

/**
 * A game in AccountDetailVo's and GameTagListVo's lists. Nothing reads its fields yet.
 */
public class GameItem {
}
