/*
 * Binds the game description row: a horizontal strip of screenshots built at bind time and an
 * ExpandTextView holding the description text. bindDes fills the strip through bindPics only if
 * the layout has one. Each picture view from createPicView opens openPreview at its own index.
 * openPreview turns the whole URL list into Image entries for PreviewActivity.
 */
package com.sy277.app.appstore.audit.view.game.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.ScreenUtils;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.data.model.game.detail.GameDesVo;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.widget.expand.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class AuditGameDesItemHolder extends BaseHolder {
    /**
     * Density for dp-to-pixel conversion, read after super(context) has run.
     */
    private float scale = ScreenUtils.getDensity(mContext);

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public AuditGameDesItemHolder(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_detail_des;
    }

    @Override
    public AbsHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        GameDesVo gameDesItem = (GameDesVo) o;
        bindDes(holder, gameDesItem);
    }

    protected void bindDes(ViewHolder holder, GameDesVo gameDesItem) {
        // The strip lookup can be null for a layout without that id; then only the text is bound.
        if (holder.picLayout != null)
            bindPics(holder, gameDesItem.getScreenshot());
        holder.expandText.setContent(gameDesItem.getGame_description());
        //ExpandTextView标题隐藏
        holder.expandText.setTitleVisibility(View.GONE);
    }

    private void bindPics(ViewHolder holder, List<String> gamePics) {
        // The strip is cleared first, so a null or empty list leaves no pictures of an earlier item.
        holder.picLayout.removeAllViews();
        if (gamePics == null || gamePics.size() <= 0)
            return;
        // The strip is widened to hold every picture plus a quarter of one: n pictures of 152dp
        // plus 38dp. E.g. 3 pictures at density 2 give 912 + 76 = 988px, with height MATCH_PARENT.
        int picWidth = (int) ((152 * gamePics.size()) * scale) +
                (int) (152 * scale / 4);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(picWidth, -1);
        holder.picLayout.setLayoutParams(layoutParams);
        for (int i = 0; i < gamePics.size(); i++) {
            View picView = createPicView(gamePics, i);
            // Each picture is 152dp wide and as tall as the strip, with an 8dp gap on its right.
            LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams((int) (152 * scale), -1);
            picParams.setMargins(0, 0, (int) (8 * scale), 0);
            holder.picLayout.addView(picView, picParams);
        }
    }

    private View createPicView(List<String> gamePics, int position) {
        String url = gamePics.get(position);
        ImageView picIv = new ImageView(mContext);
        ImageLoader.loadImage(mContext, url, picIv, R.mipmap.img_placeholder_h);
        // The listener captures the list and this picture's index, so the preview opens at the
        // tapped picture.
        picIv.setOnClickListener(v -> openPreview(gamePics, position, v));
        return picIv;
    }

    /**
     * Each URL is given to both a(...) and b(...) of its Image; the list is built even without a
     * fragment, but the preview starts only when mFragment is set.
     */
    private void openPreview(List gamePics, int position, View v) {
        if (gamePics == null) return;
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < gamePics.size(); i++) {
            String path = (String) gamePics.get(i);
            Image image = new Image();
            image.a(1);
            image.a(path);
            image.b(path);
            images.add(image);
        }
        if (mFragment != null)
            PreviewActivity.a(mFragment.getActivity(),
                    images, true, position, true);
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout picLayout;
        private ExpandTextView expandText;

        public ViewHolder(View itemView) {
            super(itemView);
            picLayout = findViewById(R.id.ll_game_info_pic);
            expandText = findViewById(R.id.etv);
        }
    }
}
