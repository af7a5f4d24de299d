/*
 * Launcher trampoline that never shows its own screen. It looks up the activity class named in its
 * component's meta-data and falls back to AuditMainActivity. It starts that class with the
 * index_module string array as an extra, then finishes itself.
 */
package com.sy277.app.core.view.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.main.AuditMainActivity;

/**
 * 启动页：打开启动入口（manifest 中的 activity-alias）的 "shell" meta-data 所指的主页，没有时打开审核主页；
 * 按设置中的模块列表 index_module 建页的主页（AuditMainActivity、StoreActivity）从 intent 读取它
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shell = AuditMainActivity.class.getName();
        try {
            // getComponentName is the entry the user launched from, so each entry can name a
            // different target.
            ActivityInfo entry = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // Without meta-data, or without the shell key, the default class stays.
            if (entry.metaData != null) shell = entry.metaData.getString("shell", shell);
        } catch (PackageManager.NameNotFoundException ignored) {
            // 未登记的入口：打开审核主页
        }
        // A class name that does not exist fails at startActivity, not when the intent is built.
        Intent intent = new Intent().setClassName(this, shell);
        // The array is passed on from resources, so the target activity reads the module list from
        // the intent instead of from resources.
        intent.putExtra("index_module", getResources().getStringArray(R.array.index_module));
        startActivity(intent);
        // Finishing at once keeps this trampoline out of the back stack.
        finish();
    }
}
