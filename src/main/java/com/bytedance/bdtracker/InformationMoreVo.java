package com.bytedance.bdtracker;

/**
 * 首页资讯下的“更多”行
 */
public class InformationMoreVo {
}
