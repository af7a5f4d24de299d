/*
 * Runs under Robolectric against the download table reached through DownloadHelperTest's TABLE.
 * The first test saves two tasks, then looks them up by task id and game id, updates them, lists
 * them and deletes one. The second test replaces the database file with a hand-made version-1
 * table that has no gameType or needSplitApk columns. It then checks that once DBFlow opens that
 * file, an old row is still there and both new columns can be written and read back.
 */
package com.sy277.app.download;

import static com.sy277.app.download.DownloadHelperTest.TABLE;
import static com.sy277.app.download.DownloadHelperTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

    @Test
    public void rowsAreSavedFoundUpdatedInPlaceAndDeleted() {
        DownloadTask2 first = task("21", 0);
        DownloadTask2 second = task("22", 4);
        assertTrue(TABLE.saveOrUpdate(first));
        assertTrue(TABLE.saveOrUpdate(second));
        // After saving, each task holds its stored id, and ids grow with insert order, so the
        // later task has the larger one.
        assertTrue(second.id > first.id);
        second.taskId = 9;
        assertTrue(TABLE.update(second));
        assertEquals("22", TABLE.findByTaskId(9).gameId);
        assertEquals(4, TABLE.findByGameId("22").gameType);
        // findAll is expected to list rows in insert order, so the first task saved comes back
        // first.
        assertEquals(first.id, TABLE.findAll().get(0).id);

        DownloadTask2 stored = TABLE.findByGameId("21");
        stored.state = 8;
        // The row already exists, so saving it again changes it in place: the count stays at 2
        // instead of growing to 3.
        assertTrue(TABLE.saveOrUpdate(stored));
        assertEquals(2, TABLE.findAll().size());
        assertEquals(8, TABLE.findByGameId("21").state);

        assertTrue(TABLE.delete(stored));
        assertNull(TABLE.findByGameId("21"));
        assertEquals(1, TABLE.findAll().size());
    }

    @Test
    public void anOlderTableGetsTheGameTypeAndSplitApkColumns() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops DBFlow's current setup before the file is replaced; init below sets it up again on
        // the hand-made file.
        FlowManager.destroy();
        File file = app.getDatabasePath("download.db");
        app.deleteDatabase(file.getName());
        // openOrCreateDatabase needs the databases folder to exist, and after deleteDatabase it
        // may not.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `DownBeanVo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameName` TEXT, `gameIcon` TEXT,"
                + " `url` TEXT, `path` TEXT, `packageName` TEXT, `game_id` TEXT, `taskId` INTEGER, `state` INTEGER,"
                + " `progress` INTEGER, `max` INTEGER)");
        old.execSQL("INSERT INTO `DownBeanVo`(`gameName`, `game_id`, `taskId`) VALUES ('Old', '31', 5)");
        // Stored schema version 1, with the old column set, is what init below must upgrade from.
        old.setVersion(1);
        old.close();

        FlowManager.init(app, new DownloadDatabase());
        DownloadTask2 row = TABLE.findByGameId("31");
        // The row inserted before the upgrade survives with its task id of 5.
        assertEquals(5, row.taskId);
        row.gameType = 4;
        row.needSplitApk = 1;
        assertTrue(TABLE.update(row));
        assertEquals(4, TABLE.findByTaskId(5).gameType);
        assertEquals(1, TABLE.findByTaskId(5).getNeedSplitApk());
    }
}
