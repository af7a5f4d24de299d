package com.bytedance.bdtracker;

/**
 * The gift of a GiftVo. Nothing reads its fields yet.
 */
public class GiftInfo {
}
