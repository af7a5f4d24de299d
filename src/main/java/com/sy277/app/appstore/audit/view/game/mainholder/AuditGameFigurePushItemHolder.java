/*
 * Binds a PageJumpInfo to a full-width promo row made of a picture, a coloured outlined tag and a
 * title. bindHolder casts the data and calls bindFigurePush, which starts the image load. The
 * picture's height follows the image's aspect ratio and is set only when the bitmap arrives.
 * Tapping the row sends the item's game id and type to goGameDetail.
 */
package com.sy277.app.appstore.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.bdtracker.PageJumpInfo;
import com.bytedance.bdtracker.ScreenUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;

public class AuditGameFigurePushItemHolder extends AuditGameBaseHolder {
    /**
     * Density from the constructor, used for the tag's 4 dp corners and 0.8 dp outline.
     */
    private float scale;

    public AuditGameFigurePushItemHolder(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(mContext);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object data) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindFigurePush(viewHolder, (PageJumpInfo) data);
    }

    @Override
    public AbsHolder createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected void bindFigurePush(ViewHolder holder, PageJumpInfo itemData) {
        // All disk cache strategies are requested, and centerCrop is applied to the decoded bitmap
        // before it reaches the target.
        RequestBuilder<Bitmap> listener = Glide.with(mContext)
                .applyDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .asBitmap()
                .load(itemData.getPageImage())
                .centerCrop()
                .placeholder(R.mipmap.img_placeholder_v_1);
        listener.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                int targetWidth = ScreenUtils.getScreenWidth(mContext);
                // Height scales with the screen width and keeps the image's aspect ratio;
                // multiplying before dividing keeps integer precision. A 750 × 300 image on a 1080
                // px screen gives 300 * 1080 / 750 = 432 px.
                int targetHeight = imageHeight * targetWidth / imageWidth;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        targetHeight
                );
                // New params replace the height on each load, so the row grows or shrinks to fit
                // the current image.
                holder.figureImage.setLayoutParams(params);
                holder.figureImage.setImageBitmap(bitmap);
            }
        });
        holder.idTag.setText(itemData.getPageExtra());
        holder.gameTitle.setText(itemData.getPageTitle());
        try {
            // getPageUrl is read as a colour string, and that colour sets both the tag text and
            // its outline. If parsing fails, the exception is printed and the tag keeps its
            // previous colour and background.
            int checkColor = Color.parseColor(itemData.getPageUrl());
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(scale * 4);
            // Stroke width is truncated to whole pixels: 0.8 at density 3.0 gives 2 px.
            background.setStroke((int) (0.8 * scale), checkColor);
            holder.idTag.setTextColor(checkColor);
            holder.idTag.setBackground(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 点击整个item进行跳转
        holder.rootLayout.setOnClickListener(v -> onFigureClick(itemData, v));
    }

    private void onFigureClick(PageJumpInfo itemData, View view) {
        // Passes the item's getGameId and getGameType to the base holder's goGameDetail.
        goGameDetail(itemData.getGameId(), itemData.getGameType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_figure_push;
    }

    public class ViewHolder
            extends AbsHolder {
        private LinearLayout rootLayout;
        private AppCompatImageView figureImage;
        private TextView idTag;
        private TextView gameTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) findViewById(R.id.ll_game_figure_push);
            figureImage = (AppCompatImageView) findViewById(R.id.iv_figure_push);
            idTag = (TextView) findViewById(R.id.tv_id_tag);
            gameTitle = (TextView) findViewById(R.id.tv_game_title);
        }
    }
}
