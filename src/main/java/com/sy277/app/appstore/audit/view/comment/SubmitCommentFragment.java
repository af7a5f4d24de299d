/*
 * Collects comment text and picked image paths for one game and sends them through the view model.
 * The game id and title come from the arguments that newInstance writes, so the fragment has to be
 * created through it. Images arrive in onActivityResult, which turns each returned path into a
 * ThumbnailBean and appends it to the adapter; submit later reads those same items back out. A
 * state-OK reply shows a success toast, sets RESULT_OK as the fragment result and pops the
 * fragment. Any other reply only shows the server's message.
 */
package com.sy277.app.appstore.audit.view.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.comment.adapter.ThumbnailAdapter;
import com.sy277.app.appstore.audit.vm.SubmitViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.ThumbnailBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 写评论：文字与至多 6 张图片；发表成功后带结果关闭
 */
public class SubmitCommentFragment extends BaseFragment<SubmitViewModel> {
    /** The request code ThumbnailAdapter opens the picker with. */
    private static final int REQUEST_PICK = 17;

    private String gameId;
    private EditText contentInput;
    private ThumbnailAdapter thumbnailAdapter;

    /**
     * The "gameid" and "gamename" keys must match the ones initView reads.
     */
    public static SubmitCommentFragment newInstance(String gameId, String gameName) {
        SubmitCommentFragment fragment = new SubmitCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameId);
        bundle.putString("gamename", gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_submit_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The arguments must be present. A fragment built with the bare constructor fails here.
        gameId = getArguments().getString("gameid");
        setTitleText(getArguments().getString("gamename"));
        contentInput = (EditText) findViewById(R.id.et_comment);
        RecyclerView pictures = (RecyclerView) findViewById(R.id.rv_thumbnail);
        // Thumbnails are laid out four to a row.
        pictures.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        thumbnailAdapter = new ThumbnailAdapter(_mActivity, new ArrayList<>());
        pictures.setAdapter(thumbnailAdapter);
        // Called once on the empty list here, and again after every addition in onActivityResult.
        thumbnailAdapter.refreshAddButton();
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    /** The picker answers the host activity, which hands its result on to its fragments. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled picks and results with no data leave the list
        // untouched.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) return;
        List<ThumbnailBean> picked = new ArrayList<>();
        for (String path : data.getStringArrayListExtra("select_result")) {
            ThumbnailBean bean = new ThumbnailBean();
            bean.setLocalUrl(path);
            picked.add(bean);
        }
        thumbnailAdapter.addItems(picked);
        // The add button is refreshed before notifyDataSetChanged, so one redraw shows both the
        // new pictures and the button's new state.
        thumbnailAdapter.refreshAddButton();
        thumbnailAdapter.notifyDataSetChanged();
    }

    private void submit() {
        List<File> files = new ArrayList<>();
        for (ThumbnailBean item : thumbnailAdapter.getItems()) {
            // Items of type 1 are skipped; every other item's local path becomes a File. For
            // example, three picked pictures plus one type-1 item upload three files.
            if (item.getType() != 1) files.add(new File(item.getLocalUrl()));
        }
        // The text is trimmed but not checked here, so empty text is still sent.
        mViewModel.submit(contentInput.getText().toString().trim(), gameId, files, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo vo) {
                if (vo.isStateOK()) {
                    ToastUtils.showSuccess(_mActivity, getAppString(R.string.pinglunfabiaochenggong));
                    // The result is set before pop, so the fragment that started this one receives
                    // RESULT_OK when it comes back into view.
                    setFragmentResult(RESULT_OK, null);
                    pop();
                } else {
                    ToastUtils.showError(_mActivity, vo.getMsg());
                }
            }
        });
    }
}
