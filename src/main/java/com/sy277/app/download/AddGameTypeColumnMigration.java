package com.sy277.app.download;

import com.bytedance.bdtracker.nu;
import com.bytedance.bdtracker.ot;

/**
 * 增加 gameType 字段
 */
public class AddGameTypeColumnMigration extends ot<DownloadTask2> {
    public AddGameTypeColumnMigration(Class<DownloadTask2> table) {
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
        a(nu.INTEGER, DownloadTaskTable.GAME_TYPE.c().h());
    }
}
