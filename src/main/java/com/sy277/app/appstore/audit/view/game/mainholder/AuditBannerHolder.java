package com.sy277.app.appstore.audit.view.game.mainholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bytedance.bdtracker.ve;
import com.bytedance.bdtracker.vf;
import com.bytedance.bdtracker.zh;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.core.data.model.banner.BannerVo;
import com.sy277.app.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class AuditBannerHolder extends AuditGameBaseHolder {

    /**
     * Banner height is the zh.a(mContext) value divided by this ratio. Example: 1080 / 2.3 =
     * 469.56, truncated to 469.
     */
    private float bannerRatio=2.3f;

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

    /**
     * Under a StaggeredGridLayoutManager this makes the banner span every column; other layout
     * managers are left untouched.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        applyFullSpan((BannerViewHolder) holder);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object bean) {
        bindBanners((BannerViewHolder) holder, (ve) bean);
    }

    public BannerViewHolder createBannerHolder(View itemView) {
        return new BannerViewHolder(itemView);
    }

    /**
     * 绑定Banner
     */
    protected void bindBanners(BannerViewHolder holder, final ve bannerList) {
        int measure=(int)(zh.a(mContext)/bannerRatio);
        // Fresh params on each bind, with the height fixed by bannerRatio.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,measure);
        holder.banner.setLayoutParams(params);

        // With a null or empty a(), nothing is configured, and the banner keeps whatever a
        // previous bind set.
        if (bannerList.a() != null && !bannerList.a().isEmpty()) {
            List<BannerVo> bannerVoList = new ArrayList<>();
            for(vf i:bannerList.a()){
                BannerVo vo = new BannerVo();
                vo.setGame_type(i.a());
                vo.setJump_target(i.b());
                vo.setType(i.d());
                vo.setPic(i.c());
                vo.setPage_type(i.f());
                vo.setParam(i.g());

                bannerVoList.add(vo);
            }
            // The created views and bannerVoList both walk a() in the same order, so a click
            // position indexes a() directly.
            holder.banner.setDelay(5)
                    .setViewFactory(new BannerView.ViewFactory() {
                        @Override
                        public List<ImageView> createViews() {
                            List<ImageView> mImageViewList = new ArrayList<>();
                            if (bannerList.a() != null) {
                                for (int index = 0; index < bannerList.a().size(); index++) {
                                    final vf bannerData = bannerList.a().get(index);
                                    final ImageView imageView = new ImageView(mContext);
                                    final LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    imageView.setLayoutParams(imgParams);
                                    mImageViewList.add(imageView);

                                    Glide.b(mContext)
                                            .h()
                                            .a(bannerData.c())
                                            .a(R.mipmap.img_placeholder_v_2)
                                            .f()
                                            .a(imageView);
                                }
                            }
                            return mImageViewList;
                        }
                    })
                    .setBannerList(bannerVoList);
            holder.banner.setOnBannerItemClickListener(psoition -> onBannerClick(bannerList, psoition));
        }

    }

    private void onBannerClick(final ve bannerList, int position) {
        // Any exception, including a position outside a(), is printed and the click is ignored.
        try {
            final vf bannerData = bannerList.a().get(position);
            if (bannerData != null) {
                appJump(bannerData.e());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the superclass attach handling first, because onViewAttachedToWindow delegates here
     * without calling super itself.
     */
    public void applyFullSpan(BannerViewHolder holder){
        super.onViewAttachedToWindow(holder);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) params;
            staggeredParams.setFullSpan(true);
        }

    }
}
