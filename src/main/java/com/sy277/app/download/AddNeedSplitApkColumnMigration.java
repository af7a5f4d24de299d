package com.sy277.app.download;

import com.bytedance.bdtracker.nu;
import com.bytedance.bdtracker.ot;

/**
 * 增加 splitApk 字段
 */
public class AddNeedSplitApkColumnMigration extends ot<DownloadTask2> {
    public AddNeedSplitApkColumnMigration(Class<DownloadTask2> table) {
        super(table);
    }

    @Override
    public ot<DownloadTask2> a(nu type, String name) {
        return super.a(type, name);
    }

    /**
     * Adds an INTEGER column named from the table constant, so it matches what the mapping reads
     * and writes.
     */
    @Override
    public void c() {
        a(nu.INTEGER, DownloadTaskTable.NEED_SPLIT_APK.c().h());
    }
}
