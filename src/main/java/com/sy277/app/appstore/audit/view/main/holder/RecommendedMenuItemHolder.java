/*
 * Builds the home page's recommended menu. Each ScreenshotList.Screenshot in the bound data
 * becomes a TextView with an icon above its title, placed in the row's FlexboxLayout. bindHolder
 * casts the row data and the ViewHolder made by createHolder, then bindItems clears the layout and
 * refills it. createMenuItem picks the icon, the click type and the click title from the shot URL
 * key. The click handler uses the shot type to open the information list or a game list fragment,
 * and checks login first for one entry.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.ScreenshotList;
import com.bytedance.bdtracker.ScreenUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.appstore.audit.view.game.AuditGameItemListFragment;
import com.sy277.app.appstore.audit.view.information.AuditInformationListFragment;
import com.sy277.app.base.holder.AbsHolder;

import java.util.TreeMap;

/**
 * 审核专用版-首页-推荐菜单
 */
public class RecommendedMenuItemHolder extends AuditGameBaseHolder {

    /**
     * Set once for each holder instance. Java runs this initializer after the superclass
     * constructor returns, so it reads whatever mContext that constructor left.
     */
    private float scale = ScreenUtils.getDensity(mContext);

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object data) {
        bindItems((ViewHolder) holder, (ScreenshotList) data);
    }

    @Override
    public AbsHolder createHolder(View rootView) {
        return newViewHolder(rootView);
    }

    public RecommendedMenuItemHolder(Context _mContext) {
        super(_mContext);
    }

    /**
     * Rows are recycled, so clearing first matters: without it a rebound row would keep its old
     * items and gain the new ones. Items are added in the order getScreenshots returns them.
     */
    protected void bindItems(ViewHolder holder, ScreenshotList data) {
        holder.flexBoxLayout.removeAllViews();
        for (ScreenshotList.Screenshot menu : data.getScreenshots()) {
            View view = createMenuItem(menu);
            holder.flexBoxLayout.addView(view);
        }
    }

    public ViewHolder newViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    /**
     * The switch maps the shot URL key to an icon, a click type and a click title.
     * navigation_icon_2 gives type 1 and one string. navigation_icon_3 gives type 2 and two
     * strings joined. navigation_icon_4 gives type 3 and an empty title. navigation_icon_1 keeps
     * type 0 and an empty title. Any other key also keeps type 0 and gets the placeholder icon. A
     * null shot URL makes the string switch throw a NullPointerException.
     */
    private View createMenuItem(ScreenshotList.Screenshot menu) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        textView.setCompoundDrawablePadding((int) (10 * scale));
        textView.setGravity(Gravity.CENTER);
        textView.setText(menu.getShotTitle());
        int icon;
        String clickTitle = "";
        int clickTitleType = 0;
        switch (menu.getShotUrl()) {
            case "navigation_icon_1":
                icon = R.mipmap.ic_audit_recommended_1;
                break;
            case "navigation_icon_2":
                icon = R.mipmap.ic_audit_recommended_2;
                clickTitleType = 1;
                clickTitle = getString(R.string.dianping111);
                break;
            case "navigation_icon_3":
                icon = R.mipmap.ic_audit_recommended_3;
                clickTitleType = 2;
                clickTitle = getString(R.string.dianping222) + getString(R.string.dianping333);
                break;
            case "navigation_icon_4":
                icon = R.mipmap.ic_audit_recommended_4;
                clickTitleType = 3;
                break;
            default:
                icon = R.mipmap.ic_placeholder;
                break;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(icon), null, null);
        TreeMap params = new TreeMap<>();
        params.put("api", menu.getShotThumb());
        // Lambdas need effectively final locals, so the values chosen in the switch are copied
        // here.
        int finalClickTitleType = clickTitleType;
        String finalClickTitle = clickTitle;
        textView.setOnClickListener(v -> onMenuItemClick(menu, finalClickTitleType, finalClickTitle, params, v));

        // Each item is a quarter of ScreenUtils.getScreenWidth(_mContext) wide, e.g. 1080 gives 270.
        int width = ScreenUtils.getScreenWidth(mContext) / 4;
        FlexboxLayout.LayoutParams nestedParams = new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(nestedParams);

        return textView;
    }

    /**
     * Shot type 1 opens the information list. Type 2 opens a game list titled with the shot title
     * and given the click title and the api params, and click type 3 must pass checkLogin first.
     * Any other shot type does nothing.
     */
    private void onMenuItemClick(ScreenshotList.Screenshot menu, int titleType, String clickTitle, TreeMap params, View v) {
        if (menu.getShotType() == 1) {//1:资讯
            start(new AuditInformationListFragment());
        } else if (menu.getShotType() == 2) {//2:游戏
            if (titleType == 3) {
                if (!checkLogin()) return;
            }
            start(AuditGameItemListFragment.newInstance(menu.getShotTitle(), clickTitle, params));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommended_menu;
    }

    public class ViewHolder extends AbsHolder {

        private FlexboxLayout flexBoxLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            flexBoxLayout = (FlexboxLayout) findViewById(R.id.flex_box_layout);
        }
    }

}
