/*
 * Singleton whose open starts AuditKefuCenterFragment inside FragmentHolderActivity. init and
 * attach do nothing except attach calling init, so callers can skip them or call them in any
 * order.
 */
package com.sy277.app.core.view.kefu;

import android.app.Activity;

import com.sy277.app.appstore.audit.view.kefu.AuditKefuCenterFragment;
import com.sy277.app.core.view.FragmentHolderActivity;

/**
 * 客服：open 打开客服中心
 */
public final class KefuHelper {
    public static final KefuHelper INSTANCE = new KefuHelper();

    private KefuHelper() {
    }

    /** The customer-service centre needs no set-up per page. */
    public void init(Activity activity) {
    }

    public void attach(Activity activity) {
        init(activity);
    }

    /** Opens the customer-service centre; no caller gives the flag a meaning (all pass false). */
    public void open(Activity activity, boolean flag) {
        FragmentHolderActivity.startFragment(activity, new AuditKefuCenterFragment());
    }
}
