/*
 * Renders one feed row as a titled horizontal strip of game cards built from a GameDetailList.
 * bindHolder casts the bound object and passes it to bindBoutiqueGroup. That method picks the
 * title from getSelectedIndex, rebuilds the strip and calls createGameView once for each
 * GameDetail. The selected index is passed into each card and decides its button colour, its sizes
 * and which tag it shows. Tapping a card's item layout sends the detail's id and type to
 * goGameDetail in the base holder.
 */
package com.sy277.app.appstore.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.bytedance.bdtracker.GameDetail;
import com.bytedance.bdtracker.GameDetailList;
import com.bytedance.bdtracker.ScreenUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.glide.ImageLoader;

import java.util.Collections;
import java.util.List;

public class AuditBoutiqueGameItemHolder extends AuditGameBaseHolder {
    /**
     * Screen density, read once in the constructor. Every dp size in the cards is multiplied by
     * it, so 78 dp at density 3.0 gives a 234 px name width.
     */
    private float scale;
    /**
     * Cards per screen width: on a 1080 px screen each card is (int)(1080 / 3.75) = 288 px wide.
     */
    protected final float itemRatio = 3.75f;

    public AuditBoutiqueGameItemHolder(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(mContext);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object data) {
        // The cast expects this holder to receive only GameDetailList data; any other type throws
        // ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        bindBoutiqueGroup(viewHolder, (GameDetailList) data);
    }

    @Override
    public AbsHolder createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected void bindBoutiqueGroup(ViewHolder holder, GameDetailList itemData) {
        int action = itemData.getSelectedIndex();
        // Indices 1 to 4 each choose a string resource. Any other value gives an empty title, and
        // createGameView then skips both of its styling branches for those cards.
        String title = action == 1 ? getString(R.string.bt111) : action == 2 ? getString(R.string.bt222) : action == 3 ? getString(R.string.bt333) : action == 4 ? getString(R.string.bt444) : "";
        holder.playButton.setVisibility(View.GONE);
        holder.title.setText(title);
        List<GameDetail> tempGflist = itemData.getDetails();
        // A null list clears the strip and returns, so the row keeps no cards from its previous
        // bind.
        if (tempGflist == null) {
            holder.gamesContainer.removeAllViews();
            return;
        }
        // Collections.shuffle reorders the model's own list in place, so each rebind of a row
        // whose index is not 2 shows its cards in a new order. Index 2 keeps the order it was
        // given.
        if (action != 2) {
            Collections.shuffle(tempGflist);
        }
        holder.gameListScroll.setVisibility(View.VISIBLE);
        holder.gamesContainer.removeAllViews();
        int widthScreen = ScreenUtils.getScreenWidth(mContext);
        // The card container is set to the screen width and full height (-1 is MATCH_PARENT)
        // inside the scroll view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthScreen, -1);
        holder.gamesContainer.setLayoutParams(layoutParams);
        for (GameDetail data : tempGflist) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (widthScreen / itemRatio), -1);
            params.gravity = Gravity.CENTER;
            // Each card is inflated fresh; the earlier cards were removed above, so no card view
            // is reused between binds.
            View view = createGameView(action, data);
            holder.gamesContainer.addView(view, params);
        }
    }

    private View createGameView(int action, GameDetail itemData) {
        // Inflated without a parent, so the layout's root params are dropped and the params the
        // caller passes to addView apply instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_boutique_game, null);
        LinearLayout llItem = view.findViewById(R.id.ll_item);
        ImageView ivGameIcon = view.findViewById(R.id.gameIconIV);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        TextView tvCoupons = view.findViewById(R.id.tv_action_name);
        TextView tvTagType = view.findViewById(R.id.tv_game_type);
        TextView tvDiscount = view.findViewById(R.id.tv_game_discount);
        LinearLayout llTag = view.findViewById(R.id.ll_discount_tag);
        FrameLayout flTag = view.findViewById(R.id.fl_sub_tag);
        TextView tvCharacter = view.findViewById(R.id.tv_sub_tag);
        // A null detail returns the bare inflated card with no text, no icon and no click
        // listener.
        if (itemData == null) return view;
        ImageLoader.loadIcon(mContext, itemData.getDetailImage(), ivGameIcon);
        tvGameName.setText(itemData.getDetailTitle());
        tvTagType.setText(itemData.getDetailSubtitle());
        tvGameName.setMaxWidth((int) (scale * 78));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(scale * 36);
        // Index 3 gets its own colour resource for the rounded button; every other index uses the
        // main colour.
        background.setColor(ContextCompat.getColor(mContext, action == 3 ? R.color.color_a97ffd : R.color.color_main));
        tvCoupons.setBackground(background);
        tvCoupons.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvCoupons.setText(itemData.getDetailContent());
        // Index 1 cards get a 68 dp wide button that wraps its height, with 10 sp text, and a
        // sub-tag frame showing getDetailLink that is hidden when that text is empty.
        if (action == 1) {
            tvCoupons.setTextColor(Color.parseColor("#FFFFFF"));
            tvCoupons.setPadding((int) (4 * scale), (int) (3 * scale), (int) (4 * scale), (int) (3 * scale));
            tvCoupons.setTextSize(10);
            LinearLayout.LayoutParams couponsParams = new LinearLayout.LayoutParams((int) (68 * scale), ViewGroup.LayoutParams.WRAP_CONTENT);
            couponsParams.gravity = Gravity.CENTER;
            couponsParams.setMargins(0, (int) (6 * scale), 0, 0);
            tvCoupons.setLayoutParams(couponsParams);
            tvCharacter.setText(itemData.getDetailLink());
            flTag.setVisibility(TextUtils.isEmpty(itemData.getDetailLink()) ? View.GONE : View.VISIBLE);
        } else if (action == 2 || action == 3 || action == 4) {
            // getDetailAction picks the discount tag: 0 hides it, 1 shows getRatingScore on the
            // first tag image, 2 shows getRatingStar on the second, and any other value hides it.
            if (itemData.getDetailAction() == 0) {
                llTag.setVisibility(View.GONE);
            } else {
                llTag.setVisibility(View.VISIBLE);
                if (itemData.getDetailAction() == 1) {
                    tvDiscount.setText(String.valueOf(itemData.getRatingScore()));
                    llTag.setBackgroundResource(R.mipmap.ic_discount_tag);
                } else if (itemData.getDetailAction() == 2) {
                    tvDiscount.setText(String.valueOf(itemData.getRatingStar()));
                    llTag.setBackgroundResource(R.mipmap.ic_discount_tag_2);
                } else {
                    llTag.setVisibility(View.GONE);
                }
            }
            // Indices 2 to 4 use a fixed 58 × 24 dp button with 13 sp text; the sub-tag frame
            // keeps whatever visibility the layout gives it.
            tvCoupons.setTextSize(13);
            LinearLayout.LayoutParams couponsParams = new LinearLayout.LayoutParams((int) (58 * scale), (int) (24 * scale));
            couponsParams.gravity = Gravity.CENTER;
            couponsParams.setMargins(0, (int) (6 * scale), 0, 0);
            tvCoupons.setLayoutParams(couponsParams);
        }
        // The listener captures this card's detail, so a tap opens the game the card was built
        // from.
        llItem.setOnClickListener(v -> onGameClick(itemData, v));
        return view;
    }

    private void onGameClick(GameDetail item, View view) {
        // Forwards the detail's id and type to the base holder's goGameDetail.
        goGameDetail(item.getDetailId(), item.getDetailType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_boutique_game_list;
    }

    /**
     * Looks up the row's views once per inflated item; bindBoutiqueGroup writes the title, play
     * button, scroll view and card container.
     */
    public class ViewHolder
            extends AbsHolder {
        private FrameLayout boutiqueLayout;
        private TextView title;
        private TextView playButton;
        private HorizontalScrollView gameListScroll;
        private LinearLayout gamesContainer;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_boutique_title);
            boutiqueLayout = (FrameLayout) itemView.findViewById(R.id.layout_bt_boutique_list);
            playButton = (TextView) itemView.findViewById(R.id.tv_collection_play);
            gameListScroll = (HorizontalScrollView) itemView.findViewById(R.id.game_boutique_list);
            gamesContainer = (LinearLayout) itemView.findViewById(R.id.ll_boutique_games_list);
        }
    }
}
