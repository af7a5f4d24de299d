/*
 * Binds one row of the download list: icon, name, progress bar, percent, size, status text and an
 * action button whose label and effect follow the task state. On each bind, the row records its
 * task id and places a progress listener in DownloadHelper's map under that id. Each callback
 * repaints the row through updateProgress, which also refreshes the button. A button tap either
 * asks for deletion through a shared dialog, when completed is true, or else resumes, retries,
 * installs or launches, depending on the task stored in DownloadTaskManager. The completed flag is
 * a single field for the whole holder, overwritten by every bind and read on every tap.
 */
package com.sy277.app.core.view.game.holder;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.bdtracker.ScreenUtils;
import com.bytedance.bdtracker.DensityUtils;
import com.bytedance.bdtracker.CustomViewDialog;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.BaseHolder;
import com.sy277.app.core.view.game.GameDownloadManagerFragment;
import com.sy277.app.download.DownloadHelper;
import com.sy277.app.download.DownloadTask2;
import com.sy277.app.download.DownloadTaskManager;
import com.sy277.app.download.ProgressListener;
import com.sy277.app.glide.ImageLoader;

import java.io.File;
import java.text.NumberFormat;

public class GameDownloadItemHolder extends BaseHolder {
    /**
     * Created on the first showDeleteDialog call and reused for every later one.
     */
    private CustomViewDialog deleteDialog;
    /**
     * Set from item.isManager() in each bindDownloadItem call; onActionClick and
     * updateActionButton read whatever value the latest bind left.
     */
    boolean completed;

    public GameDownloadItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_download;
    }

    @Override
    public AbsHolder createHolder(View converView) {
        return createViewHolder(converView);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object obj) {
        bindDownloadItem((ViewHolder) holder, (DownloadTask2) obj);
    }

    protected void bindDownloadItem(final ViewHolder holder, final DownloadTask2 item) {
        try {
            // Everything below runs inside a try block, so an exception in any step is printed and
            // the rest of that bind is skipped.
            completed = item.isManager();
            holder.actionButton.setOnClickListener(v -> {
                onActionClick(item,holder,v);
            });
            if (completed) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(getString(R.string.shanchu));
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
                updateActionButton(item, holder);
            }
            DownloadHelper.INSTANCE.getDownloadIds().add(item.getTaskId());
            // The listener below compares against this field, so it has to be set on each bind;
            // the same holder may have shown another task before.
            holder.taskId = item.getTaskId();
            // Registered under the task id. Updates are written into the holder captured at this
            // bind.
            // They are written only while the holder still shows this task; a recycled one shows
            // another.
            DownloadHelper.INSTANCE.getProgressListeners()
                    .put(item.getTaskId(), (ProgressListener) (status, currentBytes, totalBytes) -> {
                        if (holder.taskId == item.getTaskId()) {
                            updateProgress(holder, item, status, currentBytes, totalBytes);
                        }
                    });
            if (item != null) {
                ImageLoader.loadImage(mContext, item.getGameIcon(),
                        holder.icon);
                holder.nameText.setText(item.getGameName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between deletion and the install/open path by the shared completed field, not by a
     * value stored with this row's item.
     */
    private void onActionClick(DownloadTask2 item, ViewHolder holder, View v) {
        if (completed) {
            showDeleteDialog(item);
        } else {
            installOrOpen(item, holder);
        }
    }

    /**
     * The bar's max and progress are raw byte counts, so the bar fills in proportion without any
     * unit conversion.
     */
    private void updateProgress(ViewHolder holder, DownloadTask2 item, int status, int currentBytes, int totalBytes) {
        holder.progressBar.setMax(totalBytes);
        holder.progressBar.setProgress(currentBytes);
        double download = (double) (currentBytes / 1024);// 已下载   /1024：kb 单位
        double total = (double) (totalBytes / 1024); // 总大小
        // Shows a percentage. For example, 5 MB of 20 MB shows "25%", formatted for the default
        // locale.
        // While the total is not known yet (0 or -1) it shows "0%".
        holder.percentText.setText(NumberFormat.getPercentInstance().format(totalBytes > 0 ? (double) currentBytes * 1.0 / totalBytes : 0));
        // Integer division first truncates bytes to whole KB, then a second division by 1024 gives
        // MB. Example: 5,242,880 of 20,971,520 bytes gives 5120 and 20480 KB, shown as "5MB /
        // 20MB".
        holder.sizeText.setText(NumberFormat.getNumberInstance().format(download / 1024) + "MB" + " / " + NumberFormat.getNumberInstance().format(total / 1024) + "MB"); //换算单位使其变成文件大小
        // Maps DownloadManager status codes to status strings; pending and any unlisted code both
        // show the R.string.dengdaizhong text.
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                // 下载失败
                holder.statusText.setText(getString(R.string.xiazaichucuo));
                break;
            case DownloadManager.STATUS_PAUSED:
                holder.statusText.setText(getString(R.string.zantingzhong));
                break;
            case DownloadManager.STATUS_RUNNING:
                holder.statusText.setText(getString(R.string.zhengzaixiazai));
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                holder.statusText.setText(getString(R.string.xiazaiwancheng));
                break;
            case DownloadManager.STATUS_PENDING:
            default:
                holder.statusText.setText(getString(R.string.dengdaizhong));
                break;
        }
        // The button label comes from item.state, the task's stored state, not from the status
        // passed into this callback.
        updateActionButton(item, holder);
    }

    /**
     * Looks the task up again by game id in DownloadTaskManager, so the action uses the manager's
     * current record rather than the bound item. If no record is found, nothing happens.
     */
    private void installOrOpen(DownloadTask2 item, ViewHolder holder) {
        if (item == null) return;
        DownloadTask2 downloadTask2 = DownloadTaskManager.getInstance().findByGameId(item.gameId);
        String pkgName = downloadTask2 != null ? downloadTask2.packageName : null;
        if (downloadTask2 != null) {
            Log.e("APK", String.valueOf(downloadTask2.packageName));
            // Any state other than failed or successful, such as paused, pending or running, just
            // adds the task again through DownloadHelper.
            switch (downloadTask2.state) {
                default:
                    DownloadHelper.INSTANCE.addTask(downloadTask2);
                    break;
                // A failed task is cancelled under its old id first, then added again.
                case DownloadManager.STATUS_FAILED:
                    DownloadHelper.INSTANCE.cancelTask(downloadTask2.taskId);
                    DownloadHelper.INSTANCE.addTask(downloadTask2);
                    break;
                // A finished download launches the app if that package is installed. Otherwise it
                // installs the file at the task's path, or cancels the task through DownloadHelper
                // when that file no longer exists.
                case DownloadManager.STATUS_SUCCESSFUL: {
                    if (!TextUtils.isEmpty(pkgName)) {
                        boolean canOpen = AppUtils.isAppInstalled(pkgName);
                        if (canOpen) {
                            AppUtils.launchApp(pkgName);
                            break;
                        } else {
                            File apkFile = new File(downloadTask2.path);
                            if (apkFile.exists()) {
                                if (downloadTask2.gameType == 4 || downloadTask2.getNeedSplitApk() == 1) {
                                    com.bytedance.bdtracker.AppUtils.installSplitApk(mContext, apkFile);
                                } else {
                                    com.bytedance.bdtracker.AppUtils.installApk(mContext, apkFile);
                                }
                            } else {
                                DownloadHelper.INSTANCE.cancelTask(downloadTask2.taskId);
                            }
                            break;
                        }
                    } else {
                        // Without a package name the same choice holds: gameType 4 or the
                        // split-APK flag selects za.b.
                        File file = new File(downloadTask2.path);
                        if (file.exists()) {
                            if (downloadTask2.gameType == 4 || downloadTask2.getNeedSplitApk() == 1) {
                                com.bytedance.bdtracker.AppUtils.installSplitApk(mContext, file);
                            } else {
                                com.bytedance.bdtracker.AppUtils.installApk(mContext, file);
                            }
                        } else {
                            DownloadHelper.INSTANCE.cancelTask(downloadTask2.taskId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the button label from the task state: R.string.jixu for paused, R.string.chongshi for
     * failed, R.string.dakai or R.string.anzhuang for successful. All other states hide the
     * button, and completed rows always show R.string.shanchu.
     */
    private void updateActionButton(DownloadTask2 item, ViewHolder holder) {
        if (completed) {
            //完成总是显示删除按钮
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(getString(R.string.shanchu));
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            switch (item.state) {
                case DownloadManager.STATUS_PAUSED:
                    holder.actionButton.setText(getString(R.string.jixu));
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // With no package name there is no way to check whether the app is installed,
                    // so the install label is shown.
                    if (!TextUtils.isEmpty(item.packageName)) {
                        boolean canOpen = AppUtils.isAppInstalled(item.packageName);
                        if (canOpen) {
                            holder.actionButton.setText(getString(R.string.dakai));
                        } else {
                            holder.actionButton.setText(getString(R.string.anzhuang));
                        }
                    } else {
                        holder.actionButton.setText(getString(R.string.anzhuang));
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    holder.actionButton.setText(getString(R.string.chongshi));
                    break;
                default:
                    //隐藏按钮
                    holder.actionButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * The dialog is as wide as the screen minus 24 dp and ignores touches outside it. Its cancel
     * listener is set once, when the dialog is built.
     */
    public void showDeleteDialog(DownloadTask2 task) {
        if (deleteDialog == null) {
            deleteDialog =
                    new CustomViewDialog(
                            mContext,
                            LayoutInflater.from(mContext)
                                    .inflate(R.layout.layout_dialog_game_delete, null),
                            ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 24.0F),
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
            deleteDialog.setCanceledOnTouchOutside(false);

            //取消
            View cancelText = deleteDialog.findViewById(R.id.btn_cancel);

            cancelText.setOnClickListener(
                    v -> {
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    });
        }

        View confirmText = deleteDialog.findViewById(R.id.btn_confirm);

        // The confirm listener is replaced on every call, so it deletes the task passed this time;
        // if it were set only when the dialog is built, it would keep deleting the first task
        // shown.
        confirmText.setOnClickListener(
                v -> {
                    if (deleteDialog != null && deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }
                    // This cast requires the host fragment to be a GameDownloadManagerFragment;
                    // any other fragment type would throw ClassCastException.
                    if (mFragment != null) {
                        ((GameDownloadManagerFragment) mFragment).deleteTask(task);
                    }
                });
        deleteDialog.show();
    }

    /**
     * All child views are looked up once in the constructor and reused on every rebind.
     */
    public class ViewHolder extends AbsHolder {
        private LinearLayout container;
        private ImageView icon;
        private TextView nameText, percentText;
        private ProgressBar progressBar;
        private TextView sizeText;
        private TextView statusText;
        private TextView actionButton;
        /** The task this row shows now. */
        private long taskId;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) findViewById(R.id.ll_item_download);
            icon = (ImageView) findViewById(com.sy277.app.core.R.id.icon);
            nameText = (TextView) findViewById(R.id.name);
            percentText = (TextView) findViewById(R.id.progressPercent);
            progressBar = (ProgressBar) findViewById(R.id.pbProgress);
            sizeText = (TextView) findViewById(R.id.downloadSize);
            statusText = (TextView) findViewById(R.id.netSpeed);
            actionButton = (TextView) findViewById(R.id.tv_download);
        }
    }

}
