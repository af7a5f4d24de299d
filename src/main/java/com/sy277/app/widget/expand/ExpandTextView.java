/*
 * Stacks a title TextView above a content TextView in a vertical layout built in code; callers set
 * the content text and show or hide the title with a View visibility constant.
 */
package com.sy277.app.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title over a text.
 */
public class ExpandTextView extends LinearLayout {
    private final TextView title;
    private final TextView content;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        addView(title);
        addView(content);
    }

    public void setContent(CharSequence text) {
        content.setText(text);
    }

    public void setTitleVisibility(int visibility) {
        title.setVisibility(visibility);
    }
}
