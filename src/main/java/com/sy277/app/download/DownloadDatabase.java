/*
 * Declares the download database at version 3 with one table adapter, and registers migrations for
 * versions 2 and 3 on DownloadTask2's table.
 */
package com.sy277.app.download;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The app's database, as DBFlow would generate it: the download table (DownBeanVo) and its two
 * column migrations (gameType at version 2, need_split_apk at version 3).
 */
public final class DownloadDatabase extends DatabaseDefinition {
    public DownloadDatabase() {
        // Migrations are keyed by the version they lead to, so a later schema change raises this 3
        // and adds a migration under the new number.
        super("download", 3);
        addModelAdapter(new DownloadTaskTable(this));
        addMigration(2, new AddGameTypeColumnMigration(DownloadTask2.class));
        addMigration(3, new AddNeedSplitApkColumnMigration(DownloadTask2.class));
    }
}
