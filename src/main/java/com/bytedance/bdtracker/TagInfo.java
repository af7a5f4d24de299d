package com.bytedance.bdtracker;

/**
 * A tag of a TagListVo. Nothing reads its fields yet.
 */
public class TagInfo {
}
