/*
 * Lists the downloads kept by DownloadHelper and lets the user switch every row into delete mode.
 * initView attaches the helper and registers a content observer on the system download provider,
 * then builds the list and loads it. onRefresh rebuilds the rows from getAllTasks and stamps each
 * one with the current mode. The adapter carries this fragment as a tag under R.id.tag_fragment.
 * The observer registered in initView is released in onDestroyView, so the two calls come in
 * pairs.
 */
package com.sy277.app.core.view.game;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.view.game.holder.GameDownloadItemHolder;
import com.sy277.app.download.DownloadHelper;
import com.sy277.app.download.DownloadObserver;
import com.sy277.app.download.DownloadTask2;

import java.util.List;

/**
 * 下载管理: every stored download (DownloadHelper.getAllTasks) as a GameDownloadItemHolder row.
 * The manage switch puts the rows in manager mode, where their button deletes (deleteTask).
 * Opening it attaches DownloadHelper (the progress poller) and watches the system's downloads.
 */
public class GameDownloadManagerFragment extends BaseListFragment {
    /**
     * Root of the system download provider; registering with notifyForDescendants true also covers
     * each download's own URI beneath it.
     */
    private static final Uri DOWNLOADS = Uri.parse("content://downloads/my_downloads");
    private DownloadObserver observer;
    /**
     * The delete mode, shared by the toggle and onRefresh so that rows rebuilt by a refresh keep
     * the mode; false when the page opens.
     */
    private boolean manager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_download_manager;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(DownloadTask2.class, new GameDownloadItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The helper and the observer are set up before the list exists.
        DownloadHelper.INSTANCE.attach(_mActivity);
        // The handler is built on the main looper, so the observer's callbacks run on the UI
        // thread.
        observer = new DownloadObserver(new Handler(Looper.getMainLooper()));
        _mActivity.getContentResolver().registerContentObserver(DOWNLOADS, true, observer);
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.download_xiazaiguanli));
        setLoadingMoreEnabled(false);
        TextView manage = (TextView) findViewById(R.id.tv_download_manage);
        // Flips the mode, swaps the label between done and manage, stamps every row already in the
        // adapter, and then notifyData rebinds them.
        manage.setOnClickListener(v -> {
            manager = !manager;
            manage.setText(manager ? R.string.download_wancheng : R.string.download_guanli);
            // The adapter is bound only to DownloadTask2 rows, which is why this cast holds.
            for (Object task : mAdapter.getData()) {
                ((DownloadTask2) task).setManager(manager);
            }
            notifyData();
        });
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clearing first makes a refresh replace the rows instead of appending duplicates.
        clearData();
        List<DownloadTask2> tasks = DownloadHelper.INSTANCE.getAllTasks();
        for (DownloadTask2 task : tasks) {
            task.setManager(manager);
        }
        addAllData(tasks);
        refreshAndLoadMoreComplete();
    }

    /** Removes the download (DownloadManager deletes its file), its row and its list entry. */
    public void deleteTask(DownloadTask2 task) {
        // The task is cancelled in the helper by its id, and then the same object is removed from
        // the adapter list.
        DownloadHelper.INSTANCE.cancelTask(task.getTaskId());
        // List.remove matches by equals on the task, and only the first match goes.
        mAdapter.getData().remove(task);
        notifyData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observer added in initView, so it does not outlive the view.
        _mActivity.getContentResolver().unregisterContentObserver(observer);
        super.onDestroyView();
    }
}
