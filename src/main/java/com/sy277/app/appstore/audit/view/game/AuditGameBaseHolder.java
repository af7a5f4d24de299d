/*
 * Gives game row holders navigation helpers that forward to the hosting fragment in mFragment.
 * While no fragment is attached, every helper does nothing.
 */
package com.sy277.app.appstore.audit.view.game;

import android.content.Context;

import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 审核版游戏行的基类：经由所在页面打开游戏详情、其他页面和轮播图的跳转
 */
public abstract class AuditGameBaseHolder extends BaseHolder {
    public AuditGameBaseHolder(Context context) {
        super(context);
    }

    protected void goGameDetail(int gameid, int type) {
        if (mFragment != null) mFragment.goGameDetail(gameid, type);
    }

    protected void start(ISupportFragment fragment) {
        if (mFragment != null) mFragment.start(fragment);
    }

    /**
     * Reports not logged in while no fragment is attached.
     */
    protected boolean checkLogin() {
        return mFragment != null && mFragment.checkLogin();
    }

    /** Opens the page the jump names, as the H5 pages' jumps do (BaseFragment.appJump). */
    protected void appJump(AppBaseJumpInfoBean jump) {
        if (mFragment != null) mFragment.appJump(jump);
    }
}
