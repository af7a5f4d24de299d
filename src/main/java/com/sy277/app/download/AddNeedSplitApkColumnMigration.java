/*
 * DBFlow alter-table migration that adds an INTEGER column to the DownBeanVo table of
 * DownloadTask2, named after DownloadTaskTable.NEED_SPLIT_APK.
 */
package com.sy277.app.download;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 增加 splitApk 字段
 */
public class AddNeedSplitApkColumnMigration extends AlterTableMigration<DownloadTask2> {
    public AddNeedSplitApkColumnMigration(Class<DownloadTask2> table) {
        super(table);
    }

    @Override
    public AlterTableMigration<DownloadTask2> addColumn(SQLiteType type, String name) {
        return super.addColumn(type, name);
    }

    @Override
    public void onPreMigrate() {
        // The raw column name is need_split_apk, not the field name needSplitApk, and the flag is
        // stored as an integer rather than a boolean.
        addColumn(SQLiteType.INTEGER, DownloadTaskTable.NEED_SPLIT_APK.getNameAlias().nameRaw());
    }
}
