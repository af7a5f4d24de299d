/*
 * Binds one comment record (CommentInfoVo) into the item_audit_comment_info layout. It fills the
 * avatar, nickname, time, content, reply and read counts, and a flexbox row of picture cells.
 * createHolder wraps each inflated view in the inner ViewHolder, and bindHolder casts the item and
 * hands it to bindComment. Tapping any picture cell opens the preview over all of that comment's
 * pictures, starting at the tapped one, through the host fragment's activity.
 */
package com.sy277.app.appstore.audit.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.CommentInfoVo;
import com.bytedance.bdtracker.uv;
import com.bytedance.bdtracker.ScreenUtils;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.flexbox.FlexboxLayout;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentInfoItemHolder extends BaseHolder {
    /**
     * Field initialisers run after the superclass constructor returns, so this reads whatever
     * mContext that constructor left. The density turns dp sizes into pixels below.
     */
    private float scale = ScreenUtils.getDensity(mContext);

    @Override
    public AbsHolder createHolder(View itemView) {
        return newViewHolder(itemView);
    }

    public AuditCommentInfoItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        ViewHolder vh = (ViewHolder) holder;
        bindComment(vh, (CommentInfoVo) item);
    }

    protected void bindComment(ViewHolder vh, CommentInfoVo item) {
        ImageLoader.loadAvatar(mContext, item.getUser_icon(), vh.avatar);
        vh.nicknameView.setText(item.getUser_nickname());

        try {
            String time = item.getTime();
            // The time is a count of seconds in a string and is scaled to milliseconds, e.g.
            // "1500" becomes 1500000. If the string is null or not a number, the exception is
            // caught and timeView keeps its previous, possibly recycled, text.
            long tsm = Long.parseLong(time) * 1000;
            String date = DateUtils.format(tsm, "yyyy-MM-dd HH:mm");
            vh.timeView.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        vh.contentView.setText(item.getContent());

        vh.likeView.setText(getString(R.string.zankong) + String.valueOf(item.getLike_count()));
        vh.replyCountView.setText(getString(R.string.huifukong) + String.valueOf(item.getReply_count()));
        // The like text is filled in but always hidden.
        vh.likeView.setVisibility(View.GONE);

        // Holders are reused, so old cells must be cleared, or pictures from earlier comments
        // would pile up.
        vh.tagLayout.removeAllViews();
        if (item.getPics() != null && !item.getPics().isEmpty()) {
            vh.tagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getPics().size(); i++) {
                vh.tagLayout.addView(createImageItem(item.getPics(), i));
            }
        } else {
            vh.tagLayout.setVisibility(View.GONE);
        }

        // A closing parenthesis is appended after the count.
        vh.readCountView.setText(getString(R.string.yuedukong) + item.getRead_count() + ")");
    }

    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_comment_info;
    }

    public class ViewHolder extends AbsHolder {

        private AppCompatImageView avatar;
        private TextView nicknameView;
        private TextView timeView;
        private TextView contentView;
        private TextView replyCountView;
        private TextView likeView;
        private TextView readCountView;
        private FlexboxLayout tagLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (AppCompatImageView) findViewById(R.id.civ_portrait);
            nicknameView = (TextView) findViewById(R.id.tv_user_nickname);
            timeView = (TextView) findViewById(R.id.tv_comment_time);
            contentView = (TextView) findViewById(R.id.tv_comment_content);
            replyCountView = (TextView) findViewById(R.id.tv_comments);
            likeView = (TextView) findViewById(R.id.tv_comment_like);
            readCountView = (TextView) findViewById(R.id.tv_game_page_view);
            tagLayout = (FlexboxLayout) findViewById(R.id.flex_box_layout);
        }

    }

    /**
     * Builds one cell: a LinearLayout with 4dp side margins holding an 87dp square image. At
     * density 3.0 that is a 261px square with 12px margins.
     */
    private View createImageItem(List<uv.b> list, int index) {
        uv.b tag = list.get(index);
        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int) (4 * scale);
        layoutParams.leftMargin = (int) (4 * scale);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (87 * scale), (int) (87 * scale));
        layoutParams.rightMargin = (int) (4 * scale);
        AppCompatImageView imageView = new AppCompatImageView(mContext);
        imageView.setLayoutParams(lp);
        layout.addView(imageView);
        ImageLoader.loadImage(mContext, tag.b(), imageView);

        // The click captures the whole picture list and this index, so the preview can page
        // through every picture starting here.
        layout.setOnClickListener(v -> previewImages(list, index, v));
        return layout;
    }

    private void previewImages(List list, int index, View v) {
        ArrayList<Image> images = new ArrayList<>();
        for (uv.b tag : (List<uv.b>)list) {
            Image image = new Image();
            // Every picture is passed with 1, the same value ThumbnailAdapter uses for network
            // pictures.
            image.a(1);
            image.b(tag.b());
            images.add(image);
        }

        // With no fragment attached, the tap does nothing.
        if (mFragment != null) {
            PreviewActivity.a(mFragment.getActivity(), images, true, index, true);
        }
    }
}
