/*
 * Horizontally scrolling row of TextView titles bound to a ViewPager. setViewPager builds one
 * title per adapter page and listens for page changes. applyStyle colours and sizes the titles for
 * the current page, then invalidates. onDraw paints an optional one-pixel underline and the
 * indicator bar centred under the current title. Colour and size fields take effect at the next
 * applyStyle or draw. scrollable, indicatorHeight and indicatorMargin also shape the titles'
 * layout, which happens only in setViewPager.
 */
package com.sy277.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab titles over a ViewPager: tapping a title selects its page, and the selected title is drawn
 * in its own colour and size over an indicator bar. Set the public style fields, then
 * applyStyle().
 */
public class SlidingTabStrip extends HorizontalScrollView {
    public int indicatorStyle;
    public int textColor = 0xff999999;
    public int selectedTextColor = 0xff333333;
    public int indicatorColor = 0xff333333;
    /**
     * Zero, the default, turns the underline off.
     */
    public int underlineColor;
    public int indicatorHeight;
    /**
     * An upper limit only: the bar is never wider than its title.
     */
    public int indicatorWidth;
    /**
     * The gap between the bar and the bottom edge; it is also added to each title's bottom
     * padding.
     */
    public int indicatorMargin;
    public float selectedTextSize;
    public float textSize;
    public float indicatorCornerRadius;
    /** Whether titles keep their own width and scroll, or share the width. */
    public boolean scrollable;

    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted titles of the non-scrollable mode stretch across
        // the full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw unless this is cleared, and without onDraw the underline and
        // indicator would never be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are stored in pixels: 15dp of text is 45px at density 3.
        textSize = 15 * density;
        selectedTextSize = 15 * density;
        indicatorHeight = (int) (2 * density);
        indicatorWidth = (int) (20 * density);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, String[] titles) {
        this.viewPager = pager;
        // Old titles are removed first, so calling again replaces them instead of adding more.
        tabs.removeAllViews();
        // A pager without an adapter gets no titles.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            // Pages beyond the end of the titles array get empty titles.
            tab.setText(i < titles.length ? titles[i] : null);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            // The bottom padding reserves room for the bar and its margin, so the text sits above
            // the indicator.
            tab.setPadding(padding, 0, padding, indicatorHeight + indicatorMargin);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // When scrollable, each title wraps its text and the row can scroll; otherwise zero
            // width with weight 1 splits the width equally.
            tabs.addView(tab, scrollable
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                applyStyle();
            }
        });
        applyStyle();
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public TextView getTitleView(int position) {
        return (TextView) tabs.getChildAt(position);
    }

    /** Redraws the titles and the indicator with the current style fields. */
    public void applyStyle() {
        // With no pager, the first title counts as selected.
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? selectedTextColor : textColor);
            // Pixel units match the density-scaled sizes set in the constructor.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : textSize);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (underlineColor != 0) {
            paint.setColor(underlineColor);
            canvas.drawRect(0, height - 1, tabs.getWidth(), height, paint);
        }
        // getChildAt returns null for an index out of range, for example when there are no titles,
        // and that ends the drawing here.
        View tab = viewPager == null ? null : tabs.getChildAt(viewPager.getCurrentItem());
        if (tab == null || indicatorHeight <= 0) return;
        // Centre of the current title: a title from 100 to 300 with a 60px indicatorWidth gives a
        // bar from 170 to 230.
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        // Half of the smaller of indicatorWidth and the title width, so a 40px title caps a 60px
        // indicator at 40.
        float half = Math.min(indicatorWidth, tab.getWidth()) / 2f;
        paint.setColor(indicatorColor);
        // The bar rises indicatorMargin above the bottom and is indicatorHeight tall: with a
        // height of 120, a bar of 6 and a margin of 0, it spans 114 to 120.
        canvas.drawRoundRect(new RectF(center - half, height - indicatorHeight - indicatorMargin,
                center + half, height - indicatorMargin), indicatorCornerRadius, indicatorCornerRadius, paint);
    }
}
