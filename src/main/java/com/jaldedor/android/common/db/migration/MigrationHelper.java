/*
 * Rebuilds GreenDAO tables across a schema change while keeping their rows. migrate copies each
 * given DAO's existing table into a <table>_TEMP table that holds only the columns found in both
 * the old table and the entity. It then drops four entity tables and recreates the schema through
 * DaoMaster. Finally it copies the _TEMP rows into the table that MigrationTableMap names and
 * drops _TEMP. getTableColumns probes a table with a one-row query, and both copy steps skip a
 * table when that probe comes back empty. Every method first hands its arguments to
 * $ipChange.ipc$dispatch when that field is set, and then skips its own body.
 */
package com.jaldedor.android.common.db.migration;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoMaster;
import com.jaldedor.android.common.db.entity.ProblemScanEntityDao;
import com.jaldedor.android.common.db.entity.ReturnEntityDao;
import com.jaldedor.android.common.db.entity.SlsEntityDao;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntityDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public final class MigrationHelper {
    public static volatile transient IpChange $ipChange;
    private static final String TAG = "MigrationHelper";
    /**
     * Created on the first getInstance call and reused for all later calls.
     */
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect != null && (affectedChangeQuickRedirect instanceof IpChange)) {
            return (MigrationHelper) affectedChangeQuickRedirect.ipc$dispatch("197e884c", new Object[0]);
        }
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * Reads the column names of tableName from the cursor of a LIMIT 1 query. Any failure, such as
     * a missing table, is logged and yields an empty list, and callers read that as "table does
     * not exist".
     */
    private static List<String> getTableColumns(Database db, String tableName) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect != null && (affectedChangeQuickRedirect instanceof IpChange)) {
            return (List) affectedChangeQuickRedirect.ipc$dispatch("8360ab70", new Object[]{db, tableName});
        }
        ArrayList columns = new ArrayList();
        try {
            String sql = "SELECT * FROM " + tableName + " limit 1";
            // try-with-resources closes the cursor on success and on exception alike.
            try (Cursor cursor = db.rawQuery(sql, null)) {
                if (cursor != null) {
                    columns = new ArrayList(Arrays.asList(cursor.getColumnNames()));
                }
            }
        } catch (Exception e) {
            Log.e(tableName, e.getMessage(), e);
            e.printStackTrace();
        }
        return columns;
    }

    /**
     * Order matters here: the _TEMP copies must exist before dropAllTables removes the originals,
     * and the tables must be recreated before restoreData inserts into them.
     */
    @SafeVarargs
    public final void migrate(Database database, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect != null && (affectedChangeQuickRedirect instanceof IpChange)) {
            affectedChangeQuickRedirect.ipc$dispatch("7f0fed75", new Object[]{this, database, daoClasses});
            return;
        }
        Log.d(TAG, "databse migrate start...");
        generateTempTables(database, daoClasses);
        dropAllTables(database);
        // true is the ifNotExists flag, so tables that dropAllTables left in place are kept as
        // they are rather than recreated.
        DaoMaster.createAllTables(database, true);
        restoreData(database, daoClasses);
        Log.d(TAG, "databse migrate end...");
    }

    /**
     * Drops these four entity tables whichever DAO classes were passed to migrate. true lets a
     * table that is already missing pass without error.
     */
    private void dropAllTables(Database db) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            SlsEntityDao.dropTable(db, true);
            ReturnEntityDao.dropTable(db, true);
            ThirdPartyCollectionEntityDao.dropTable(db, true);
            ProblemScanEntityDao.dropTable(db, true);
            return;
        }
        affectedChangeQuickRedirect.ipc$dispatch("45be916d", new Object[]{this, db});
    }

    /**
     * For each DAO whose table exists, creates <table>_TEMP with the entity columns that the old
     * table already has, typed by getColumnType and keeping the primary-key flag, then copies
     * those columns' rows across. Example: the entity has ID (Long, key), NAME (String) and AGE
     * (int), and the old table T has ID and NAME. This gives CREATE TABLE T_TEMP (ID INTEGER
     * PRIMARY KEY,NAME TEXT); then INSERT INTO T_TEMP (ID,NAME) SELECT ID,NAME FROM T;
     */
    @SafeVarargs
    private final void generateTempTables(Database database, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        String type;
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect != null && (affectedChangeQuickRedirect instanceof IpChange)) {
            affectedChangeQuickRedirect.ipc$dispatch("e93f7594", new Object[]{this, database, daoClasses});
            return;
        }
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(database, daoClasses[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + "_TEMP";
            // A table that cannot be read has no data to save, so no _TEMP table is made for it
            // and restoreData later skips it as well.
            if (getTableColumns(database, tableName).isEmpty()) {
                continue;
            }
            if (!TextUtils.isEmpty(tempTableName)) {
                ArrayList columns = new ArrayList();
                StringBuilder createSql = new StringBuilder();
                createSql.append("CREATE TABLE ");
                createSql.append(tempTableName);
                createSql.append(" (");
                // Empty before the first column and a comma afterwards, so the column list never
                // starts with a comma.
                String divider = "";
                for (int j = 0; j < daoConfig.properties.length; j++) {
                    String columnName = daoConfig.properties[j].columnName;
                    // only columns already present in the old table are copied
                    if (getTableColumns(database, tableName).contains(columnName)) {
                        columns.add(columnName);
                        try {
                            type = getColumnType(daoConfig.properties[j].type);
                        } catch (Exception e) {
                            e.printStackTrace();
                            type = null;
                        }
                        createSql.append(divider);
                        createSql.append(columnName);
                        createSql.append(" ");
                        createSql.append(type);
                        if (daoConfig.properties[j].primaryKey) {
                            createSql.append(" PRIMARY KEY");
                        }
                        divider = ",";
                    }
                }
                createSql.append(");");
                database.execSQL(createSql.toString());
                Log.d(TAG, "generateTempTables: sql:" + createSql.toString());
                StringBuilder insertSql = new StringBuilder();
                insertSql.append("INSERT INTO ");
                insertSql.append(tempTableName);
                insertSql.append(" (");
                // The same list is used for target and source, so each column keeps its name and
                // position.
                insertSql.append(TextUtils.join(",", columns));
                insertSql.append(") SELECT ");
                insertSql.append(TextUtils.join(",", columns));
                insertSql.append(" FROM ");
                insertSql.append(tableName);
                insertSql.append(";");
                database.execSQL(insertSql.toString());
                Log.d(TAG, "generateTempTables: sql:" + insertSql.toString());
            }
        }
    }

    /**
     * Copies rows from each _TEMP table into the table that MigrationTableMap gives for the DAO
     * class, then drops the _TEMP table. Entity columns missing from _TEMP are filled with 0 when
     * they are INTEGER or primitive boolean. Other missing columns are left out, so the recreated table's default
     * applies. Example: _TEMP has ID and NAME, and the entity adds COUNT (int) and EXT (String).
     * This gives INSERT INTO T (ID,NAME,COUNT) SELECT ID,NAME,0 as COUNT FROM T_TEMP;
     */
    @SafeVarargs
    private final void restoreData(Database database, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
                DaoConfig daoConfig = new DaoConfig(database, cls);
                // The insert target comes from MigrationTableMap, not from daoConfig.tablename, so
                // the two names may differ.
                String migrationTableName = MigrationTableMap.getMigrationTableName(cls);
                String tableName = daoConfig.tablename;
                String tempTableName = tableName + "_TEMP";
                // Skips any DAO without a readable _TEMP table, which covers every table that
                // generateTempTables skipped.
                if (getTableColumns(database, tempTableName).isEmpty()) {
                    continue;
                }
                if (!TextUtils.isEmpty(tempTableName)) {
                    ArrayList columns = new ArrayList();
                    ArrayList selectColumns = new ArrayList();
                    for (int i = 0; i < daoConfig.properties.length; i++) {
                        String columnName = daoConfig.properties[i].columnName;
                        // Columns are matched against _TEMP, which holds only columns the old
                        // table had, not against the recreated table.
                        if (getTableColumns(database, tempTableName).contains(columnName)) {
                            columns.add(columnName);
                            selectColumns.add(columnName);
                        } else {
                            // new INTEGER and primitive boolean columns are filled with 0
                            try {
                                // getColumnType throws for field classes it does not map; the
                                // catch then leaves that column out of both lists.
                                if (getColumnType(daoConfig.properties[i].type).equals("INTEGER")
                                        || daoConfig.properties[i].type.equals(Boolean.TYPE)) {
                                    selectColumns.add("0 as " + columnName);
                                    columns.add(columnName);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    StringBuilder insertSql = new StringBuilder();
                    insertSql.append("INSERT INTO ");
                    insertSql.append(migrationTableName);
                    insertSql.append(" (");
                    insertSql.append(TextUtils.join(",", columns));
                    insertSql.append(") SELECT ");
                    insertSql.append(TextUtils.join(",", selectColumns));
                    insertSql.append(" FROM ");
                    insertSql.append(tempTableName);
                    insertSql.append(";");
                    StringBuilder dropSql = new StringBuilder();
                    dropSql.append("DROP TABLE ");
                    dropSql.append(tempTableName);
                    // The insert runs before the drop, so an exception from the insert leaves
                    // _TEMP in place and it is never dropped.
                    database.execSQL(insertSql.toString());
                    database.execSQL(dropSql.toString());
                    Log.d(TAG, "restoreData: sql:" + insertSql.toString());
                    Log.d(TAG, "restoreData: sql:" + dropSql.toString());
                }
            }
            return;
        }
        affectedChangeQuickRedirect.ipc$dispatch("536efdb3", new Object[]{this, database, daoClasses});
    }

    /**
     * Maps String to TEXT, Integer and Long (boxed or primitive) to INTEGER, and Boolean (boxed or
     * primitive) to BOOLEAN. Any other class, such as Double, is printed and thrown as an
     * Exception, and both callers catch it.
     */
    private String getColumnType(Class<?> cls) throws Exception {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect != null && (affectedChangeQuickRedirect instanceof IpChange)) {
            return (String) affectedChangeQuickRedirect.ipc$dispatch("fe97b16b", new Object[]{this, cls});
        } else if (cls.equals(String.class)) {
            return "TEXT";
        } else {
            if (cls.equals(Long.class) || cls.equals(Integer.class) || cls.equals(Long.TYPE) || cls.equals(Integer.TYPE)) {
                return "INTEGER";
            }
            if (cls.equals(Boolean.class) || cls.equals(Boolean.TYPE)) {
                return "BOOLEAN";
            }
            Exception exc = new Exception("migration helper - class doesn't match with the current parameters" + " - Class: " + cls.toString());
            exc.printStackTrace();
            throw exc;
        }
    }
}
