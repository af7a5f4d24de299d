package com.bytedance.bdtracker;

/**
 * 一条攻略文章
 */
public class vm {
    private String url;
    private String title;
    private String time;
    private String pic;

    public String a() {
        return url;
    }

    public String b() {
        return title;
    }

    /** Unix seconds. */
    public String c() {
        return time;
    }

    public String d() {
        return pic;
    }
}
