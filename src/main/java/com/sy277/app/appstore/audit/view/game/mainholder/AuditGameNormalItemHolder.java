/*
 * Binds one GameInfo into a list row and picks between two layouts by game type. Type 1 shows an
 * outlined main-tag badge, the genre and a wrapping set of filled tag chips, with a button label
 * chosen by the rebate flag. Any other type shows the size and genre, a discount badge, one line
 * of outlined tag chips and the intro text; type 3 also hides the size. Both paths then style the
 * detail button from AppStyleConfigs.BUTTON_GAME_COLOR or R.color.color_main, and they cap the
 * name width by the room the badge takes. Chip colors fall back to a palette cycled by chip
 * position.
 */
package com.sy277.app.appstore.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.bdtracker.GameInfo;
import com.bytedance.bdtracker.ScreenUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.core.data.model.splash.AppStyleConfigs;
import com.sy277.app.glide.RoundCornersTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuditGameNormalItemHolder extends AuditGameBaseHolder {

    /**
     * Width budget for the game name, in dp. Binding subtracts the badge width and multiplies the
     * result by scale.
     */
    protected int itemMaxWidth = 194;

    /**
     * Multiplier applied to every dp-sized constant in this class to get pixels. Field
     * initializers run after super(context), so mContext is already set when this is read.
     */
    private float scale = ScreenUtils.getDensity(mContext);

    /**
     * Fallback chip colors, read from R.array.color_list and indexed by chip position through
     * getColorString.
     */
    protected List<String> colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));

    /**
     * Wraps the index around the palette: with 5 colors, index 7 gives colorList.get(2). If the
     * palette is empty, the modulo throws ArithmeticException.
     */
    public String getColorString(int index) {
        if (index < colorList.size()) {
            return colorList.get(index);
        }
        return colorList.get(index % colorList.size());
    }

    /**
     * Holds every view the binder touches, looked up once per inflated row.
     */
    public class ViewHolder extends AbsHolder {
        private LinearLayout rootLayout;

        private ImageView gameIcon;

        private ImageView speedTag;

        private RelativeLayout topTitleLayout;

        private TextView gameName;

        private TextView tagText;

        private TextView btTypeText;

        private FlexboxLayout flexTagLayout;

        private LinearLayout discountLayout;

        private TextView gameSizeText;

        private View midLine;

        private TextView gameTypeText;

        private LinearLayout tagContainer;

        private TextView introText;

        private FrameLayout detailFrame;

        private TextView detailButton;

        private View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_rootview);
            gameIcon = itemView.findViewById(R.id.gameIconIV);
            speedTag = itemView.findViewById(R.id.iv_speed_tag);
            topTitleLayout = itemView.findViewById(R.id.rl_top_title);
            gameName = itemView.findViewById(R.id.tv_game_name);
            tagText = itemView.findViewById(R.id.tv_tag);
            btTypeText = itemView.findViewById(R.id.tv_game_bt_type);
            flexTagLayout = itemView.findViewById(R.id.flex_box_layout);
            discountLayout = itemView.findViewById(R.id.ll_game_discount);
            gameSizeText = itemView.findViewById(R.id.tv_game_size);
            midLine = itemView.findViewById(R.id.view_mid_line);
            gameTypeText = itemView.findViewById(R.id.tv_game_type);
            tagContainer = itemView.findViewById(R.id.ll_game_tag_container);
            introText = itemView.findViewById(R.id.tv_game_intro);
            detailFrame = itemView.findViewById(R.id.fl_game_detail);
            detailButton = itemView.findViewById(R.id.tv_game_detail);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }

    public AuditGameNormalItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_normal;
    }

    @Override
    public AbsHolder createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object bean) {
        bindGameItem((ViewHolder) holder, (GameInfo) bean);
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * 绑定游戏项
     */
    protected void bindGameItem(ViewHolder viewHolder, final GameInfo itemBean) {
        //bind icon
        Glide.with(mContext)
                .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .asBitmap()
                .load(itemBean.getGameIcon())
                .placeholder(R.mipmap.ic_placeholder)
                .transform(new RoundCornersTransform(mContext, 5))
                .centerCrop()
                .into(viewHolder.gameIcon);

        // itemType picks the path below: 1 takes the flex-chip layout, and any other value takes
        // the discount layout, where 3 also drops the size text.
        final int itemType = itemBean.getGameType();
        viewHolder.rootLayout.setVisibility(View.VISIBLE);
        // The lambda captures this bind's item and type, so a recycled row opens the game it
        // currently shows.
        viewHolder.rootLayout.setOnClickListener(v -> onRootClick(itemBean, itemType, v));

        String gameName = itemBean.getGameName();
        viewHolder.gameName.setText(gameName);

        // The badge is made visible first because a recycled row may still be GONE from an earlier
        // item; each path hides it again when there is nothing to show.
        viewHolder.tagText.setVisibility(View.VISIBLE);
        // Width in dp that the badge takes away from the name. It stays 0 unless a badge is
        // actually styled.
        int taxWidth = 0;

        if(itemType== 1){
            viewHolder.speedTag.setVisibility(View.GONE);
            if(itemBean.getMainTag()!=null){
                // Color.parseColor throws on an unparsable tag color; the catch then hides the
                // badge, and taxWidth stays 0.
                try{
                    int color=Color.parseColor(itemBean.getMainTag().getTagColor());
                    String tagName=itemBean.getMainTag().getTagName();

                    GradientDrawable bgDrawable = new GradientDrawable();
                    // Outlined pill: 24 dp corners and a half-dp stroke in the tag color, with the
                    // text drawn in that same color.
                    bgDrawable.setCornerRadius(24 * scale);
                    bgDrawable.setStroke((int) (0.5 * scale),color);

                    viewHolder.tagText.setBackground(bgDrawable);
                    viewHolder.tagText.setText(tagName);
                    viewHolder.tagText.setPadding((int) (4 * scale),(int) (1 * scale),(int) (4 * scale),(int) (1 * scale));
                    viewHolder.tagText.setTextColor(color);
                    viewHolder.tagText.setVisibility(View.VISIBLE);

                    // Reserves 60 dp of the name width for this badge.
                    taxWidth=60;
                }catch(Exception e){
                    e.printStackTrace();
                    viewHolder.tagText.setVisibility(View.GONE);
                }
            }else{
                viewHolder.tagText.setVisibility(View.GONE);
            }

            viewHolder.btTypeText.setVisibility(View.VISIBLE);
            viewHolder.btTypeText.setText(itemBean.getGenreName());
            viewHolder.discountLayout.setVisibility(View.GONE);
            viewHolder.flexTagLayout.setVisibility(View.VISIBLE);
            // Clearing first stops chips from a previous item piling up in a recycled row.
            viewHolder.flexTagLayout.removeAllViews();

            if(itemBean.getTagList()!=null&&itemBean.getTagList().size()>0){
                int index=0;
                for(GameInfo.GameTagInfo tagInfo:itemBean.getTagList()){
                    View tagView=createDiscountView(tagInfo,index);
                    // Each chip is 14 dp tall with 3 dp top and right margins, so the chips wrap
                    // into rows inside the FlexboxLayout.
                    FlexboxLayout.LayoutParams params=new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,(int) (14 * scale));
                    params.setMargins(0, (int) (3 * scale), (int) (3 * scale), 0);
                    // This replaces the padding that createDiscountView set, leaving 4 dp
                    // horizontally and none vertically.
                    tagView.setPadding((int) (4 * scale),0, (int) (4 * scale),0);
                    viewHolder.flexTagLayout.addView(tagView,params);
                    index++;
                }
            }
            try{
                // A rebate flag above 0 picks R.string.shenqingfanli2; 0 or below picks
                // R.string.fulixiangqing2.
                if(itemBean.getRebateFlag()>0){
                    viewHolder.detailButton.setText(getString(R.string.shenqingfanli2));
                }else{
                    viewHolder.detailButton.setText(getString(R.string.fulixiangqing2));
                }
            }catch(Exception e){e.printStackTrace();}

        }else{
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.flexTagLayout.setVisibility(View.GONE);
            viewHolder.btTypeText.setVisibility(View.GONE);
            viewHolder.gameSizeText.setVisibility(View.VISIBLE);
            // The size is shown with "M" appended, so 120 becomes "120M".
            viewHolder.gameSizeText.setText(itemBean.getSizeMb() + "M");
            viewHolder.gameTypeText.setVisibility(View.VISIBLE);
            viewHolder.gameTypeText.setText(itemBean.getGenreName());
            viewHolder.midLine.setVisibility(View.VISIBLE);

            // Discount type 0 hides the badge. Type 1 shows getDiscountValue on a solid fill, type
            // 2 shows getFlashDiscount on a left-to-right two-color gradient, and any other type
            // hides the badge.
            if(itemBean.getDiscountType()==0){
                viewHolder.tagText.setVisibility(View.GONE);
            }else{
                viewHolder.tagText.setVisibility(View.VISIBLE);
                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setCornerRadius(24 * scale);
                viewHolder.tagText.setPadding((int) (4 * scale),(int) (1 * scale),(int) (4 * scale),(int) (1 * scale));
                viewHolder.tagText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if(itemBean.getDiscountType()== 1){
                    viewHolder.tagText.setText(itemBean.getDiscountValue() + getString(R.string.zhe));
                    int color=Color.parseColor("#FF3600");
                    bgDrawable.setColor(color);
                    // Reserves 40 dp of the name width for the discount badge; type 2 reserves the
                    // same.
                    taxWidth=40;
                }else if(itemBean.getDiscountType()== 2){
                    viewHolder.tagText.setText(itemBean.getFlashDiscount() + getString(R.string.zhe));
                    bgDrawable.setColors(new int[]{Color.parseColor("#C000FF"),Color.parseColor("#F126D7")});
                    bgDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    taxWidth=40;
                }else{
                    viewHolder.tagText.setVisibility(View.GONE);
                }
                // For an unknown discount type the background is still set, but the badge is GONE,
                // so the width check at the end ignores it.
                viewHolder.tagText.setBackground(bgDrawable);
            }

            if(itemType==3){
                viewHolder.gameSizeText.setVisibility(View.GONE);
                viewHolder.midLine.setVisibility(View.GONE);
            }

            viewHolder.tagContainer.removeAllViews();
            // The chip list is the item's own tags with the main tag appended last, so the main
            // tag always becomes the final chip.
            List<GameInfo.GameTagInfo> tagList = new ArrayList<>();
            tagList.clear();
            if (itemBean.getTagList() != null) {
                tagList.addAll(itemBean.getTagList());
            }
            if (itemBean.getMainTag() != null) {
                tagList.add(itemBean.getMainTag());
            }
            final int tagSize = tagList.size();
            // Three or more chips hide the genre text and the divider to make room. Type 3 is
            // exempt: it keeps the genre text, and its divider is already hidden.
            if(tagSize>=3&&itemType!=3){
                viewHolder.midLine.setVisibility(View.GONE);
                viewHolder.gameTypeText.setVisibility(View.GONE);
            }
            int index=0;
            for(GameInfo.GameTagInfo tagBean:tagList){
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every chip except the last gets a 4 dp right margin; for tags A, B and C, only A
                // and B get it.
                params1.setMargins(0,0,index==tagSize-1?0:(int) (4 * scale),0);
                params1.gravity=Gravity.CENTER_VERTICAL;
                // The index is passed so that a chip without a usable color takes the palette
                // color for its position.
                View tagView = createTagView(tagBean, index);
                viewHolder.tagContainer.addView(tagView, params1);

                index++;
            }

            viewHolder.introText.setText(itemBean.getScreenshotDesc());

            viewHolder.detailButton.setText(getString(R.string.xiangqing));
        }

        // Builds the detail button's background: a white oval with a 1 dp outline, styled on both
        // paths.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.OVAL);
        bgDrawable.setColor(ContextCompat.getColor(mContext, R.color.white));
        bgDrawable.setCornerRadius(250 * scale);

        // A set but malformed BUTTON_GAME_COLOR makes parseColor throw. The catch then falls back
        // to color_main for both the stroke and the text, just as the empty case does.
        try{
            if(!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_COLOR)){
                bgDrawable.setStroke((int) (1*scale), Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
                viewHolder.detailButton.setTextColor(Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
            }else{
                bgDrawable.setStroke((int) (1 * scale), ContextCompat.getColor(mContext, R.color.color_main));
                viewHolder.detailButton.setTextColor(ContextCompat.getColor(mContext,R.color.color_main));
            }
        }catch(Exception e){
            e.printStackTrace();
            bgDrawable.setStroke((int) (1 * scale), ContextCompat.getColor(mContext, R.color.color_main));
            viewHolder.detailButton.setTextColor(ContextCompat.getColor(mContext,R.color.color_main));
        }

        viewHolder.detailButton.setBackground(bgDrawable);

        // Example: with the type-1 main-tag badge visible, the name gets 194 - 60 = 134 dp times
        // scale; with a discount badge it gets 154 dp; with no badge it gets the full 194 dp.
        int max=itemMaxWidth;
        // The check reads the badge's final visibility, so a badge hidden after a failed color
        // parse does not shrink the name.
        if(viewHolder.tagText.getVisibility()==View.VISIBLE){
            max=max-taxWidth;
        }
        viewHolder.gameName.setMaxWidth((int) (max*scale));
    }

    /**
     * Passes the game id and the type captured at bind time to goGameDetail; the clicked view is
     * not used.
     */
    private void onRootClick(GameInfo itemBean,int itemType,View v){
        goGameDetail(itemBean.getGameId(), itemType);
    }

    private View createTagView(GameInfo.GameTagInfo tagBean,int index){
        TextView tagView=new TextView(mContext);
        tagView.setPadding((int) (4 * scale),(int) (1 * scale),(int) (4 * scale),(int) (1 * scale));
        tagView.setTextSize(10);
        tagView.setIncludeFontPadding(false);
        tagView.setGravity(Gravity.CENTER);
        tagView.setText(tagBean.getTagName());
        tagView.setSingleLine(true);

        GradientDrawable bgDrawable=new GradientDrawable();

        int stroke= (int) (1 * scale);
        // text uses the same color as the stroke, falling back to the palette
        int textColor;
        if(TextUtils.isEmpty(tagBean.getTagColor())){
            textColor=Color.parseColor(getColorString(index));
            bgDrawable.setStroke(stroke,textColor);
        }else{
            try{
                textColor=Color.parseColor(tagBean.getTagColor());
                bgDrawable.setStroke(stroke,textColor);
            }catch(Exception e){
                e.printStackTrace();
                textColor=Color.parseColor(getColorString(index));
                bgDrawable.setStroke(stroke,textColor);
            }
        }
        bgDrawable.setColor(Color.parseColor("#FFFFFF"));
        bgDrawable.setCornerRadius(2 * scale);

        tagView.setBackground(bgDrawable);
        tagView.setTextColor(textColor);
        return tagView;
    }

    /**
     * Builds a filled chip for the type-1 flex layout: white text on the tag color, or on the
     * palette color at this index when the tag color is empty or unparsable. Its corner radius of
     * 4 is not multiplied by scale.
     */
    private View createDiscountView(GameInfo.GameTagInfo infoBean,int index){
        TextView textView=new TextView(mContext);
        textView.setPadding((int) (4 * scale),(int) (1 * scale),(int) (4 * scale),(int) (1 * scale));
        textView.setTextSize(10);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setText(infoBean.getTagName());
        textView.setGravity(Gravity.CENTER);

        GradientDrawable tagBgDrawable=new GradientDrawable();
        if(TextUtils.isEmpty(infoBean.getTagColor())){
            tagBgDrawable.setColor(Color.parseColor(getColorString(index)));
        }else{
            try{
                tagBgDrawable.setColor(Color.parseColor(infoBean.getTagColor()));
            }catch(Exception e){
                e.printStackTrace();
                tagBgDrawable.setColor(Color.parseColor(getColorString(index)));
            }
        }
        tagBgDrawable.setCornerRadius(4);
        textView.setBackground(tagBgDrawable);
        textView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        return textView;
    }


}
