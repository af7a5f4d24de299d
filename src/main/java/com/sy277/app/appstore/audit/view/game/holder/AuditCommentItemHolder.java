/*
 * Binds one comment row of a RecyclerView list: the author's portrait, nickname and posting time,
 * the text, up to three picture thumbnails with a "+N" badge for the rest, and reply lines built
 * as TextViews at bind time. bindHolder casts the item to CommentInfoVo and hands it to
 * bindComment. bindComment fills the cached views of ViewHolder and then calls bindReplies, which
 * renders each reply through bindReplyText. The replyCount field is shared by bindReplies and
 * bindReplyText, so it must be set before reply rows are drawn. Taps on pictures go to openPreview
 * at the matching index, and a tap on the row opens AuditCommentDetailFragment; both happen only
 * when mFragment is set.
 */
package com.sy277.app.appstore.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.CommentInfoVo;
import com.bytedance.bdtracker.up;
import com.bytedance.bdtracker.uv;
import com.bytedance.bdtracker.ScreenUtils;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.comment.AuditCommentDetailFragment;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentItemHolder extends BaseHolder {
    /**
     * Reply total of the comment most recently passed to bindReplies; bindReplyText reads it for
     * the summary line, so it only holds the right value while that loop runs.
     */
    private int replyCount;
    /**
     * Screen density used to convert dp values to pixels, e.g. 4dp at density 3 gives 12px; field
     * initializers run after super(context), so mContext is read once the base constructor has
     * finished.
     */
    private float scale = ScreenUtils.getDensity(mContext);

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public AuditCommentItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_comment;
    }

    @Override
    public AbsHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        CommentInfoVo comment = (CommentInfoVo) o;
        bindComment(holder, comment);
    }

    protected void bindComment(ViewHolder holder, CommentInfoVo comment) {
        //初始头像
        ImageLoader.loadPortrait(mContext, comment.getUser_icon(), holder.portrait, R.mipmap.ic_placeholder);
        holder.nickname.setText(comment.getUser_nickname());

        try {
            // The time field is parsed as seconds and scaled to milliseconds, e.g. "120" becomes
            // 120000; a null or non-numeric value throws and falls into the catch, which blanks
            // the time.
            long stamp = Long.parseLong(comment.getTime()) * 1000;
            String date = DateUtils.format(stamp, "MM-dd HH:mm");
            holder.timeText.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeText.setText("");
        }
        holder.contentText.setText(comment.getContent());
        List<uv.b> pics = comment.getPics();
        // Every picture view is hidden first and then re-shown by count, because a recycled row
        // may still show pictures from an earlier comment.
        if (pics != null && pics.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);
            holder.pic1.setVisibility(View.GONE);
            holder.pic2.setVisibility(View.GONE);
            holder.pic3Layout.setVisibility(View.GONE);
            holder.picShadow.setVisibility(View.GONE);
            if (pics.size() >= 1) {
                holder.pic1.setVisibility(View.VISIBLE);
                uv.b pic1 = pics.get(0);
                ImageLoader.loadImage(mContext, pic1.a(), holder.pic1);
            }
            if (pics.size() >= 2) {
                holder.pic2.setVisibility(View.VISIBLE);
                uv.b pic2 = pics.get(1);
                ImageLoader.loadImage(mContext, pic2.a(), holder.pic2);
            }
            if (pics.size() >= 3) {
                holder.pic3Layout.setVisibility(View.VISIBLE);
                holder.pic3.setVisibility(View.VISIBLE);
                uv.b pic3 = pics.get(2);
                ImageLoader.loadImage(mContext, pic3.a(), holder.pic3);
                // With more than three pictures the shadow is shown with a count of the rest, e.g.
                // 5 pictures show "+2".
                if (pics.size() > 3) {
                    holder.picShadow.setVisibility(View.VISIBLE);
                    holder.morePicText.setText("+" + String.valueOf(pics.size() - 3));
                }
            }
            // Each listener passes a fixed index to openPreview together with the comment's whole
            // picture list, not only the three shown.
            holder.pic1.setOnClickListener(v -> onFirstPicClick(comment, v));
            holder.pic2.setOnClickListener(v -> onSecondPicClick(comment, v));
            // The third slot's frame and its image both open the preview at index 2.
            holder.pic3Layout.setOnClickListener(v -> onThirdPicLayoutClick(comment, v));
            holder.pic3.setOnClickListener(v -> onThirdPicClick(comment, v));
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }

        // A non-null reply list shows the reply area even when it is empty; the list is copied so
        // that appending the extra row leaves the comment's own list unchanged.
        if (comment.getReplies() != null) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            List<up> replies = new ArrayList<>();
            replies.addAll(comment.getReplies());
            up lookMore =
                    new up();
            // An extra up row, called with a("-1"), is appended only when the reply total exceeds
            // 3; bindReplyText draws a row whose a() returns "-1" as the summary line. E.g. a
            // total of 7 adds the row, a total of 3 does not.
            if (comment.getReply_count() > 3) {
                lookMore.a("-1");
                replies.add(lookMore);
            }
            bindReplies(holder, replies, comment.getReply_count());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        // A tap anywhere on the row opens the detail screen for this comment's getCid().
        holder.rootLayout.setOnClickListener(v -> openCommentDetail(comment, v));
    }

    private void onFirstPicClick(CommentInfoVo comment, View v) {
        openPreview(comment.getPics(), 0);
    }

    private void onSecondPicClick(CommentInfoVo comment, View v) {
        openPreview(comment.getPics(), 1);
    }

    private void onThirdPicLayoutClick(CommentInfoVo comment, View v) {
        openPreview(comment.getPics(), 2);
    }

    private void onThirdPicClick(CommentInfoVo comment, View v) {
        openPreview(comment.getPics(), 2);
    }

    /**
     * Does nothing when no fragment is attached to the holder.
     */
    private void openCommentDetail(CommentInfoVo comment, View v) {
        if (mFragment != null) mFragment.start(AuditCommentDetailFragment.newInstance(comment.getCid()));
    }

    /**
     * Rebuilds the reply area from scratch: old TextViews are removed before one is added per
     * entry, since the holder is reused across comments.
     */
    private void bindReplies(ViewHolder holder, List<up> replyList,
                             int comment_count) {
        replyCount = comment_count;
        holder.replyList.removeAllViews();
        for (int i = 0; i < replyList.size(); i++) {
            up item = replyList.get(i);
            TextView replyText = new TextView(mContext);
            bindReplyText(replyText, item);
            // 4dp of top and bottom padding per line, e.g. 12px at density 3; the layout params -1
            // and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            int vMargin = (int) (4 * scale);
            replyText.setPadding(0, vMargin, 0, vMargin);
            LinearLayout.LayoutParams lp = new LinearLayout.
                    LayoutParams(-1, -2);
            holder.replyList.addView(replyText, lp);
        }
    }

    /**
     * Styles one reply TextView. The row whose a() is "-1" becomes a blue summary built from
     * R.string.chakanquanbu, replyCount and R.string.tiaohuifuyou. Any other row becomes
     * "nickname" plus the optional R.string.huifuat-prefixed reply name, then ":content", with
     * coloured and sized spans.
     */
    public void bindReplyText(TextView replyText, up model) {
        replyText.setTextSize(13);
        replyText.setTextColor(ContextCompat.getColor(mContext, R.color.color_1e1e1e));
        replyText.setLineSpacing(0, 1.1f);
        // 12dp expressed in pixels, since AbsoluteSizeSpan with a single argument takes a pixel
        // size.
        AbsoluteSizeSpan hintSizeSpan = new AbsoluteSizeSpan((int) (12 * scale));

        if ("-1".equals(model.a())) {
            String lookMore = getString(R.string.chakanquanbu) + replyCount + getString(R.string.tiaohuifuyou);
            replyText.setTextSize(12);
            replyText.setText(lookMore);
            replyText.setTextColor(Color.parseColor("#336ba7"));
        } else {
            String nickname = model.c();
            String nicknameRe = model.f();
            String content = model.b();
            // Empty or null names become "" so the concatenation and the span offsets below never
            // see null.
            if (TextUtils.isEmpty(nickname)) nickname = "";
            if (TextUtils.isEmpty(nicknameRe)) nicknameRe = "";
            boolean isRe = false;
            // The reply target, with the R.string.huifuat text in front, is added only when the
            // reply has one.
            if (!TextUtils.isEmpty(nicknameRe)) {
                nicknameRe = getString(R.string.huifuat) + nicknameRe;
                isRe = true;
            }
            String text = nickname + nicknameRe + ":" + content;
            SpannableString ss = new SpannableString(text);
            int color = Color.parseColor("#336ba7");
            int start = 0;
            // Span offsets worked through: with nickname "Ann", end is 3, so the colour span
            // covers 0..3 and the size span 0..4; if the prefixed reply name is 6 characters, the
            // second colour and size spans cover 5..10.
            int end = nickname.length();
            int highLightColorNameNickname = end + 1;
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (isRe) {
                int highlightColorNameNicknameRe = end + nicknameRe.length() + 1;
                int highlightColorNickname = end + 2;
                ss.setSpan(new ForegroundColorSpan(color), highlightColorNickname, highlightColorNameNicknameRe, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan((int) (12 * scale)), highlightColorNickname, highlightColorNameNicknameRe, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ss.setSpan(hintSizeSpan, start, highLightColorNameNickname, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the TextView pass taps to any clickable spans in its text.
            replyText.setMovementMethod(LinkMovementMethod.getInstance());
            replyText.setText(ss);
        }

    }

    /**
     * Builds one Image per entry in pics, calling a(1), b(pic.a()) and a(pic.b()) on each, then
     * starts PreviewActivity.a at startPosition; it returns without action if no fragment is
     * attached or the list is null.
     */
    public void openPreview(List<uv.b> pics, int startPosition) {
        if (mFragment == null) return;
        if (pics == null) return;
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            uv.b pic = pics.get(i);
            Image image = new Image();
            image.a(1);
            image.b(pic.a());
            image.a(pic.b());
            images.add(image);
        }
        PreviewActivity.a(mFragment.getActivity(), images, true,
                startPosition, true);
    }

    /**
     * Looks up each child view once when the row is inflated, so binding only sets values on
     * cached references.
     */
    public class ViewHolder extends AbsHolder {
        private FrameLayout rootLayout;
        private AppCompatImageView portrait;
        private TextView nickname;
        private FrameLayout integralAll;
        private LinearLayout integralLayout;
        private TextView integralText;
        private TextView highQualityText;
        private LinearLayout commentInfo;
        private TextView contentText;
        private LinearLayout picsLayout;
        private ImageView pic1;
        private ImageView pic2;
        private FrameLayout pic3Layout;
        private ImageView pic3;
        private FrameLayout picShadow;
        private TextView morePicText;
        private FrameLayout replyLayout;
        private LinearLayout replyList;
        private TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.fl_rootView);
            portrait = itemView.findViewById(R.id.civ_portrait);
            nickname = itemView.findViewById(R.id.tv_user_nickname);

            integralAll = itemView.findViewById(R.id.fl_comment_integral_all);
            integralLayout = itemView.findViewById(R.id.fl_comment_integral);
            integralText = itemView.findViewById(R.id.tv_comment_integral);
            highQualityText = itemView.findViewById(R.id.tv_high_quality_comment);

            commentInfo = itemView.findViewById(R.id.ll_comment_info);
            contentText = itemView.findViewById(R.id.tv_comment_content);

            picsLayout = itemView.findViewById(R.id.ll_comment_pics);
            pic1 = itemView.findViewById(R.id.iv_comment_pic_1);
            pic2 = itemView.findViewById(R.id.iv_comment_pic_2);
            pic3Layout = itemView.findViewById(R.id.fl_comment_pic_3);
            pic3 = itemView.findViewById(R.id.iv_comment_pic_3);
            picShadow = itemView.findViewById(R.id.fl_comment_pic_shadow);
            morePicText = itemView.findViewById(R.id.tv_more_comment_pic);

            replyLayout = itemView.findViewById(R.id.fl_comment_reply);
            replyList = itemView.findViewById(R.id.ll_reply_list);


            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

}
