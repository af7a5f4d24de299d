/*
 * Lists the questions asked about one game: a header item comes first, and an ask button is pinned
 * below the list. The game id arrives in the gameid argument. loadQuestions fetches page 1,
 * records from the response whether asking is allowed and the question count, then rebuilds the
 * list. loadMoreQuestions appends later pages, and a pageIndex of -1 stops load-more after an
 * empty page. The ask button checks login and canAsk, then opens a bottom dialog built on first
 * use; its confirm button checks the text length before submitQuestion sends it and, on success,
 * reloads the list through initData.
 */
package com.sy277.app.appstore.audit.view.qa;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.vr;
import com.bytedance.bdtracker.QuestionVo;
import com.bytedance.bdtracker.QuestionListVo;
import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.bytedance.bdtracker.CustomViewDialog;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.qa.holder.AuditQAInfoItemHolder;
import com.sy277.app.appstore.audit.view.qa.holder.AuditQuestionItemHolder;
import com.sy277.app.appstore.audit.vm.qa.QAViewModel;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;

import java.util.List;

/**
 * 游戏问答列表
 */
public class AuditGameQAListFragment extends BaseListFragment<QAViewModel> implements View.OnClickListener {

    /**
     * Packs the game id into the gameid argument that initView reads back.
     */
    public static AuditGameQAListFragment newInstance(int gameId) {
        AuditGameQAListFragment fragment = new AuditGameQAListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binds three item types to holders: the object loadQuestions adds first, each QuestionVo, and
     * the EmptyDataVo added when the first page has no questions. The adapter is also tagged with
     * this fragment under tag_fragment.
     */
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(vr.a.class, new AuditQAInfoItemHolder(_mActivity))
                .bind(QuestionVo.class, new AuditQuestionItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /** The list in content_layout, inside fl_content_layout, which also takes the ask button. */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_qa_list;
    }

    /**
     * Read from the gameid argument; it is 0 when no arguments or no such key were set.
     */
    private int gameId;
    /**
     * Next page to load: 1 after loadQuestions, raised by each load-more, and -1 once a page comes
     * back empty.
     */
    private int pageIndex = 1;
    private int pageSize = 12;

    @Override
    public int getPageCount() {
        return pageSize;
    }

    /**
     * Question count from the first page. It is formatted into the ask dialog title only when the
     * dialog is first built.
     */
    private int questionCount;

    @Override
    public void initView(Bundle savedInstanceState) {
        // gameId must be set before initData requests the first page.
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
        }
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.youxiwenda));
        initAskButton();
        initData();
        setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));
    }

    private void onItemClick(View view, int position, Object data) {
        if (data != null && data instanceof QuestionVo) {
            // Opens the detail with request code 1110 and the question id from QuestionVo.getQid().
            startForResult(AuditGameQADetailFragment.newInstance(((QuestionVo) data).getQid()), 1110);
        }
    }

    private LinearLayout contentLayout;
    private FrameLayout contentFrame;

    /**
     * Adds the ask button in code, at the bottom of fl_content_layout, then shrinks content_layout
     * so the list is not hidden under it. Sizes are dp multiplied by density: the button is 40 dp
     * tall, with 36 dp side margins, a 22 dp top margin and a 16 dp bottom margin.
     */
    private void initAskButton() {
        contentFrame = (FrameLayout) findViewById(R.id.fl_content_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        Button button = new Button(_mActivity);
        // The fixed id lets onClick tell this button apart from the dialog's confirm button, since
        // both send their clicks to this fragment.
        button.setId(buttonId);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(24 * density);
        drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_main));
        button.setBackground(drawable);

        button.setText(getAppString(R.string.woyaoqingjiao));
        button.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
        button.setTextSize(14);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) (40 * density);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.setMargins((int) (36 * density), (int) (22 * density), (int) (36 * density), (int) (16 * density));

        contentFrame.addView(button, layoutParams);
        button.setOnClickListener(this);

        // Bottom margin of the list in dp is 36 + 40 + 2 = 78. At density 3.0 the list therefore
        // ends 234 px above the frame bottom, which clears the 40 dp button and its 16 dp bottom
        // margin.
        int padding_bottom = (int) (density * (36 + 40 + 2));
        FrameLayout.LayoutParams tgLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tgLayoutParams.setMargins(0, 0, 0, padding_bottom);
        // Replacing the layout params makes content_layout fill the frame except for that bottom
        // margin.
        contentLayout.setLayoutParams(tgLayoutParams);
    }

    /**
     * Set from the first-page response. Until a response allows asking, the ask button only shows
     * the warning toast.
     */
    private boolean canAsk = false;

    private final int buttonId = 30583;

    /**
     * Handles both the ask button and the dialog's confirm button, and each action checks login
     * again. The question is trimmed and must be 5 to 500 characters long. A 4-character question
     * is rejected as too short; anything from 5 to 500 characters is sent.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == buttonId) {
            if (checkLogin()) {
                if (!canAsk) {
                    ToastUtils.showWarning(_mActivity, getAppString(R.string.jingtiandewentiyijinggouduolemingtianzailaiwenwenba));
                    return;
                }
                showAskDialog();
            }
        } else if (id == R.id.tv_btn_confirm) {
            if (checkLogin()) {
                // questionInput is set before the confirm button gets this listener, so it is not
                // null in this branch.
                String content = questionInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showWarning(_mActivity, getAppString(R.string.qingshuruneirong));
                    return;
                }
                if (content.length() < 5) {
                    ToastUtils.showWarning(_mActivity, getAppString(R.string.qinzishubugouqingmiaoshuxiangxiyidian));
                    return;
                }

                if (content.length() > 500) {
                    ToastUtils.showWarning(_mActivity, getAppString(R.string.qinzishuchaoguole));
                    return;
                }

                submitQuestion(content);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadQuestions();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (pageIndex < 0) {
            return;
        }
        loadMoreQuestions();
    }

    @Override
    protected void onStateReload() {
        super.onStateReload();
        loadQuestions();
    }

    /**
     * Reloads from page 1 on initial load, refresh, state reload and after a successful ask. Old
     * items are cleared only when the response passes its checks, so an error status keeps the
     * current list.
     */
    private void loadQuestions() {
        if (mViewModel == null) return;
        pageIndex = 1;
        mViewModel.loadQuestions(gameId, pageIndex, pageSize, new HttpCallback<vr>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(vr listVo) {
                if (listVo != null) {
                    if (listVo.isStateOK()) {
                        if (listVo.a() != null) {
                            // Asking is allowed only when this value equals 1. Any other value
                            // makes the ask button show the warning instead of the dialog.
                            canAsk = listVo.a().g() == 1;
                            questionCount = listVo.a().c();
                            clearData();
                            // The header object is added first, ahead of any question.
                            addData(listVo.a());
                            List<QuestionVo> list = listVo.a().f();
                            if (list != null && !list.isEmpty()) {
                                addAllData(list);
                            } else {
                                // With no questions, an empty-state item follows the header, and
                                // pageIndex -1 stops load-more.
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                pageIndex = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        }
                    } else {
                        ToastUtils.showError(_mActivity, listVo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Further pages come from mViewModel.loadAnswers, and its items are QuestionVo, the same type as the
     * questions, so they append directly.
     */
    private void loadMoreQuestions() {
        if (mViewModel == null) return;
        // Raised before the request; both error paths below undo the increment when the index is
        // above 1.
        pageIndex++;
        mViewModel.loadAnswers(gameId, pageIndex, pageSize, new HttpCallback<QuestionListVo>() {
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
            public void onSuccess(QuestionListVo listVo) {
                if (listVo != null) {
                    if (listVo.isStateOK()) {
                        List<QuestionVo> list = listVo.getData();
                        // An empty page only ends paging; the items already shown stay.
                        if (list == null || list.isEmpty()) {
                            pageIndex = -1;
                            setListNoMore(true);
                        } else {
                            addAllData(list);
                        }
                        notifyData();
                    } else {
                        ToastUtils.showError(_mActivity, listVo.getMsg());
                        // An error status also undoes the increment. For example, a failed page 2
                        // returns pageIndex to 1, so the next load-more asks for page 2 again.
                        if (pageIndex > 1) pageIndex--;
                    }
                }
            }
        });
    }

    /**
     * Sends the question together with the game id. On success the input is cleared, the dialog
     * closed and page 1 reloaded through initData, which also reads canAsk and the count again. On
     * an error status only a toast appears, and the dialog stays open with the text kept.
     */
    private void submitQuestion(String question) {
        if (mViewModel == null) return;
        mViewModel.loadQuestionByKey(gameId, question, new HttpCallback() {
            @Override
            public void onSuccess(BaseVo vo) {
                if (vo != null) {
                    if (vo.isStateOK()) {
                        if (questionInput != null) {
                            questionInput.getText().clear();
                        }
                        // askDialog is not null here, because submitQuestion is only called from
                        // the confirm button inside it.
                        askDialog.dismiss();
                        initData();

                        ToastUtils.showSuccess(_mActivity, getAppString(R.string.nindewentiyijingfachu));
                    } else {
                        ToastUtils.showError(_mActivity, vo.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Built once by showAskDialog and reused afterwards; the views below are looked up in it at
     * that moment.
     */
    private CustomViewDialog askDialog;
    private TextView dialogTitle, confirmButton;
    private EditText questionInput;


    /**
     * The first call inflates layout_dialog_edit_ask_question as a full-width bottom dialog and
     * wires it up; later calls only show it. Dismissing the dialog clears the input and hides the
     * keyboard, so each opening starts empty.
     */
    private void showAskDialog() {
        if (askDialog == null) {
            View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_ask_question, null);
            askDialog = new CustomViewDialog(_mActivity, dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            dialogTitle = (TextView) askDialog.findViewById(R.id.tv_title);
            confirmButton = (TextView) askDialog.findViewById(R.id.tv_btn_confirm);
            questionInput = (EditText) askDialog.findViewById(R.id.et_answer_commit);
            askDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    questionInput.getText().clear();
                    hideSoftInput();
                }
            });
            confirmButton.setOnClickListener(this);
            initDialog();
        }
        showSoftInput(questionInput);
        askDialog.show();
    }

    /**
     * Runs once, when the dialog is built. The title is parsed as HTML from string_ask_question
     * with questionCount inserted, so it shows the count known at that time.
     */
    private void initDialog() {
        Spanned title = Html.fromHtml(_mActivity.getResources().getString(R.string.string_ask_question, String.valueOf(questionCount)));
        dialogTitle.setText(title);

        confirmButton.setText(getAppString(R.string.tiwen));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(16 * density);
        drawable.setColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        confirmButton.setBackground(drawable);

        questionInput.setHint(getAppString(R.string.zifanweineiqingmiaoshunindewentiba));
        questionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = questionInput.getText().toString().trim();
                // Trimmed text over 499 characters is cut to its first 499, and the cursor is
                // moved to the end. Calling setText fires afterTextChanged again, but the cut text
                // is exactly 499 characters long, so the second pass changes nothing.
                if (content.length() > 499) {
                    questionInput.setText(content.substring(0, 499));
                    questionInput.setSelection(questionInput.getText().toString().length());
                    ToastUtils.showWarning(_mActivity, getAppString(R.string.qinzishuchaoguola));
                }
            }
        });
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
