/*
 * Binds a game-detail description row, which has a horizontal strip of media and an expandable
 * text holding the game description. bindHolder casts the row data to GameDesVo and passes it to
 * bindDes, which fills the strip through bindMedia only when the layout has the strip container.
 * The strip holds an optional video cover followed by one image per screenshot. Each media view is
 * built in code and resized once Glide delivers its bitmap, so every item ends up 240 dp tall with
 * its width kept in proportion. A screenshot tap opens a preview of the whole list at that index,
 * and a video tap hands the URL to an external player.
 */
package com.sy277.app.core.view.game.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.bdtracker.ScreenUtils;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.data.model.game.detail.GameDesVo;
import com.sy277.app.widget.expand.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class GameDesItemHolder extends BaseHolder {
    /**
     * Screen density, read once in the constructor; it turns dp values into pixels for the 8 dp
     * gaps and the 240 dp item height.
     */
    private float scale = 0;

    public GameDesItemHolder(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_detail_des;
    }

    @Override
    public AbsHolder createHolder(View converView) {
        return createViewHolder(converView);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object obj) {
        bindDes((ViewHolder) holder, (GameDesVo) obj);
    }

    protected void bindDes(final ViewHolder holder, final GameDesVo vo) {
        // The strip is skipped if the view lookup found no container; the description below is
        // still set.
        if (holder.picContainer != null) {
            bindMedia(holder, vo);
        }
        holder.descText.setContent(vo.getGame_description());
        holder.descText.setTitleVisibility(View.GONE);
    }

    private void bindMedia(ViewHolder holder, GameDesVo vo) {
        // The strip's params are replaced on every bind: width wraps its content so it can widen
        // as items are added, and height fills the parent.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        holder.picContainer.setLayoutParams(param);
        // A recycled row reuses the same container, so views from the previous game are cleared
        // first; without this, items would pile up on every rebind.
        holder.picContainer.removeAllViews();

        // add video view
        if (!TextUtils.isEmpty(vo.getVideo_pic()) && !TextUtils.isEmpty(vo.getVideo_url())) {
            View videoView = createVideoView(vo.getVideo_pic(), vo.getVideo_url());
            // createVideoView gives its container LinearLayout params, so this cast holds. The 8
            // dp right margin (24 px at density 3.0) separates it from the next item.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            lp.setMargins(0, 0, (int) (8 * scale), 0);
            holder.picContainer.addView(videoView, lp);
        }

        // add screenshots
        List<String> screenShotList = vo.getScreenshot();
        if (screenShotList != null && screenShotList.size() > 0) {
            // One image per URL, in list order; each view keeps its own index so a tap can open
            // the preview at that position.
            for (int i = 0; i < screenShotList.size(); i++) {
                View screenshotView = createScreenshotView(screenShotList, i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) screenshotView.getLayoutParams();
                lp.setMargins(0, 0, (int) (8 * scale), 0);
                holder.picContainer.addView(screenshotView, lp);
            }
        }

    }

    /**
     * The view starts at wrap-content size showing the placeholder; its real size is set only in
     * the Glide callback, once the bitmap's proportions are known.
     */
    private View createScreenshotView(List<String> screenShotList, int index) {
        String image = screenShotList.get(index);
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        Glide.with(mContext)
                .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .asBitmap()
                .load(image)
                .centerCrop()
                .placeholder(R.mipmap.img_placeholder_h)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        imageView.setImageBitmap(resource);
                        int height = (int) (scale * 240); // 240 dp 基准高度
                        // Example: a 1080x1920 bitmap at density 3.0 gives height 720 px and width
                        // 1080*720/1920 = 405 px; the multiplication runs before the integer
                        // division.
                        int width = bitmapWidth * height / bitmapHeight;

                        // These are the params the strip holds for this view after addView, so
                        // changing them and setting them again makes the strip lay the view out at
                        // the new size.
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        param.gravity = Gravity.CENTER_VERTICAL;
                        param.width = width;
                        param.height = height;
                        imageView.setLayoutParams(param);
                    }
                });
        // The click passes the full URL list and this view's index, so the preview can page
        // through every screenshot.
        imageView.setOnClickListener(view -> previewImages(screenShotList, index, view));
        return imageView;
    }

    /**
     * Builds one Image entry per URL, then opens PreviewActivity at the tapped position; with no
     * host fragment, nothing opens.
     */
    private void previewImages(List screenShotList, int position, View view) {
        if (screenShotList == null) return;
        ArrayList<Image> imageList = new ArrayList<>();
        // The list parameter is raw, so each element is cast to String; a non-String element would
        // throw ClassCastException here.
        for (Object img : screenShotList) {
            String imgStr = (String) img;
            Image image = new Image();
            image.a(1);
            image.a(imgStr);
            image.b(imgStr);
            imageList.add(image);
        }
        if (mFragment != null) {
            PreviewActivity.a(mFragment.getActivity(), imageList, true, position, Boolean.TRUE);
        }
    }

    /**
     * Stacks the cover image and a centered play icon in a FrameLayout. The Glide callback resizes
     * the container rather than the image, and the image follows because it fills the container
     * with MATCH_PARENT.
     */
    private View createVideoView(String videoPic, String videoUrl) {
        FrameLayout container = new FrameLayout(mContext);
        container.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        ImageView imageView = new ImageView(mContext);
        Glide.with(mContext)
                .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .asBitmap()
                .load(videoPic)
                .centerCrop()
                .placeholder(R.mipmap.img_placeholder_h)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        imageView.setImageBitmap(resource);
                        int height = (int) (scale * 240); // 240 dp 基准高度
                        int width = bitmapWidth * height / bitmapHeight;
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                                container.getLayoutParams();
                        param.width = width;
                        param.height = height;
                        param.gravity = Gravity.CENTER_VERTICAL;
                        container.setLayoutParams(param);
                    }
                });

        ImageView playButton = new ImageView(mContext);
        playButton.setImageResource(R.mipmap.ic_video_player);

        container.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        playParams.gravity = Gravity.CENTER;

        container.addView(playButton, playParams);
        // A tap on the cover or the play button plays the video in the device's video player.
        container.setOnClickListener(v -> mContext.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(videoUrl), "video/*")));

        return container;
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * The field initializers run right after super(itemView) returns, so both lookups happen
     * during construction on the view passed in.
     */
    public class ViewHolder extends AbsHolder {
        private LinearLayout picContainer = (LinearLayout) findViewById(R.id.ll_game_info_pic);
        private ExpandTextView descText = (ExpandTextView) findViewById(R.id.etv);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
