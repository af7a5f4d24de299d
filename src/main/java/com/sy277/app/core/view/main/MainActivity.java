package com.sy277.app.core.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.main.AuditMainActivity;

/**
 * 启动页：按设置中的模块列表打开主页
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, AuditMainActivity.class);
        intent.putExtra("index_module", getResources().getStringArray(R.array.index_module));
        startActivity(intent);
        finish();
    }
}
