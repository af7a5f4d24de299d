/*
 * Fills a flexbox with one centred cell per genre of a GameCircleInfoVo. Each cell is a quarter of
 * the screen wide. A tap builds a request map for that genre and opens AuditGameItemListFragment
 * with the genre name as its title and no header row.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.GameCircleInfoVo;
import com.bytedance.bdtracker.ScreenUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.appstore.audit.view.game.AuditGameItemListFragment;
import com.sy277.app.base.holder.AbsHolder;

import java.util.TreeMap;

/**
 * 首页游戏圈：每个分类一格，点开该分类的游戏，同游戏圈页
 */
public class RecommendedGameCircleItemHolder extends AuditGameBaseHolder {
    public RecommendedGameCircleItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommended_menu;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        FlexboxLayout box = ((AbsHolder) holder).findViewById(R.id.flex_box_layout);
        // Cells from a previous bind are removed first because the holder is reused.
        box.removeAllViews();
        GameCircleInfoVo circle = (GameCircleInfoVo) item;
        // When genres are null, the box stays empty.
        if (circle.getGenres() == null) return;
        for (GameCircleInfoVo.GenreBean genre : circle.getGenres()) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setText(genre.getGenre_name());
            // The cell width is a quarter of the screen width, so four cells fit on a line. On a
            // 1080 px wide screen each cell is 270 px.
            tv.setLayoutParams(new FlexboxLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) / 4, FlexboxLayout.LayoutParams.WRAP_CONTENT));
            tv.setOnClickListener(v -> {
                TreeMap<String, String> param = new TreeMap<>();
                // The request is built on each tap, holding only the api and genre_id keys; the
                // list adds page and pagecount itself.
                param.put("api", "gamelist_v3");
                param.put("genre_id", genre.getGenre_id());
                // The two-argument newInstance passes an empty header, so the list opens with just
                // the genre name as its title.
                start(AuditGameItemListFragment.newInstance(genre.getGenre_name(), param));
            });
            box.addView(tv);
        }
    }
}
