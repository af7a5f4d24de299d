// Stand-in for the WeChat pay helper (renamed abz, wrapping the Tencent OpenSDK), a billing SDK no registry serves: nothing is paid.
package com.bytedance.bdtracker;

import android.app.Activity;

import com.sy277.app.core.data.model.user.PayInfoVo;

/** The pay request goes nowhere, so WeChat never reports a payment. */
public class abz {

    private static final abz INSTANCE = new abz();

    public static abz a() {
        return INSTANCE;
    }

    public void a(Activity activity, PayInfoVo.DataBean payInfo) {
    }
}
