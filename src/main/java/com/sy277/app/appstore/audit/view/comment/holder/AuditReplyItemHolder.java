/*
 * Binds one reply record into the item_audit_game_comment_reply layout. It fills the avatar,
 * nickname, month-day time and the reply text, plus a praise view whose state is set but always
 * hidden. When the reply targets someone, the text starts with a coloured "reply to" prefix. The
 * reply body after that prefix is a clickable span that passes the record to
 * AuditCommentDetailFragment.onReplyClick.
 */
package com.sy277.app.appstore.audit.view.comment.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.up;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.comment.AuditCommentDetailFragment;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.glide.ImageLoader;
import com.sy277.app.utils.DateUtils;

public class AuditReplyItemHolder extends BaseHolder {
    @Override
    public AbsHolder createHolder(View itemView) {
        return newViewHolder(itemView);
    }

    public AuditReplyItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        ViewHolder vh = (ViewHolder) holder;
        bindReply(vh, (up) item);
    }

    protected void bindReply(ViewHolder vh, up item) {
        ImageLoader.loadAvatar(mContext, item.g(), vh.avatar);
        vh.nicknameView.setText(item.c());

        try {
            String time = item.d();
            long tsm = Long.parseLong(time) * 1000;
            // The value is in seconds and is scaled to milliseconds. A failed parse is caught and
            // leaves the old text on a recycled view.
            String date = DateUtils.format(tsm, "MM-dd HH:mm");
            vh.timeView.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 回复前缀: "回复@昵称:"
        String reply = "";
        boolean addReplyFlag = false;
        // The prefix is built only when item.f() is non-empty, otherwise the string starts
        // straight with the body.
        if (!TextUtils.isEmpty(item.f())) {
            reply += getString(R.string.huifuat) + item.f() + ":";
            addReplyFlag = true;
        }
        // Marks where the body starts. It is 0 when there is no prefix, so the clickable span then
        // covers the whole text.
        int prefixLength = reply.length();
        reply += item.b();
        SpannableString spannableString = new SpannableString(reply);
        int color = Color.parseColor("#336ba7");
        if (addReplyFlag) {
            int end = prefixLength;
            // Colouring starts at index 2, so with the prefix format noted above the two-character
            // lead-in keeps the default colour and the rest of the prefix, through the colon, is
            // coloured. If the prefix were shorter than 3 characters, setSpan would throw because
            // end would be less than start.
            spannableString.setSpan(new ForegroundColorSpan(color), 2, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        int start = prefixLength;
        // The span covers only the body, from prefixLength to the end, so tapping the prefix does
        // nothing.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Taps are forwarded only when the host is an AuditCommentDetailFragment. The
                // instanceof check also rules out null.
                if (mFragment != null && mFragment instanceof AuditCommentDetailFragment) {
                    AuditCommentDetailFragment detailFragment = (AuditCommentDetailFragment)mFragment;
                    detailFragment.onReplyClick(item);
                }
            }
        }, start, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        vh.replyView.setMovementMethod(LinkMovementMethod.getInstance());
        vh.replyView.setText(spannableString);
        vh.praiseView.setText(String.valueOf(item.h()));
        // A value of 1 shows the item as already praised: highlighted, with the selected icon and
        // disabled. Any other value shows it normal and enabled.
        if (item.i() == 1) {
            vh.praiseView.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            vh.praiseView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select),
                    null, null, null);
            vh.praiseView.setEnabled(false);
        } else {
            vh.praiseView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            vh.praiseView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like),
                    null, null, null);
            vh.praiseView.setEnabled(true);
        }
        // The praise view ends up hidden whatever state was set above.
        vh.praiseView.setVisibility(View.GONE);
    }

    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_comment_reply;
    }

    public class ViewHolder extends AbsHolder {

        private AppCompatImageView avatar;
        private TextView nicknameView;
        private TextView replyView;
        private TextView timeView;
        private TextView praiseView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (AppCompatImageView) findViewById(R.id.civ_portrait);
            nicknameView = (TextView) findViewById(R.id.tv_user_nickname_1);
            replyView = (TextView) findViewById(R.id.tv_comment_reply);
            timeView = (TextView) findViewById(R.id.tv_comment_time);
            praiseView = (TextView) findViewById(R.id.tv_reply_praise);
        }

    }
}
