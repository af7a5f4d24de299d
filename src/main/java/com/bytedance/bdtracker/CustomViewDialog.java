/*
 * A dialog with no title that shows a given view at a given size and screen position on a
 * transparent window.
 */
package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * 自定义视图的对话框：给定宽高与位置
 */
public class CustomViewDialog extends Dialog {
    public CustomViewDialog(Context context, View view, int width, int height, int gravity) {
        super(context);
        // Must come before setContentView, since Android rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        // The transparent window background lets only the view's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // width and height are pixels or MATCH_PARENT and WRAP_CONTENT; gravity takes Gravity
        // constants.
        window.setLayout(width, height);
        window.setGravity(gravity);
    }
}
