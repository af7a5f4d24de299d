/*
 * DBFlow alter-table migration for the DownBeanVo table behind DownloadTask2. It adds an INTEGER
 * column named after DownloadTaskTable.GAME_TYPE.
 */
package com.sy277.app.download;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 增加 gameType 字段
 */
public class AddGameTypeColumnMigration extends AlterTableMigration<DownloadTask2> {
    public AddGameTypeColumnMigration(Class<DownloadTask2> table) {
        super(table);
    }

    @Override
    public AlterTableMigration<DownloadTask2> addColumn(SQLiteType type, String name) {
        return super.addColumn(type, name);
    }

    @Override
    public void onPreMigrate() {
        // nameRaw gives the unquoted name gameType. The column is queued here, before the
        // migration runs, so older tables gain the column that the CREATE statement already gives
        // new ones.
        addColumn(SQLiteType.INTEGER, DownloadTaskTable.GAME_TYPE.getNameAlias().nameRaw());
    }
}
