/*
 * Hosts the store screen by loading a StoreFragment, built from the "index_module" string array in
 * the launching intent, into a container. It forwards resume, stop and destroy to
 * CustomServiceManager after the base handling. While StoreFragment is on top, one back press
 * shows a prompt, and a second press within two seconds exits the app.
 */
package com.sy277.app.appstore.store;

import android.os.Bundle;
import android.view.KeyEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.bytedance.bdtracker.ToastUtils;
import com.qk.plugin.customservice.CustomServiceManager;
import com.sy277.app.R;
import com.sy277.app.base.BaseActivity;
import com.sy277.app.core.view.kefu.KefuHelper;
import com.sy277.app.utils.AppManager;

public final class StoreActivity extends BaseActivity<StoreViewModel> {
    public static final Companion companion = new Companion(null);
    /**
     * Window in milliseconds for the second back press, measured from lastBackPressTime.
     */
    private final int exitInterval = 2000;
    /**
     * Time of the last prompted back press. It starts at 0, so the first press is always outside
     * the window and shows the prompt.
     */
    private long lastBackPressTime;

    @Override
    public Void getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every activity creation. StoreFragment's service icon later calls
        // KefuHelper.INSTANCE.open with this activity.
        KefuHelper.INSTANCE.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        // Without this extra nothing is loaded into fl_container. StoreFragment reads the array
        // back under the same key.
        String[] strArr = getIntent().getStringArrayExtra("index_module");
        if (strArr != null) {
            loadRootFragment(R.id.fl_container, StoreFragment.companion.newInstance(strArr));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CustomServiceManager.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomServiceManager.getInstance().onDestroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CustomServiceManager.getInstance().onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Key code 4 is the back key. Double-press-to-exit applies only while StoreFragment is
        // the top fragment; otherwise normal back handling runs.
        if (getTopFragment() != null && (getTopFragment() instanceof StoreFragment) && keyCode == 4) {
            // Only ACTION_DOWN (0) events count toward an exit; other actions go to the base
            // handling.
            if (event.getAction() == 0) {
                // Example: a prompt at t=10000 stores 10000. A press at 11500 gives 1500, which is
                // not above 2000, so the app exits. A press at 12500 gives 2500, so the prompt
                // shows again and the window restarts.
                if (System.currentTimeMillis() - this.lastBackPressTime > ((long) this.exitInterval)) {
                    ToastUtils.show(this, getAppString(R.string.zaianyicituichu) + getResources().getString(R.string.app_277_name));
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    AppManager.getInstance().exitApp();
                }
                // The down event is consumed either way, so base back handling does not also run.
                return true;

            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
