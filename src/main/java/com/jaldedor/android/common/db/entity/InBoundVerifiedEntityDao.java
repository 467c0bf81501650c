/*
 * Maps InBoundVerifiedEntity objects to rows of the InBoundVerified SQLite table for greenDAO.
 * createTable and dropTable manage the schema, the two bindValues overloads write an entity's four
 * fields into a prepared statement, and readKey and the two readEntity methods rebuild keys and
 * entities from cursor columns starting at a given offset. The column order id, waybillNo,
 * takeUpCode, lastUpdateTime is shared by Properties, the CREATE statement, the bind indexes and
 * the cursor reads, so all of them must change together. Every method first checks the shared
 * static $ipChange and, when it is set, hands its arguments to it instead of running its own body.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "InBoundVerified".
 */
public class InBoundVerifiedEntityDao extends AbstractDao<InBoundVerifiedEntity, Long> {
    /**
     * Shared by all instances and by the static methods, and null unless assigned. A non-null
     * value receives every call as an identifier string plus an argument array, and the local body
     * is skipped.
     */
    public static transient volatile IpChange $ipChange;


    public static final String TABLENAME = "InBoundVerified";

    /**
     * Properties of entity InBoundVerifiedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor column offset read in readEntity and is one less than the
         * statement index used in bindValues. The last argument must match the column name in
         * createTable, and Id is the only property marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WaybillNo = new Property(1, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property TakeUpCode = new Property(2, String.class, "takeUpCode", false, "TAKE_UP_CODE");
        public final static Property LastUpdateTime = new Property(3, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    }


    public InBoundVerifiedEntityDao(DaoConfig config) {
        super(config);
    }

    public InBoundVerifiedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this branch runs only when $ipChange has been assigned;
        // the same check guards every method below.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
        } else {
            // With ifNotExists true, a second call on an existing table does nothing; with false,
            // SQLite rejects it. WAYBILL_NO is UNIQUE, so inserting two rows with the same waybill
            // number fails, although SQLite lets several rows hold a NULL waybill number.
            db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"InBoundVerified\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"WAYBILL_NO\" TEXT UNIQUE ," + // 1: waybillNo
                    "\"TAKE_UP_CODE\" TEXT," + // 2: takeUpCode
                    "\"LAST_UPDATE_TIME\" INTEGER);"); // 3: lastUpdateTime
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // With ifExists true, dropping an absent table succeeds silently; an existing table loses
        // all its rows either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"InBoundVerified\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, InBoundVerifiedEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("729c2ec1", new Object[]{this, stmt, entity});
        } else {
            // A prepared statement keeps its parameters between executions, and clearing resets
            // every one to NULL. A field skipped below because it is null is therefore stored as
            // NULL, not as the previous entity's value.
            stmt.clearBindings();

            Long id = entity.getId();
            // Indexes are 1-based, so id goes to 1. For example, an entity with id null and
            // waybillNo "W1" binds only index 2, and SQLite gives the row a fresh _id because the
            // key parameter stays NULL.
            if (id != null) {
                stmt.bindLong(1, id);
            }

            String waybillNo = entity.getWaybillNo();
            if (waybillNo != null) {
                stmt.bindString(2, waybillNo);
            }

            String takeUpCode = entity.getTakeUpCode();
            if (takeUpCode != null) {
                stmt.bindString(3, takeUpCode);
            }

            Long lastUpdateTime = entity.getLastUpdateTime();
            if (lastUpdateTime != null) {
                stmt.bindLong(4, lastUpdateTime);
            }
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, InBoundVerifiedEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab4ab570", new Object[]{this, stmt, entity});
        } else {
            // Performs the same binding as the DatabaseStatement overload for paths that hand over
            // the raw Android statement, so both must be kept in step when a column changes.
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            String waybillNo = entity.getWaybillNo();
            if (waybillNo != null) {
                stmt.bindString(2, waybillNo);
            }

            String takeUpCode = entity.getTakeUpCode();
            if (takeUpCode != null) {
                stmt.bindString(3, takeUpCode);
            }

            Long lastUpdateTime = entity.getLastUpdateTime();
            if (lastUpdateTime != null) {
                stmt.bindLong(4, lastUpdateTime);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        // The key is the first of this entity's columns, so it sits at the offset itself. Checking
        // isNull first lets a NULL _id come back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public InBoundVerifiedEntity readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InBoundVerifiedEntity) ipChange.ipc$dispatch("a993bb3a", new Object[]{this, cursor, new Integer(offset)});
        }
        // offset lets this entity's columns start anywhere in a wider result row; with offset 4,
        // id is read from column 4 and lastUpdateTime from column 7. Each column is checked with
        // isNull, so SQL NULL becomes a Java null argument.
        InBoundVerifiedEntity entity = new InBoundVerifiedEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // waybillNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // takeUpCode
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // lastUpdateTime
                );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, InBoundVerifiedEntity entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3cb1f1fd", new Object[]{this, cursor, entity, new Integer(offset)});
        } else {
            // Overwrites every field of an existing instance from the same column positions as the
            // other readEntity, so a NULL column also clears the matching field.
            entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
            entity.setWaybillNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
            entity.setTakeUpCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
            entity.setLastUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(InBoundVerifiedEntity entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("7f29c3be", new Object[]{this, entity, new Long(rowId)});
        }
        // Because _id is INTEGER PRIMARY KEY, the row id returned by the insert is the key itself;
        // rowId 42 sets id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(InBoundVerifiedEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("43e26588", new Object[]{this, entity});
        }
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(InBoundVerifiedEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("e7259fd0", new Object[]{this, entity});
        }
        // Unlike getKey, this reads entity directly, so it expects a non-null argument. A new
        // entity whose id is still null reports false.
        return entity.getId() != null;
    }

    // Hot-patch entry for super calls; this class dispatches none.
    public static Object ipc$super(InBoundVerifiedEntityDao dao, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        // Whatever name is passed, the call ends in this exception, whose message carries the
        // name, its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/db/entity/InBoundVerifiedEntityDao"));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this});
        }
        // Returning true tells greenDAO that entities of this type may be changed and written
        // back, instead of being handled as read-only.
        return true;
    }

}
