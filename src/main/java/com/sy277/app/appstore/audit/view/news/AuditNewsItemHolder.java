/*
 * Binds one news article row: its title, a publish time and a picture loaded through ImageLoader
 * with a placeholder. bindNews treats a non-empty, digits-only time string as seconds since the
 * epoch and multiplies it by 1000 to get the millisecond Date. formatTime renders that Date as
 * yyyy-MM-dd HH:mm in the CHINA locale. Any other time string shows a fixed text.
 */
package com.sy277.app.appstore.audit.view.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.NewsArticleVo;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameBaseHolder;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.glide.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 审核专用版-资讯列表
 */
public class AuditNewsItemHolder extends AuditGameBaseHolder {

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object data) {
        bindNews((ViewHolder) holder, (NewsArticleVo) data);
    }

    @Override
    public AbsHolder createHolder(View rootView) {
        return newViewHolder(rootView);
    }

    public AuditNewsItemHolder(Context _mActivity) {
        super(_mActivity);
    }

    public ViewHolder newViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    protected void bindNews(ViewHolder holder, NewsArticleVo data) {
        holder.titleView.setText(data.getTitle());
        String times = data.getTime();
        String timeStr;
        // Only a non-empty, digits-only value is parsed. Text such as "abc", or a signed value
        // such as "-5", falls back to the fixed text and never reaches parseLong.
        if (!TextUtils.isEmpty(times) && TextUtils.isDigitsOnly(times)) {
            // Seconds are scaled to milliseconds; for example, 60 becomes 60000, one minute after
            // the epoch.
            timeStr = formatTime(Long.parseLong(times) * 1000L);
            holder.timeView.setText(timeStr);
        } else {
            timeStr = "2019-11-28 12:28";
            holder.timeView.setText(timeStr);
        }
        ImageLoader.loadImage(mContext, data.getPic(), holder.imageView, R.mipmap.img_placeholder_v_2);
    }

    private String formatTime(long l) {
        // Builds a new SimpleDateFormat on each call. It formats in the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(l));
    }

    /**
     * Looks up the title, time and picture views of item_audit_layout_news once for each row.
     */
    public class ViewHolder extends AbsHolder {

        private TextView titleView, timeView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.tvTitle);
            timeView = (TextView) findViewById(R.id.tvTime);
            imageView = (ImageView) findViewById(R.id.ivPic);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_layout_news;
    }
}
