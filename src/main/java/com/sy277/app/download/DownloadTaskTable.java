/*
 * DBFlow adapter that maps DownloadTask2 to the DownBeanVo table. The static Property fields name
 * each column for queries. The one-letter overrides cast their Object argument to DownloadTask2
 * and forward it to the typed methods below. The bind methods must fill statement slots in the
 * same order as the SQL strings at the end, while loadFromCursor reads by name. A new column
 * therefore means updating the properties, ALL_COLUMN_PROPERTIES, every bind method,
 * loadFromCursor and each SQL string together.
 */
package com.sy277.app.download;

import com.bytedance.bdtracker.pb;
import com.bytedance.bdtracker.pc;
import com.bytedance.bdtracker.pi;
import com.bytedance.bdtracker.ps;
import com.bytedance.bdtracker.pv;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DownloadTaskTable extends pi {
    public static final Property<Integer> ID = new Property<>(DownloadTask2.class, "_id");
    public static final Property<String> GAME_NAME = new Property<>(DownloadTask2.class, "gameName");
    public static final Property<String> GAME_ICON = new Property<>(DownloadTask2.class, "gameIcon");
    public static final Property<String> URL = new Property<>(DownloadTask2.class, "url");
    public static final Property<String> PATH = new Property<>(DownloadTask2.class, "path");
    public static final Property<String> PACKAGE_NAME = new Property<>(DownloadTask2.class, "packageName");
    /**
     * The column name game_id differs from the field gameId, so queries must use this property
     * rather than the field name.
     */
    public static final Property<String> GAME_ID = new Property<>(DownloadTask2.class, "game_id");
    public static final Property<Long> TASK_ID = new Property<>(DownloadTask2.class, "taskId");
    public static final Property<Integer> STATE = new Property<>(DownloadTask2.class, "state");
    public static final Property<Long> PROGRESS = new Property<>(DownloadTask2.class, "progress");
    public static final Property<Long> MAX = new Property<>(DownloadTask2.class, "max");
    public static final Property<Integer> GAME_TYPE = new Property<>(DownloadTask2.class, "gameType");
    /**
     * The column name need_split_apk differs from the field needSplitApk; it is the name
     * AddNeedSplitApkColumnMigration adds.
     */
    public static final Property<Integer> NEED_SPLIT_APK = new Property<>(DownloadTask2.class, "need_split_apk");

    /**
     * Listed in the same order as the columns in the CREATE TABLE string.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, GAME_NAME, GAME_ICON, URL, PATH, PACKAGE_NAME, GAME_ID, TASK_ID, STATE, PROGRESS, MAX, GAME_TYPE, NEED_SPLIT_APK};

    @Override
    public Object a() {
        return createDownloadTask();
    }

    @Override
    public void a(ps statement, Object obj) {
        bindUpdateStatement(statement, (DownloadTask2) obj);
    }

    @Override
    public void a(ps statement, Object obj, int index) {
        bindValuesAt(statement, (DownloadTask2) obj, index);
    }

    @Override
    public void a(pv cursor, Object obj) {
        loadFromCursor(cursor, (DownloadTask2) obj);
    }

    @Override
    public void a(Object obj, Number number) {
        setId((DownloadTask2) obj, number);
    }

    @Override
    public void b(ps statement, Object obj) {
        bindDeleteStatement(statement, (DownloadTask2) obj);
    }

    @Override
    public boolean exists(Object obj, DatabaseWrapper wrapper) {
        return existsInDatabase((DownloadTask2) obj, wrapper);
    }

    @Override
    public void d(ps statement, Object obj) {
        bindInsertStatement(statement, (DownloadTask2) obj);
    }

    @Override
    public Number e(Object obj) {
        return getId((DownloadTask2) obj);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object obj) {
        // The cast makes Java pick the DownloadTask2 overload, so this call does not recurse into
        // itself.
        return getPrimaryConditionClause((DownloadTask2) obj);
    }

    public DownloadTaskTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Tells the base class which model class this adapter serves.
     */
    @Override
    public final Class<DownloadTask2> n() {
        return DownloadTask2.class;
    }

    /**
     * Returns a new DownloadTask2 with id 0 and every other field at its Java default.
     */
    public final DownloadTask2 createDownloadTask() {
        return new DownloadTask2();
    }

    /**
     * intValue keeps only the low 32 bits, so a generated key must fit in an int to survive here.
     */
    public final void setId(DownloadTask2 model, Number number) {
        model.id = number.intValue();
    }


    public final Number getId(DownloadTask2 model) {
        return model.id;
    }

    @Override
    public final pc<DownloadTask2> g() {
        return new pb();
    }

    /**
     * Binds the 12 non-key columns, in CREATE order, to slots offset+1 through offset+12. With
     * offset 0 they fill the 12 placeholders of the insert in i(). bindInsertStatement passes 1 so
     * they follow _id, putting gameName in slot 2 and need_split_apk in slot 13 of j().
     */
    public final void bindValuesAt(ps wrapper, DownloadTask2 model, int offset) {
        wrapper.b(1 + offset, model.gameName);
        wrapper.b(2 + offset, model.gameIcon);
        wrapper.b(3 + offset, model.url);
        wrapper.b(4 + offset, model.path);
        wrapper.b(5 + offset, model.packageName);
        wrapper.b(6 + offset, model.gameId);
        wrapper.a(7 + offset, model.taskId);
        wrapper.a(8 + offset, model.state);
        wrapper.a(9 + offset, model.progress);
        wrapper.a(10 + offset, model.max);
        wrapper.a(11 + offset, model.gameType);
        wrapper.a(12 + offset, model.needSplitApk);
    }

    /**
     * Binds _id to slot 1 first so that the values line up with the 13 placeholders of j(), which
     * names _id explicitly.
     */
    public final void bindInsertStatement(ps wrapper, DownloadTask2 model) {
        wrapper.a(1, model.id);
        this.bindValuesAt(wrapper, model, 1);
    }

    /**
     * Fills all 14 placeholders of k(): slots 1 to 13 set every column including _id, and slot 14
     * repeats id for the WHERE. For id 5 the update targets WHERE _id=5 and writes 5 back as the
     * key.
     */
    public final void bindUpdateStatement(ps wrapper, DownloadTask2 model) {
        wrapper.a(1, model.id);
        wrapper.b(2, model.gameName);
        wrapper.b(3, model.gameIcon);
        wrapper.b(4, model.url);
        wrapper.b(5, model.path);
        wrapper.b(6, model.packageName);
        wrapper.b(7, model.gameId);
        wrapper.a(8, model.taskId);
        wrapper.a(9, model.state);
        wrapper.a(10, model.progress);
        wrapper.a(11, model.max);
        wrapper.a(12, model.gameType);
        wrapper.a(13, model.needSplitApk);
        wrapper.a(14, model.id);
    }

    /**
     * Fills the only placeholder in l(), the _id of its WHERE clause.
     */
    public final void bindDeleteStatement(ps wrapper, DownloadTask2 model) {
        wrapper.a(1, model.id);
    }

    /**
     * Reads by column name, so it does not depend on the cursor's column order; game_id and
     * need_split_apk are the names that differ from the fields.
     */
    public final void loadFromCursor(pv cursor, DownloadTask2 model) {
        model.id = cursor.b("_id");
        model.gameName = cursor.a("gameName");
        model.gameIcon = cursor.a("gameIcon");
        model.url = cursor.a("url");
        model.path = cursor.a("path");
        model.packageName = cursor.a("packageName");
        model.gameId = cursor.a("game_id");
        model.taskId = cursor.c("taskId");
        model.state = cursor.b("state");
        model.progress = cursor.c("progress");
        model.max = cursor.c("max");
        model.gameType = cursor.b("gameType");
        model.needSplitApk = cursor.b("need_split_apk");
    }

    public final boolean existsInDatabase(DownloadTask2 model, DatabaseWrapper wrapper) {
        // The id check short-circuits, so a model with id 0 or less returns false without running
        // the count query.
        return model.id > 0 && SQLite.selectCountOf().from(DownloadTask2.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(DownloadTask2 model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(model.id));
        return clause;
    }

    @Override
    public final String b() {
        return "`DownBeanVo`";
    }

    @Override
    public final String h() {
        // Used for new tables. It already includes gameType and need_split_apk, the two columns
        // the migrations add to existing tables.
        return "CREATE TABLE IF NOT EXISTS `DownBeanVo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameName` TEXT, `gameIcon` TEXT, `url` TEXT, `path` TEXT, `packageName` TEXT, `game_id` TEXT, `taskId` INTEGER, `state` INTEGER, `progress` INTEGER, `max` INTEGER, `gameType` INTEGER, `need_split_apk` INTEGER)";
    }

    @Override
    public final String i() {
        // Leaves out _id so that AUTOINCREMENT assigns it; the 12 placeholders match bindValuesAt
        // with offset 0.
        return "INSERT INTO `DownBeanVo`(`gameName`,`gameIcon`,`url`,`path`,`packageName`,`game_id`,`taskId`,`state`,`progress`,`max`,`gameType`,`need_split_apk`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String j() {
        return "INSERT INTO `DownBeanVo`(`_id`,`gameName`,`gameIcon`,`url`,`path`,`packageName`,`game_id`,`taskId`,`state`,`progress`,`max`,`gameType`,`need_split_apk`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String k() {
        // The WHERE uses the same id that the SET writes, so a row's key is rewritten to its own
        // value.
        return "UPDATE `DownBeanVo` SET `_id`=?,`gameName`=?,`gameIcon`=?,`url`=?,`path`=?,`packageName`=?,`game_id`=?,`taskId`=?,`state`=?,`progress`=?,`max`=?,`gameType`=?,`need_split_apk`=? WHERE `_id`=?";
    }

    @Override
    public final String l() {
        return "DELETE FROM `DownBeanVo` WHERE `_id`=?";
    }
}
