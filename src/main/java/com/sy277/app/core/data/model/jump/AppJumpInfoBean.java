/*
 * Adds nothing to its parent; the constructor passes both values straight up.
 */
package com.sy277.app.core.data.model.jump;

/**
 * 页面 JumpAppAction 传来的跳转信息
 */
public class AppJumpInfoBean extends AppBaseJumpInfoBean {
    public AppJumpInfoBean(String page_type, ParamBean param) {
        super(page_type, param);
    }
}
