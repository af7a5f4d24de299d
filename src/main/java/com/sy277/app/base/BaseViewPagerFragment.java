/*
 * Base for tabbed screens: initView only finds the title container, the tab strip and the pager. A
 * subclass must call initViewPager afterwards to build the pages. initViewPager asks once for the
 * fragments and serves them from that list through a pager adapter on the child manager. It then
 * gives the strip the pager and the titles.
 */
package com.sy277.app.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sy277.app.R;
import com.sy277.app.widget.SlidingTabStrip;

import java.util.List;

/**
 * Pages with a tab strip: one title and one fragment each.
 */
public abstract class BaseViewPagerFragment<VM> extends BaseFragment<VM> {
    /** Holds the tab strip; icons may be added beside it. */
    protected FrameLayout titleContainer;
    protected SlidingTabStrip tabLayout;
    protected ViewPager viewPager;

    protected abstract String[] getTabTitles();

    protected abstract List<Fragment> createFragments();

    protected boolean isTabScrollable() {
        return true;
    }

    protected boolean hasCustomToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_viewpager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleContainer = (FrameLayout) findViewById(R.id.fl_title_container);
        tabLayout = (SlidingTabStrip) findViewById(R.id.tab_strip);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    protected void initViewPager() {
        List<Fragment> fragments = createFragments();
        // The child fragment manager ties the pages to this fragment; with this behavior only the
        // page on screen is resumed, and the others stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Assigned before setViewPager, which receives the pager and the titles.
        tabLayout.scrollable = isTabScrollable();
        tabLayout.setViewPager(viewPager, getTabTitles());
    }
}
