/*
 * Shows one comment and its replies in a single list. A refresh reloads the comment, clears the
 * list, puts the comment in the first row and restarts replies at page 1; load-more fetches the
 * next page until a short page ends paging. A successful send refreshes the whole list.
 */
package com.sy277.app.appstore.audit.view.comment;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.CommentDetailVo;
import com.bytedance.bdtracker.CommentInfoVo;
import com.bytedance.bdtracker.CommentReplyListVo;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.bytedance.bdtracker.up;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.comment.holder.AuditCommentInfoItemHolder;
import com.sy277.app.appstore.audit.view.comment.holder.AuditReplyItemHolder;
import com.sy277.app.appstore.audit.vm.comment.CommentViewModel;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 评论详情：评论，再是分页的回复（新的在前）；点一条回复即回复它，否则回复评论
 */
public class AuditCommentDetailFragment extends BaseListFragment<CommentViewModel> {
    /**
     * Read from the "cid" argument; every request here is keyed by it.
     */
    private String commentId;
    /** Page of replies last asked for; -1 once a short page came back. */
    private int page = 1;
    private EditText replyInput;
    /** The reply being answered; null answers the comment. */
    private up replyTarget;

    public static AuditCommentDetailFragment newInstance(String commentId) {
        AuditCommentDetailFragment fragment = new AuditCommentDetailFragment();
        Bundle bundle = new Bundle();
        // Stored under "cid", the same key that initView reads back.
        bundle.putString("cid", commentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_comment_detail;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Rows are told apart by class, so CommentInfoVo rows and up rows each get their own
        // holder; the fragment is stored on the adapter under tag_fragment so holders can reach
        // it.
        return new BaseRecyclerAdapter.Builder<>()
                .bind(CommentInfoVo.class, new AuditCommentInfoItemHolder(_mActivity))
                .bind(up.class, new AuditReplyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        commentId = getArguments().getString("cid");
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.pinglunxiangqing));
        replyInput = (EditText) findViewById(R.id.et_reply);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendReply());
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mViewModel.loadComments(commentId, new HttpCallback<CommentDetailVo>() {
            @Override
            public void onAfter() {
                // The comment request and the reply request each end the refresh or load state
                // from their own onAfter.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(CommentDetailVo vo) {
                // On an error status, only a toast appears and the current list stays as it was.
                if (!vo.isStateOK()) {
                    ToastUtils.showError(_mActivity, vo.getMsg());
                    return;
                }
                // Clearing first keeps the comment in the first row and stops old replies from
                // staying behind it.
                clearData();
                addData(vo.getData());
                // Reset so that a list that had reached its end (-1) can page again.
                page = 1;
                // Replies load only after the comment row is in, so the comment always stays on
                // top.
                loadReplies();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // -1 means the last page is already loaded, so nothing more is requested.
        if (page < 0) return;
        // page advances before the request; after a refresh it is 1, so the first load-more asks
        // for page 2.
        page++;
        loadReplies();
    }

    private void loadReplies() {
        mViewModel.loadCommentPage(commentId, page, getPageCount(), new HttpCallback<CommentReplyListVo>() {
            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(CommentReplyListVo vo) {
                if (!vo.isStateOK()) {
                    ToastUtils.showError(_mActivity, vo.getMsg());
                    return;
                }
                List<up> replies = vo.getData();
                if (replies != null) addAllData(replies);
                // A missing or short page ends paging: if getPageCount() is 12, a page of 5
                // replies sets -1, while a full page of 12 takes one more, empty request to stop.
                if (replies == null || replies.size() < getPageCount()) {
                    page = -1;
                    setListNoMore(true);
                }
            }
        });
    }

    /** A tap on a reply's text (AuditReplyItemHolder): the next reply sent answers it. */
    public void onReplyClick(up reply) {
        replyTarget = reply;
        // The hint names the tapped reply's author, from up.c().
        replyInput.setHint(getAppString(R.string.huifuat) + reply.c());
        showSoftInput(replyInput);
    }

    private void sendReply() {
        // Without a login nothing is sent, and the chosen target and the typed text stay for a
        // later try.
        if (!checkLogin()) return;
        // "-1" sends the text as a reply to the comment itself.
        String target = replyTarget == null ? "-1" : replyTarget.a();
        mViewModel.postComment(commentId, target, replyInput.getText().toString().trim(), new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo vo) {
                if (!vo.isStateOK()) {
                    ToastUtils.showError(_mActivity, vo.getMsg());
                    return;
                }
                // The target, text and hint are reset so the next send answers the comment again,
                // then the list reloads from page 1 so the new reply shows.
                replyTarget = null;
                replyInput.setText("");
                replyInput.setHint(R.string.huifupinglun);
                hideSoftInput();
                onRefresh();
            }
        });
    }
}
