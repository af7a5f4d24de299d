package com.sy277.app.core.view.kefu;

import android.app.Activity;

/**
 * 客服：记住当前页面，供打开客服时使用
 */
public final class KefuHelper {
    public static final KefuHelper INSTANCE = new KefuHelper();
    private Activity activity;

    private KefuHelper() {
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void attach(Activity activity) {
        init(activity);
    }
}
