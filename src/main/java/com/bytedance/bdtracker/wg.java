package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.user.UserInfoVo;

/**
 * 自动登录的回复：用户
 */
public class wg extends BaseVo {
    private UserInfoVo.DataBean data;

    public UserInfoVo.DataBean a() {
        return data;
    }
}
