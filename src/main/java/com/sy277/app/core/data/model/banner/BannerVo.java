/*
 * Banner slide filled through its setters. It carries the picture url and a jump made of page_type
 * and a ParamBean shared with AppBaseJumpInfoBean, with game_type and type carried alongside.
 */
package com.sy277.app.core.data.model.banner;

import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * 轮播图的一页
 */
public class BannerVo {
    private int game_type;
    private String jump_target;
    private String type;
    private String pic;
    private String page_type;
    /**
     * The same parameter class that jump infos use, so a slide's target has the same fields.
     */
    private AppBaseJumpInfoBean.ParamBean param;

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public void setJump_target(String jump_target) {
        this.jump_target = jump_target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setParam(AppBaseJumpInfoBean.ParamBean param) {
        this.param = param;
    }
}
