/*
 * A news item: its title, picture address, time and link, filled from the reply's fields of the
 * same names and read only through getters.
 */
package com.bytedance.bdtracker;

/**
 * 一条资讯
 */
public class InformationVo {
    private String title;
    private String pic;
    private String time;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
