package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 自定义布局的对话框：宽、高与位置由调用方给出
 */
public class zx extends Dialog {
    public zx(Context context, View view, int width, int height, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setLayout(width, height);
        getWindow().setGravity(gravity);
    }
}
