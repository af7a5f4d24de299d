/*
 * Shows the detail of one question: a QuestionDetailTopVo header item followed by pages of
 * AnswerVo items. The question id arrives through the qid argument set by newInstance. loadDetail
 * runs on initial load, refresh and state reload, and rebuilds the header together with answer
 * page 1. loadMoreAnswers fetches later pages with QAViewModel.getAnswerList. pageIndex also
 * serves as a stop flag: appendAnswers sets it to -1 on an empty page, and onLoadMore then returns
 * until the next loadDetail resets it to 1.
 */
package com.sy277.app.appstore.audit.view.qa;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.AnswerVo;
import com.bytedance.bdtracker.AnswerListVo;
import com.bytedance.bdtracker.QuestionDetailVo;
import com.bytedance.bdtracker.QuestionDetailTopVo;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.appstore.audit.view.qa.holder.AuditAnswerItemHolder;
import com.sy277.app.appstore.audit.view.qa.holder.AuditQADetailTopItemHolder;
import com.sy277.app.appstore.audit.vm.qa.QAViewModel;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;

import java.util.List;

public class AuditGameQADetailFragment extends BaseListFragment<QAViewModel> {

    /**
     * Set from the qid argument; it stays null if the fragment was created without arguments.
     */
    private String questionId;

    public static AuditGameQADetailFragment newInstance(String qid) {
        AuditGameQADetailFragment fragment = new AuditGameQADetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(QuestionDetailTopVo.class, new AuditQADetailTopItemHolder(_mActivity))
                .bind(AnswerVo.class, new AuditAnswerItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * Current answer page: 1 after a detail load, raised by each load-more, and -1 once a page
     * comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every request, and also returned by getPageCount.
     */
    private int pageSize = 12;

    @Override
    public void initView(Bundle savedInstanceState) {
        // questionId is read before the base setup and initData run, so the first request carries
        // it.
        if (getArguments() != null) {
            questionId = getArguments().getString("qid");
        }
        super.initView(savedInstanceState);
        // The title starts empty and is filled from the response in loadDetail when that part is
        // present.
        setTitleText("");
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadDetail();
    }

    @Override
    protected void onStateReload() {
        super.onStateReload();
        loadDetail();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A value of -1 means the last page was empty, so no further request is sent.
        if (pageIndex < 0) {
            return;
        }
        loadMoreAnswers();
    }

    @Override
    public int getPageCount() {
        return pageSize;
    }

    private void loadDetail() {
        if (mViewModel == null) return;
        // Resetting to 1 turns load-more back on after an earlier empty page set it to -1.
        pageIndex = 1;
        mViewModel.getQuestionDetail(questionId, pageIndex, pageSize, new HttpCallback<QuestionDetailVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(QuestionDetailVo tagListVo) {
                if (tagListVo != null) {
                    if (tagListVo.isStateOK()) {
                        if (tagListVo.a() != null) {
                            if (tagListVo.a().a() != null)
                                setTitleText(tagListVo.a().a().a());
                            // Old items are cleared only after a usable body arrives, so a failed
                            // or error-status refresh keeps the current list.
                            clearData();
                            // Within this branch the header item is added even when the parts that
                            // would fill it are null, so the list always starts with it.
                            QuestionDetailTopVo topItem = new QuestionDetailTopVo();
                            if (tagListVo.a().b() != null) {
                                topItem.a(tagListVo.a().b().b());
                                topItem.b(tagListVo.a().b().a());
                            }
                            if (tagListVo.a().c() != null) {
                                topItem.a(tagListVo.a().c().c());
                                topItem.a(tagListVo.a().c().a());
                                topItem.c(tagListVo.a().c().b());
                            }
                            addData(topItem);
                            List<AnswerVo> list = tagListVo.a().d();
                            // An empty first page sets pageIndex to -1 and turns on no-more,
                            // leaving only the header.
                            appendAnswers(list);
                            notifyData();
                        }
                    } else {
                        ToastUtils.showError(_mActivity, tagListVo.getMsg());
                    }
                }
            }
        });
    }

    private void loadMoreAnswers() {
        if (mViewModel == null) return;
        // Incremented before the request, so the callback sees the page being fetched; both error
        // paths below step it back.
        pageIndex++;
        mViewModel.getAnswerList(questionId, pageIndex, pageSize, new HttpCallback<AnswerListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed page is asked for again on the next load-more.
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onSuccess(AnswerListVo tagListVo) {
                if (tagListVo != null) {
                    if (tagListVo.isStateOK()) {
                        List<AnswerVo> list = tagListVo.getData();
                        appendAnswers(list);
                        notifyData();
                    } else {
                        ToastUtils.showError(_mActivity, tagListVo.getMsg());
                        // An error status also undoes the increment when the index is above 1. For
                        // example, a failed page 3 returns pageIndex to 2, so the next load-more
                        // asks for page 3 again.
                        if (pageIndex > 1) pageIndex--;
                    }
                }
            }
        });
    }

    /**
     * Shared by both loaders. A null or empty list marks the end and stops load-more; otherwise
     * the answers are appended after the items already shown.
     */
    private void appendAnswers(List<AnswerVo> list) {
        if (list == null || list.isEmpty()) {
            pageIndex = -1;
            setListNoMore(true);
        } else {
            addAllData(list);
        }
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }
}
