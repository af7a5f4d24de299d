/*
 * Binds one DownloadTaskInfo to a single game card with an icon, name, intro text, up to three
 * comma-separated tags and a button area. bindHolder casts the data and calls bindAlbumGame, which
 * also makes the whole row clickable and forwards the task's id and type to goGameDetail. What the
 * button area shows depends on the static AppStyleConfigs.BUTTON_GAME_LIST_URL, not on the bound
 * item.
 */
package com.sy277.app.appstore.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.DownloadTaskInfo;
import com.bytedance.bdtracker.ScreenUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.core.data.model.splash.AppStyleConfigs;
import com.sy277.app.glide.ImageLoader;

public class AuditGameAlbumItemHolder extends AuditGameBaseHolder {
    /**
     * Screen density from the constructor, used to turn the 2 dp tag corner radius into pixels.
     */
    private float scale;

    public AuditGameAlbumItemHolder(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(mContext);

    }

    @Override
    public AbsHolder createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object data) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindAlbumGame(viewHolder, (DownloadTaskInfo) data);
    }

    protected void bindAlbumGame(ViewHolder holder, DownloadTaskInfo itemData) {
        // 点击整个item进行跳转
        holder.rootLayout.setOnClickListener(v -> onAlbumClick(itemData, v));
        //游戏信息
        //游戏icon
        ImageLoader.loadIcon(mContext, itemData.getTaskIcon(), holder.gameIcon);
        holder.gameName.setText(itemData.getTaskName());
        holder.gameIntro.setText(itemData.getTaskExtra());
        // One pale, rounded background drawable is built on each bind and applied to all three tag
        // views.
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setColor(Color.parseColor("#FFF4E8"));
        tagBackground.setCornerRadius(scale * 2);
        holder.tagOne.setBackground(tagBackground);
        holder.tagTwo.setBackground(tagBackground);
        holder.tagThree.setBackground(tagBackground);
        // A null d() throws inside this block. The catch logs it and hides the three tags, so
        // none keeps the text of the previous bind.
        try {
            // A limit of -1 keeps trailing empty strings: "a,b" gives two tags and hides the
            // third, while "a,b," gives three, the last with empty text.
            String[] typeArr = itemData.getTaskTag().split(",", -1);
            // Each tag is shown only when the split yields that many parts and is hidden
            // otherwise. A bind with fewer tags than the previous one therefore leaves no old tag
            // text visible.
            if (typeArr.length >= 1) {
                holder.tagOne.setVisibility(View.VISIBLE);
                holder.tagOne.setText(typeArr[0]);
            } else {
                holder.tagOne.setVisibility(View.GONE);
            }
            if (typeArr.length >= 2) {
                holder.tagTwo.setVisibility(View.VISIBLE);
                holder.tagTwo.setText(typeArr[1]);
            } else {
                holder.tagTwo.setVisibility(View.GONE);
            }
            if (typeArr.length >= 3) {
                holder.tagThree.setVisibility(View.VISIBLE);
                holder.tagThree.setText(typeArr[2]);
            } else {
                holder.tagThree.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.tagOne.setVisibility(View.GONE);
            holder.tagTwo.setVisibility(View.GONE);
            holder.tagThree.setVisibility(View.GONE);
        }
        // When the config holds a button image address, the image replaces the look-out text and
        // loads behind a placeholder; when the address is empty, only the text shows. Every row
        // bound while the config is unchanged makes the same choice.
        if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_LIST_URL)) {
            holder.lookOutText.setVisibility(View.GONE);
            holder.collectionButton.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, AppStyleConfigs.BUTTON_GAME_LIST_URL, holder.collectionButton, R.mipmap.ic_placeholder);
        } else {
            holder.lookOutText.setVisibility(View.VISIBLE);
            holder.collectionButton.setVisibility(View.GONE);
        }
    }

    private void onAlbumClick(DownloadTaskInfo item, View view) {
        // Forwards the task's id and type to the base holder's goGameDetail.
        goGameDetail(item.getTaskId(), item.getTaskType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_album;
    }

    /**
     * Looks up the card's views once per inflated row so that bindAlbumGame can write them.
     */
    public class ViewHolder
            extends AbsHolder {
        private LinearLayout rootLayout;

        private ImageView gameIcon;
        private TextView gameName;
        private LinearLayout tagContainer;
        private TextView tagOne;
        private TextView tagTwo;
        private TextView tagThree;

        private TextView gameIntro;

        private FrameLayout lookOutLayout;
        private TextView lookOutText;
        private ImageView collectionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_rootview);

            gameIcon = itemView.findViewById(R.id.gameIconIV);
            gameName = itemView.findViewById(R.id.tv_game_name);

            tagContainer = itemView.findViewById(R.id.ll_tag_collection);
            tagOne = itemView.findViewById(R.id.tv_tag_collection_1);
            tagTwo = itemView.findViewById(R.id.tv_tag_collection_2);
            tagThree = itemView.findViewById(R.id.tv_tag_collection_3);

            gameIntro = itemView.findViewById(R.id.tv_game_intro);

            lookOutLayout = itemView.findViewById(R.id.fl_look_out);
            lookOutText = itemView.findViewById(R.id.tv_look_out);

            collectionButton = itemView.findViewById(R.id.iv_collection_button);
        }
    }
}
