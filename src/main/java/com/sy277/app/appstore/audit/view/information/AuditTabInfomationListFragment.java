/*
 * Builds a row of tab labels at the top of a list screen from type ids passed in the arguments,
 * and recolours the tabs as they are clicked. initView reads the typeids list and the status-bar
 * flag before super.initView runs, so the flag returned by isAddStatusBarLayout is already set at
 * that point. buildTabs then adds a centred LinearLayout of TextViews to containerLayout. Each
 * tab's view id is its type id, and updateTabSelection compares that id with the id of the clicked
 * view. The adapter and the state-event key are both null here.
 */
package com.sy277.app.appstore.audit.view.information;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class AuditTabInfomationListFragment extends BaseListFragment {

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * False unless the isAddStatusBar argument is true, and false when there are no arguments.
     */
    private boolean addStatusBar;

    @Override
    protected boolean isAddStatusBarLayout() {
        return addStatusBar;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return null;
    }

    /**
     * Stays null when there are no arguments, and buildTabs then adds no tabs.
     */
    private ArrayList<Integer> typeIds;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            typeIds = getArguments().getIntegerArrayList("typeids");
            addStatusBar = getArguments().getBoolean("isAddStatusBar");
        }
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.youxizixun));

        buildTabs();
    }

    /**
     * 动态创建顶部tab
     */
    private void buildTabs() {
        if (typeIds == null || typeIds.isEmpty()) return;
        // With no ids or no container, no tab row is added.
        if (containerLayout == null) return;

        if (tabViews == null) tabViews = new ArrayList<>();
        tabViews.clear();

        LinearLayout llContainer = new LinearLayout(_mActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        llContainer.setLayoutParams(layoutParams);

        //create TextViews
        TextView tv;
        LinearLayout.LayoutParams lp;
        int typeId;
        for (int i = 0; i < typeIds.size(); i++) {
            tv = new TextView(_mActivity);
            // Each tab is 86 by 30 units scaled by density, with 5 units on each side. At density
            // 2, for example, that is 172 by 60 pixels with 10-pixel margins.
            lp = new LinearLayout.LayoutParams(
                    (int) (density * 86),
                    (int) (density * 30));
            lp.leftMargin = (int) (density * 5);
            lp.rightMargin = (int) (density * 5);
            tv.setLayoutParams(lp);
            typeId = typeIds.get(i);
            // Ids 2, 3 and 4 each pick a string resource. Any other id leaves the tab with no
            // text.
            switch (typeId) {
                case 2:
                    tv.setText(getAppString(R.string.zixun));
                    break;
                case 3:
                    tv.setText(getAppString(R.string.jingxuan));
                    break;
                case 4:
                    tv.setText(getAppString(R.string.renwu));
                    break;
            }
            // The type id also serves as the view id, so duplicate type ids give tabs that share
            // one id, and clicking either of them highlights both.
            tv.setId(typeId);
            tv.setTag(typeId);
            tv.setOnClickListener(v -> {
                onTabClick(v);
            });
            llContainer.addView(tv);
        }
        containerLayout.addView(llContainer);
    }

    List<TextView> tabViews;

    private void onTabClick(View view) {
        updateTabSelection(view.getId());
    }

    /**
     * 更新tab的选中状态
     */
    private void updateTabSelection(int viewId) {
        // Expects the tab row to be the first child of containerLayout and returns if that child
        // is not a LinearLayout. Every tab gets a fresh rounded background and white text, but
        // only the tab whose id matches viewId gets the colour fill.
        try {
            if (containerLayout == null) return;
            View firstChild = containerLayout.getChildAt(0);
            if (!(firstChild instanceof LinearLayout)) return;
            LinearLayout llTabContent = (LinearLayout) firstChild;
            GradientDrawable gd;
            TextView tv;
            for (int i = 0; i < llTabContent.getChildCount(); i++) {
                // A child that is not a TextView throws here and is skipped, and the loop goes on
                // with the remaining children.
                try {
                    tv = (TextView) llTabContent.getChildAt(i);
                    gd = new GradientDrawable();
                    gd.setCornerRadius(density * 48);
                    if (viewId == tv.getId()) {
                        gd.setColor(Color.parseColor("#FF6968"));
                    }
                    tv.setBackground(gd);
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
