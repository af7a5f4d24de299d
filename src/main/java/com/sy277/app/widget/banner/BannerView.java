/*
 * Shows the ImageViews from the factory as pages of an inner ViewPager that fills this frame, and
 * reports a tapped page by its index. Paging is timed by one self-reposting runnable that moves
 * one page forward every delay seconds. setDelay and setViewFactory must run before setBannerList,
 * which calls the factory, binds the pages and starts the timer. setBannerList may be called
 * again, because it first cancels the step still pending.
 */
package com.sy277.app.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sy277.app.adapter.SimplePagerAdapter;
import com.sy277.app.core.data.model.banner.BannerVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：工厂给出的图片逐页显示，每 delay 秒翻到下一页，点击报告页码
 */
public class BannerView extends FrameLayout {
    public interface ViewFactory {
        List<ImageView> createViews();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private List<ImageView> views = new ArrayList<>();
    private ViewFactory factory;
    private OnBannerItemClickListener listener;
    private int delay;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps to page 0 after the last page: with three views, page 2 goes to (2 + 1) % 3 =
            // 0. With zero or one view it only reposts itself.
            if (views.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            postDelayed(this, delay * 1000L);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Seconds between pages. */
    public BannerView setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public BannerView setViewFactory(ViewFactory factory) {
        this.factory = factory;
        return this;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the factory's views (one for each banner) from the first page. */
    public void setBannerList(List<BannerVo> banners) {
        views = factory.createViews();
        for (int i = 0; i < views.size(); i++) {
            // Copies i into a local so that each listener keeps its own index.
            int position = i;
            views.get(i).setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position);
            });
        }
        pager.setAdapter(new SimplePagerAdapter(new ArrayList<>(views), new String[views.size()]));
        // Cancels a step left pending by an earlier call, so only one timer runs. A delay of zero
        // or less leaves the banner on page 0.
        removeCallbacks(next);
        if (delay > 0) postDelayed(next, delay * 1000L);
    }
}
