package com.bytedance.bdtracker;

/**
 * 首页资讯的标题行
 */
public class InformationTitleVo {
}
