/*
 * Shows a rotating image banner as one row of a RecyclerView. The overridden hooks supply the
 * layout and create and bind the holder. Binding sizes the banner from the screen width and copies
 * each BannerInfo into a BannerVo for the banner widget. It also gives the widget a factory that
 * builds one ImageView per entry, with the image loaded by Glide. On attach the row is made to
 * span every column of a staggered grid, and a banner tap hands the matching BannerInfo's jump
 * info to appJump.
 */
package com.sy277.app.appstore.audit.view.game.mainholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bytedance.bdtracker.BannerInfo;
import com.bytedance.bdtracker.BannerList;
import com.bytedance.bdtracker.ScreenUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.core.data.model.banner.BannerVo;
import com.sy277.app.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class AuditBannerHolder extends AuditGameBaseHolder {

    /**
     * Banner height is ScreenUtils.getScreenWidth(mContext) divided by this ratio. Example: 1080 / 2.3 =
     * 469.56, truncated to 469.
     */
    private float bannerRatio=2.3f;

    /**
     * Keeps the BannerView found by R.id.banner, so binding does not look it up again.
     */
    static class BannerViewHolder extends AbsHolder{

        private BannerView banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = (BannerView) findViewById(R.id.banner);
        }
    }

    public AuditBannerHolder(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.common_audit_banner_view;
    }

    @Override
    public AbsHolder createHolder(View itemView) {
        return createBannerHolder(itemView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Delegates to applyFullSpan, which also runs the base attach handling.
        applyFullSpan((BannerViewHolder) holder);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object bean) {
        bindBanners((BannerViewHolder) holder, (BannerList) bean);
    }

    public BannerViewHolder createBannerHolder(View itemView) {
        return new BannerViewHolder(itemView);
    }

    /**
     * 绑定Banner
     */
    protected void bindBanners(BannerViewHolder holder, final BannerList bannerList) {
        // The height is set on every bind, before the empty-list check, so a row with no banners
        // still keeps the ratio-based height.
        int measure=(int)(ScreenUtils.getScreenWidth(mContext)/bannerRatio);
        // A new LayoutParams replaces whatever the layout file set; the width fills the parent.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,measure);
        holder.banner.setLayoutParams(params);

        // A null or empty banner list skips the widget setup entirely; nothing here resets a view
        // that an earlier bind configured.
        if (bannerList.getBanners() != null && !bannerList.getBanners().isEmpty()) {
            List<BannerVo> bannerVoList = new ArrayList<>();
            // Entries are converted in source order, so the i-th BannerVo corresponds to the i-th
            // BannerInfo and to the i-th ImageView built by the factory below.
            for(BannerInfo i:bannerList.getBanners()){
                BannerVo vo = new BannerVo();
                vo.setGame_type(i.getBannerId());
                vo.setJump_target(i.getBannerTitle());
                vo.setType(i.getBannerType());
                vo.setPic(i.getBannerImage());
                vo.setPage_type(i.getBannerUrl());
                vo.setParam(i.getBannerParam());

                bannerVoList.add(vo);
            }
            holder.banner.setDelay(5)
                    .setViewFactory(new BannerView.ViewFactory() {
                        @Override
                        public List<ImageView> createViews() {
                            List<ImageView> mImageViewList = new ArrayList<>();
                            // The factory reads getBanners() again when the widget asks for views,
                            // and it builds one full-size ImageView per entry.
                            if (bannerList.getBanners() != null) {
                                for (int index = 0; index < bannerList.getBanners().size(); index++) {
                                    final BannerInfo bannerData = bannerList.getBanners().get(index);
                                    final ImageView imageView = new ImageView(mContext);
                                    final LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    imageView.setLayoutParams(imgParams);
                                    mImageViewList.add(imageView);

                                    // Glide loads each image as a bitmap, shows the placeholder
                                    // until it arrives and center-crops it to fill the view.
                                    Glide.with(mContext)
                                            .asBitmap()
                                            .load(bannerData.getBannerImage())
                                            .placeholder(R.mipmap.img_placeholder_v_2)
                                            .centerCrop()
                                            .into(imageView);
                                }
                            }
                            return mImageViewList;
                        }
                    })
                    .setBannerList(bannerVoList);
            // The listener captures this bind's bannerList, so a tap resolves against the data the
            // row currently shows.
            holder.banner.setOnBannerItemClickListener(psoition -> onBannerClick(bannerList, psoition));
        }

    }

    /**
     * A null entry is skipped, and any exception, such as a position outside the list, is printed
     * so the tap is ignored.
     */
    private void onBannerClick(final BannerList bannerList, int position) {
        try {
            final BannerInfo bannerData = bannerList.getBanners().get(position);
            if (bannerData != null) {
                appJump(bannerData.buildJumpInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyFullSpan(BannerViewHolder holder){
        // The base attach handling must run here, because the onViewAttachedToWindow override
        // routes to this method instead of calling super itself.
        super.onViewAttachedToWindow(holder);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only staggered-grid layout params carry a full-span flag; under any other layout manager
        // the row is left as it is.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) params;
            staggeredParams.setFullSpan(true);
        }

    }
}
