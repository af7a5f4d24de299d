package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows the given view at the given width, height and gravity.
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
