/*
 * Singleton access to DownloadTask2 rows through DBFlow. Queries go through SQLite.select on
 * DownloadTask2, and writes go through the object that FlowManager.g returns for that class.
 * saveOrUpdate first looks the game up by gameId to choose between two write calls. The find
 * methods return a single row or null, and every write method returns false for a null task
 * instead of throwing.
 */
package com.sy277.app.download;

import android.text.TextUtils;

import com.bytedance.bdtracker.pi;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class DownloadTaskManager {

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile DownloadTaskManager instance;

    private DownloadTaskManager() {

    }

    public static DownloadTaskManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null returns false. An empty gameId, or one with no stored row, goes to table.b and returns
     * true. Otherwise the result is whatever table.d returns. In both cases the passed task is
     * written, not the stored row.
     */
    public boolean saveOrUpdate(DownloadTask2 task) {
        boolean b = false;
        if (task == null) return b;
        pi<DownloadTask2> table = FlowManager.g(DownloadTask2.class);
        String gameId = task.getGameId();
        if (TextUtils.isEmpty(gameId)) {
            table.b(task);
            b = true;
        } else {
            // Several rows sharing this gameId still return just one from querySingle; here only
            // whether any row exists matters.
            DownloadTask2 single = findByGameId(gameId);
            if (single == null) {
                table.b(task);
                b = true;
            } else {
                if (table.d(task)) {
                    b = true;
                }
            }
        }
        return b;
    }

    public List<DownloadTask2> findAll() {
        // Sorted by ascending _id, which AUTOINCREMENT issues in insert order, so tasks come back
        // oldest first.
        return SQLite.select()
                .from(DownloadTask2.class)
                .orderBy(OrderBy.fromNameAlias(NameAlias.of("_id")).ascending())
                .queryList();
    }

    public boolean delete(DownloadTask2 task) {
        if (task != null) {
            return FlowManager.g(DownloadTask2.class).c(task);
        }
        return false;
    }

    /**
     * Returns null when no row has that taskId; if several do, only one is returned.
     */
    public DownloadTask2 findByTaskId(long taskId) {
        return SQLite.select()
                .from(DownloadTask2.class)
                .where(DownloadTaskTable.TASK_ID.eq(taskId))
                .querySingle();
    }

    public DownloadTask2 findByGameId(String gameId) {
        return SQLite.select()
                .from(DownloadTask2.class)
                .where(DownloadTaskTable.GAME_ID.eq(gameId))
                .querySingle();
    }

    public boolean update(DownloadTask2 task) {
        // Fetched before the null check, so it is obtained even for a null task, which still
        // returns false.
        pi modelAdapter = FlowManager.g(DownloadTask2.class);
        if (task != null) {
            return modelAdapter.d(task);
        }
        return false;
    }
}
