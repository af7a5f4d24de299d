/*
 * Binds one GameSplitResult into a row with two radio tabs above a nested vertical list of games.
 * Binding hides the row for split type 4. Otherwise it builds a fresh adapter that maps item
 * classes to row holders, wires both tabs and clicks the first one, so the list starts with
 * getLeftGames(). A tab click sets the shared tabIndex field and refills the row's adapter from
 * the left or right list, converting each entry by its jump type. The second tab's red dot shows
 * when the split count exceeds the number read back from an acc store keyed by split type, and it
 * hides when that tab is tapped.
 */
package com.sy277.app.appstore.audit.view.game.mainholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.acc;
import com.bytedance.bdtracker.ActivityInfo;
import com.bytedance.bdtracker.DownloadTaskInfo;
import com.bytedance.bdtracker.GameInfo;
import com.bytedance.bdtracker.GameSplitResult;
import com.bytedance.bdtracker.PageJumpInfo;
import com.bytedance.bdtracker.ScreenUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.base.holder.AbsHolder;

import java.util.List;

public class AuditTabGameItemHolder extends AuditGameBaseHolder {

    /**
     * Last tab tapped: 1 means the left list and 2 the right list. It is shared by every row this
     * holder binds and is read by loadTabContent.
     */
    int tabIndex = 1;

    /**
     * Adapter of the row being filled. Both bindTabItem and loadTabContent reassign it, and
     * fillAdapter writes to whichever was set last.
     */
    BaseRecyclerAdapter adapter;

    private float scale = ScreenUtils.getDensity(mContext);

    public class ViewHolder extends AbsHolder {
        private LinearLayout mainTabLayout;

        private LinearLayout selectTitleLayout;

        private RadioGroup tabGroup;

        private RadioButton discountTab1;

        private RadioButton discountTab2;

        private View redDot;

        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mainTabLayout = (LinearLayout) findViewById(R.id.ll_game_main_tab);
            selectTitleLayout = (LinearLayout) findViewById(R.id.ll_game_select_title);
            tabGroup = (RadioGroup) findViewById(R.id.rg_tab_discount);
            discountTab1 = (RadioButton) findViewById(R.id.rb_tab_discount_1);
            discountTab2 = (RadioButton) findViewById(R.id.rb_tab_discount_2);
            redDot = findViewById(R.id.view_red_dot);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

            // A checked tab gets a rounded white pill outlined in R.color.main, and an unchecked
            // tab the same pill outlined in color_f5f5f5; both tabs share these two drawable
            // instances.
            GradientDrawable bgDrawable1 = new GradientDrawable();//bg select
            bgDrawable1.setCornerRadius(24 * scale);
            bgDrawable1.setColor(ContextCompat.getColor(mContext, R.color.white));
            bgDrawable1.setStroke((int) (1 * scale), ContextCompat.getColor(mContext, R.color.main));

            GradientDrawable bgDrawable2 = new GradientDrawable();//bg normal
            bgDrawable2.setCornerRadius(24 * scale);
            bgDrawable2.setColor(ContextCompat.getColor(mContext, R.color.white));
            bgDrawable2.setStroke((int) (1 * scale), ContextCompat.getColor(mContext, R.color.color_f5f5f5));

            int normalColor = ContextCompat.getColor(mContext, R.color.color_8e8e94);
            int checkedColor = ContextCompat.getColor(mContext, R.color.main);
            // Argument order is the normal look first, then the checked look.
            applyTabStyle(discountTab1, normalColor, checkedColor, bgDrawable2, bgDrawable1);
            applyTabStyle(discountTab2, normalColor, checkedColor, bgDrawable2, bgDrawable1);
        }
    }

    public AuditTabGameItemHolder(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_main_tab;
    }

    @Override
    public AbsHolder createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object bean) {
        bindTabItem((ViewHolder) holder, (GameSplitResult) bean);
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected void bindTabItem(final ViewHolder holder, final GameSplitResult splitItemBean) {
        // Split type 4 hides the whole tab area and leaves the nested list without an adapter from
        // this bind.
        if (splitItemBean.getSplitType() == 4) {
            holder.mainTabLayout.setVisibility(View.GONE);
        } else {
            holder.mainTabLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, so a recycled row never keeps the previous
            // row's list. Each of the four item classes maps to its own row holder, and the
            // fragment is attached as a tag.
            adapter = new BaseRecyclerAdapter.Builder()
                    .bind(GameInfo.class, new AuditGameNormalItemHolder(mContext))
                    .bind(DownloadTaskInfo.class, new AuditGameAlbumItemHolder(mContext))
                    .bind(ActivityInfo.class, new AuditGameAlbumListItemHolder(mContext))
                    .bind(PageJumpInfo.class, new AuditGameFigurePushItemHolder(mContext))
                    .build()
                    .setTag(R.id.tag_fragment, mFragment);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.recyclerView.setAdapter(adapter);

            holder.discountTab1.setOnClickListener(v -> onFirstTabClick(holder, splitItemBean, v));
            holder.discountTab2.setOnClickListener(v -> onSecondTabClick(holder, splitItemBean, v));
            // performClick runs onFirstTabClick, so each bind starts on the left list and resets
            // the shared tabIndex to 1.
            holder.discountTab1.performClick();
            // The red dot is set after the first-tab click, because only the second tab's handler
            // changes it.
            updateRedDot(holder, splitItemBean);

        }
    }

    private void onFirstTabClick(final ViewHolder holder, final GameSplitResult splitItemBean, View v) {
        clearTabSelection(holder);
        tabIndex = 1;
        holder.tabGroup.check(R.id.rb_tab_discount_1);
        loadTabContent(holder, splitItemBean);
    }

    private void onSecondTabClick(final ViewHolder holder, final GameSplitResult splitItemBean, View v) {
        clearTabSelection(holder);
        tabIndex = 2;

        // Tapping the second tab hides its dot for this row; updateRedDot decides it again on the
        // next bind.
        holder.redDot.setVisibility(View.GONE);

        // The second tab is checked directly, after clearTabSelection has cleared the whole group.
        holder.discountTab2.setChecked(true);

        loadTabContent(holder, splitItemBean);
    }

    private void clearTabSelection(final ViewHolder holder) {
        holder.tabGroup.clearCheck();
        holder.discountTab2.setChecked(false);
    }

    protected void loadTabContent(ViewHolder holder, final GameSplitResult data) {
        if (null == data) return;
        // One holder serves every tab row, so the list filled is the one of the row whose tab was
        // tapped, not the one of the row bound last.
        adapter = (BaseRecyclerAdapter) holder.recyclerView.getAdapter();
        // A tabIndex other than 1 or 2 fills nothing, and a null side list leaves the adapter's
        // current contents in place.
        switch (tabIndex) {
            case 1:
                if (data.getLeftGames() != null) {
                    fillAdapter(data.getLeftGames());
                }
                break;
            case 2:
                if (data.getRightGames() != null) {
                    fillAdapter(data.getRightGames());
                }
                break;
        }
    }

    private void updateRedDot(final ViewHolder holder, final GameSplitResult data) {
        if (null == data) return;
        // Any exception is printed, and the dot keeps whatever visibility it had.
        try {
            final int splitCount = data.getSplitCount();
            if (holder.redDot != null) {
                final acc sp = new acc(mContext, "SP_AUDIT_MAIN_PAGER");
                final String mTabMaxGameId = "AUDIT_MAX_GAME_ID_" + data.getSplitType();
                // Example: if sp.b returns 5 for key AUDIT_MAX_GAME_ID_2 and the split count is 7,
                // sp.a is called with that key and 7, and the dot shows. A count of 5 or less
                // hides it, and with nothing stored the default 0 makes any positive count show
                // the dot.
                if (splitCount > sp.b(mTabMaxGameId, 0)) {
                    sp.a(mTabMaxGameId, splitCount);
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and then refills the adapter, so the tabs never mix their lists. Jump type 1 adds
     * buildJumpInfo(), 2 adds buildActionInfo(), 3 adds buildActivityInfo(), and any other type
     * adds the GameInfo itself. notifyDataSetChanged then redraws the whole list.
     */
    private void fillAdapter(List<GameInfo> list) {
        adapter.clearData();
        for (GameInfo gameInfo : list) {
            if (gameInfo.getJumpType() == 1) {
                adapter.addData(gameInfo.buildJumpInfo());
            } else if (gameInfo.getJumpType() == 2) {
                adapter.addData(gameInfo.buildActionInfo());
            } else if (gameInfo.getJumpType() == 3) {
                adapter.addData(gameInfo.buildActivityInfo());
            } else {
                adapter.addData(gameInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void applyTabStyle(RadioButton radioButton, int normalTextColor,
                              int selectedTextColor, Drawable normalBg, Drawable selectedBg) {
        // 背景样式
        StateListDrawable bgSelector = new StateListDrawable();
        bgSelector.addState(new int[]{android.R.attr.state_checked}, selectedBg);
        bgSelector.addState(new int[]{-android.R.attr.state_checked}, normalBg);
        bgSelector.addState(new int[]{android.R.attr.state_selected}, selectedBg);
        bgSelector.addState(new int[]{-android.R.attr.state_selected}, normalBg);
        // The background follows the checked state: a checked tab shows selectedBg and an
        // unchecked tab shows normalBg.
        radioButton.setBackground(bgSelector);

        // 文字颜色
        ColorStateList textColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        selectedTextColor,
                        normalTextColor
                }
        );
        // The text takes selectedTextColor only when the tab is both checked and enabled; the
        // empty state set after it catches every other state with normalTextColor.
        radioButton.setTextColor(textColors);
    }

}
