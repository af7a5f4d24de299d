/*
 * Hosts the audit build's home screen: it initialises the customer-service helper and the status
 * bar, then loads AuditMainFragment with the module codes passed in the launching intent under
 * index_module. A button opens MainActivity. While AuditMainFragment is on top, back must be
 * pressed twice within two seconds to exit the app.
 */
package com.sy277.app.appstore.audit.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.base.BaseActivity;
import com.sy277.app.core.view.kefu.KefuHelper;
import com.sy277.app.core.view.main.MainActivity;
import com.sy277.app.utils.AppManager;

/**
 * 审核版本主Activity
 * 使用AuditMainFragment
 */
public class AuditMainActivity extends BaseActivity {

    private long lastBackPressTime; // 上次点击返回键的时间
    private final int exitIntervalMillis = 2 * 1000; // 双击退出间隔毫秒

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        
        // 初始化客服
        KefuHelper.INSTANCE.init(this);
        
        // 设置状态栏
        initStatusBar();
        
        // 获取模块列表
        String[] list = getIntent().getStringArrayExtra("index_module");
        if (list != null) {
            // Without the index_module extra no root fragment is loaded and the container stays
            // empty.
            loadRootFragment(R.id.fl_container, AuditMainFragment.newInstance(list));
        }
        
        // 设置应用按钮点击事件
        findViewById(R.id.btn_app).setOnClickListener(this::onAppButtonClick);
    }

    private void onAppButtonClick(View view) {
        // 跳转到MainActivity
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getTopFragment() != null && getTopFragment() instanceof AuditMainFragment) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Example: a press at 11500 ms after one at 10000 ms gives 1500, which is not
                    // over 2000, so the app exits. A press at 12500 ms would instead show the hint
                    // and restart the window. The field starts at 0, so the first press only shows
                    // the hint.
                    if (System.currentTimeMillis() - lastBackPressTime > exitIntervalMillis) {
                        // 提示双击退出
                        ToastUtils.show(this, getAppString(
                                R.string.zaianyicituichu) + getResources().getString(R.string.app_277_name));
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        AppManager.getInstance().exitApp();
                    }
                    return true;
                }
            }
        }
        // Other keys, key-up events, and back while another fragment is on top all go to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }
}
