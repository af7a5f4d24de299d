/*
 * Builds one album row from an ActivityInfo: a banner-sized frame with a background image, a
 * coloured title and a horizontal strip of game cards. bindHolder casts the data and calls
 * bindAlbumList. That method sizes the row, starts the background load and rebuilds the strip with
 * one createAlbumItemView card per ActivityItem. Each card's item type decides whether it shows a
 * sub-tag label or a discount tag, and tapping a card sends the item's id and type to
 * goGameDetail.
 */
package com.sy277.app.appstore.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.bdtracker.ActivityInfo;
import com.bytedance.bdtracker.ScreenUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.glide.ImageLoader;

public class AuditGameAlbumListItemHolder extends AuditGameBaseHolder {
    /**
     * Density read in the constructor; card margins and the button corner radius are dp values
     * multiplied by it.
     */
    private float scale;

    public AuditGameAlbumListItemHolder(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(mContext);

    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object data) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindAlbumList(viewHolder, (ActivityInfo) data);
    }

    @Override
    public AbsHolder createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected void bindAlbumList(ViewHolder holder, ActivityInfo groupInfo) {
        int widthScreen = ScreenUtils.getScreenWidth(mContext);
        // Row height follows a 1.78 width-to-height ratio, so a 1080 px screen gives (int)(1080 /
        // 1.78) = 606 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthScreen, (int) (widthScreen / 1.78f));
        holder.rootLayout.setLayoutParams(layoutParams);
        // Cleared first, so an album with no background address shows none of an earlier album's.
        holder.backgroundImage.setImageDrawable(null);
        if (!TextUtils.isEmpty(groupInfo.getActivityImage())) {
            // 加载背景图
            RequestBuilder<Bitmap> listener = Glide.with(mContext)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .asBitmap()
                    .load(groupInfo.getActivityImage())
                    .placeholder(R.mipmap.img_placeholder_v_1);

            // The default SimpleTarget asks for the original image size, and the decoded bitmap is
            // set on the image view by hand in onResourceReady.
            listener.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    holder.backgroundImage.setImageBitmap(bitmap);
                }
            });
        }
        holder.titleText.setText(groupInfo.getActivityTitle());
        // getActivityUrl is parsed as a colour string. If parsing fails, the exception is printed
        // and the title keeps its previous colour.
        try {
            holder.titleText.setTextColor(Color.parseColor(groupInfo.getActivityUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Old cards are removed before the loop so that a rebind does not append to the previous
        // album's strip.
        holder.gamesContainer.removeAllViews();
        for (int i = 0; i < groupInfo.getActivityItems().size(); i++) {
            ActivityInfo.ActivityItem data = groupInfo.getActivityItems().get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = createAlbumItemView(data);
            // Edge margins: the first card gets 14 dp on the left, the last gets 14 dp on the
            // right, and every other gap is 8 dp. With three cards the left margins are 14, 0, 0
            // and the right margins 8, 8, 14; a single card gets 14 dp on both sides.
            int leftMark=i==0?(int) (14*scale):0;
            int rightMark=i==groupInfo.getActivityItems().size()-1?(int) (14*scale):(int) (8*scale);
            params.setMargins(leftMark,(int) (3*scale),rightMark,(int) (3*scale));
            holder.gamesContainer.addView(view, params);
        }
    }

    private View createAlbumItemView(ActivityInfo.ActivityItem itemData) {
        // A null item yields type 0 and a card holding only the styled button, with no text, no
        // icon and no click listener.
        int action = itemData == null ? 0 : itemData.getItemType();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collection_game_list, null);
        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        FrameLayout flTag = view.findViewById(R.id.fl_sub_tag);
        TextView tvCharacter = view.findViewById(R.id.tv_sub_tag);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        TextView tvGameType = view.findViewById(R.id.tv_game_type);
        LinearLayout llTag = view.findViewById(R.id.ll_discount_tag);
        TextView tvDiscount = view.findViewById(R.id.tv_game_discount);
        TextView tvCoupons = view.findViewById(R.id.tv_game_action);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(scale * 20);
        background.setColor(ContextCompat.getColor(mContext, R.color.color_main));
        tvCoupons.setBackground(background);

        if (itemData != null) {
            ImageLoader.loadIcon(mContext, itemData.getItemImage(), ivGameIcon);
            tvGameName.setText(itemData.getItemTitle());
            tvGameType.setText(itemData.getItemUrl());
            tvCharacter.setText(itemData.getItemDesc());
            flTag.setVisibility(TextUtils.isEmpty(itemData.getItemDesc()) ? View.GONE : View.VISIBLE);
            llTag.setVisibility(View.VISIBLE);
            // Item action sets the discount tag: 0 hides it, 1 shows getItemRating on the first
            // tag image, 2 shows getItemScore on the second, and any other value leaves it visible
            // with the layout's own text and background.
            if (itemData.getItemAction() == 0) {
                llTag.setVisibility(View.GONE);
            } else if (itemData.getItemAction() == 1) {
                tvDiscount.setText(String.valueOf(itemData.getItemRating()));
                llTag.setBackgroundResource(R.mipmap.ic_discount_tag);
            } else if (itemData.getItemAction() == 2) {
                tvDiscount.setText(String.valueOf(itemData.getItemScore()));
                llTag.setBackgroundResource(R.mipmap.ic_discount_tag_2);
            } else {
                llTag.setVisibility(View.VISIBLE);
            }
            // 类型为1时只显示角标，否则只显示折扣标签
            if (action == 1) {
                // This overrides the action-based choice above, so for type 1 getItemAction has no
                // visible effect.
                llTag.setVisibility(View.GONE);
            } else {
                // Other types lose the sub-tag even when getItemDesc is non-empty.
                flTag.setVisibility(View.GONE);
            }
            //详情
            tvCoupons.setText(getString(R.string.xiangqing));
            // Only non-null items get a click listener, and the whole card is the click target.
            view.setOnClickListener(v -> onAlbumItemClick(itemData, v));
        }
        return view;
    }

    private void onAlbumItemClick(ActivityInfo.ActivityItem item, View view) {
        // Forwards the item's id and type to goGameDetail; the same type also chose the card's tag
        // above.
        goGameDetail(item.getItemId(), item.getItemType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_album_list;
    }

    public class ViewHolder
            extends AbsHolder {
        private FrameLayout rootLayout;
        private ImageView backgroundImage;
        private TextView titleText;
        private HorizontalScrollView gameListScroll;
        private LinearLayout gamesContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_rootview);
            backgroundImage = itemView.findViewById(R.id.iv_img_bg);
            titleText = itemView.findViewById(R.id.tv_game_collection_title);
            gameListScroll = itemView.findViewById(R.id.game_boutique_list);
            gamesContainer = itemView.findViewById(R.id.ll_boutique_games_list);
        }
    }
}
