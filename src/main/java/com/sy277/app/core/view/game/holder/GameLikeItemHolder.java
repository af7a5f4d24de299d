/*
 * Binds the "games you may like" row of a game detail page as a 4-column grid of game cards, each
 * with an icon, a name and an optional bottom label. bindLikeList sets the grid layout manager
 * and, when the list has entries, attaches a new GameLikeAdapter built from that list. Tapping a
 * card reaches onLikeGameClick, which asks the host fragment to open that game's detail page by id
 * and type.
 */
package com.sy277.app.core.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.adapter.abs.AbsAdapter;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.data.model.game.GameInfoVo;
import com.sy277.app.core.data.model.game.detail.GameLikeListVo;
import com.sy277.app.glide.ImageLoader;

import java.util.List;

public class GameLikeItemHolder extends BaseHolder {

    public GameLikeItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_detail_like;
    }

    @Override
    public AbsHolder createHolder(View converView) {
        return createViewHolder(converView);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object obj) {
        bindLikeList((ViewHolder) holder,(GameLikeListVo)obj);
    }

    protected void bindLikeList(final ViewHolder holder, final GameLikeListVo vo){
        // A new 4-column manager is set on every bind, before the empty check, so the grid layout
        // is in place even when no adapter is attached.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        // A null value object, a null list or an empty list returns here without attaching an
        // adapter.
        if (vo == null || vo.getLike_game_list()==null || vo.getLike_game_list().isEmpty())return;
        GameLikeAdapter adapter = new GameLikeAdapter(mContext,vo.getLike_game_list());
        // The adapter passes the tapped GameInfoVo as object, which onLikeGameClick checks for its
        // type before using it.
        adapter.setOnItemClickListener((vieww, position, object) -> {
            onLikeGameClick(vieww,position,object);
        });
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Navigates only when the tapped object is a GameInfoVo and a host fragment exists, passing
     * that game's id and game type.
     */
    private void onLikeGameClick(View view, int position, Object object){
        if (object!=null && object instanceof  GameInfoVo){
            GameInfoVo vo = (GameInfoVo) object;
            if (mFragment!=null){
                mFragment.goGameDetail(vo.getGameid(),vo.getGame_type());
            }
        }
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends AbsHolder {

        private RecyclerView recyclerView;
        private LinearLayout likeListContainer;
        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_youlike);
            likeListContainer = (LinearLayout) findViewById(R.id.ll_game_like_list);
        }
    }

    /**
     * Grid adapter whose cards are bound one at a time from GameInfoVo entries.
     */
    class GameLikeAdapter extends AbsAdapter<GameInfoVo> {

        public GameLikeAdapter(Context context, List<GameInfoVo> mDatas) {
            super(context, mDatas);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, GameInfoVo vo, int position) {
            GameLikeCardHolder cardHolder = (GameLikeCardHolder) holder;
            ImageLoader.loadImage(mContext,vo.getGameicon(),cardHolder.icon);
            cardHolder.nameText.setText(vo.getGamename());

            // A new rounded background is built for each card on every bind; GradientDrawable
            // takes the 18 radius in pixels, not dp.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(18);
            drawable.setColor(Color.parseColor("#F6F6F6"));
            cardHolder.tagText.setBackground(drawable);

            // Visibility is set both ways because cards are recycled; a card that showed a label
            // before would keep it if it were only set when a label exists.
            if (TextUtils.isEmpty(vo.getBottom_label())){
                cardHolder.tagText.setVisibility(View.GONE);
            }else{
                cardHolder.tagText.setVisibility(View.VISIBLE);
                cardHolder.tagText.setText(vo.getBottom_label());
            }

            // Each card is made focusable and requests focus as it is bound.
            cardHolder.itemView.setFocusable(true);
            cardHolder.itemView.setFocusableInTouchMode(true);
            cardHolder.itemView.requestFocus();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_game_list_like;
        }

        @Override
        public AbsViewHolder createHolder(View convertView) {
            return new GameLikeCardHolder(convertView);
        }

        /**
         * Looks up the icon, name and tag views once when the card is created.
         */
        class GameLikeCardHolder extends AbsViewHolder{
            private ImageView icon;
            private TextView nameText,tagText;
            public GameLikeCardHolder(View itemView) {
                super(itemView);
                icon = (ImageView) findView(R.id.gameIconIV);
                nameText = (TextView) findView(R.id.tv_game_name);
                tagText = (TextView) findView(R.id.tv_game_tag);
            }
        }
    }
}
