/*
 * Binds one news item: its title, a formatted time and a picture. A tap hands the item's URL and a
 * no-picture flag to the built-in browser through the default MMKV store, then starts the browser
 * fragment.
 */
package com.sy277.app.appstore.audit.view.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.InformationVo;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.core.view.browser.BrowserFragment;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.utils.DateUtils;
import com.tencent.mmkv.MMKV;

/**
 * 一条资讯：标题、时间、图片；点开在内置浏览器里看，同攻略列表
 */
public class InformationItemHolder extends AuditGameBaseHolder {
    public InformationItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_layout_news;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        AbsHolder h = (AbsHolder) holder;
        InformationVo info = (InformationVo) item;
        ((TextView) h.findViewById(R.id.tvTitle)).setText(info.getTitle());
        // The time is in seconds and becomes milliseconds before formatting, so "90" is formatted
        // from 90000 ms. An empty or non-digit value shows an empty time.
        String time = info.getTime();
        ((TextView) h.findViewById(R.id.tvTime)).setText(!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)
                ? DateUtils.format(Long.parseLong(time) * 1000L, "yyyy-MM-dd HH:mm") : "");
        ImageLoader.loadImage(mContext, info.getPic(), (ImageView) h.findViewById(R.id.ivPic), R.mipmap.img_placeholder_v_2);
        holder.itemView.setOnClickListener(v -> {
            // The URL and the no-picture flag go through the default MMKV store under
            // BrowserFragment's keys, because the fragment is created without arguments. They must
            // be written before start.
            MMKV.defaultMMKV().putString(BrowserFragment.KEY_URL, info.getUrl());
            MMKV.defaultMMKV().putBoolean(BrowserFragment.KEY_NO_PIC, true);
            start(new BrowserFragment());
        });
    }
}
