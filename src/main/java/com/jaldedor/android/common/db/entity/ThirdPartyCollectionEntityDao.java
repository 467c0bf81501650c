/*
 * Maps rows of the third_party_collection SQLite table to ThirdPartyCollectionEntity objects for
 * greenDAO, whose AbstractDao calls these methods. createTable and dropTable manage the schema.
 * The bindValues overloads write an entity's fields into statement positions 1 to 10, and readRow
 * and readEntity read them back from cursor columns offset+0 to offset+9, so the column order in
 * createTable, Properties and these methods must stay the same. After an insert, the generated row
 * id goes back into the entity through updateKeyAfterInsert and assignId. Each method other than
 * the constructors and ipc$super first checks the shared static $ipChange field; when it is set,
 * the method hands its arguments to that object and returns its result instead of running its own
 * body.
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

public class ThirdPartyCollectionEntityDao extends AbstractDao {
    /**
     * When non-null, each guarded method forwards to this object through ipc$dispatch and skips
     * its own body. It passes a fixed string key and an Object array holding this (for instance
     * methods) and the arguments, with primitives boxed. It is volatile, so a value assigned on
     * another thread is seen by later calls.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Same table name that createTable and dropTable write into their SQL strings.
     */
    public static final String TABLENAME = "third_party_collection";

    /**
     * Properties of entity ThirdPartyCollectionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key by the fourth argument. Ordinal 0 matches
         * cursor column offset+0 and statement position 1; every other property follows the same
         * ordinal-to-position rule.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WaybillNo = new Property(1, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property PhoneNumber = new Property(2, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property AppMark = new Property(3, String.class, "appMark", false, "APP_MARK");
        /**
         * The boolean, long and int properties use primitive types, matching the three NOT NULL
         * INTEGER columns. SUCCESS_FLAG holds 1 or 0.
         */
        public final static Property SuccessFlag = new Property(4, boolean.class, "successFlag", false, "SUCCESS_FLAG");
        public final static Property CollectTime = new Property(5, long.class, "collectTime", false, "COLLECT_TIME");
        public final static Property PhoneSource = new Property(6, int.class, "phoneSource", false, "PHONE_SOURCE");
        public final static Property CurrPickupCode = new Property(7, String.class, "currPickupCode", false, "CURR_PICKUP_CODE");
        public final static Property Ext1 = new Property(8, String.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(9, String.class, "ext2", false, "EXT2");
    }


    public ThirdPartyCollectionEntityDao(DaoConfig config) {
        super(config);
    }

    public ThirdPartyCollectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // against an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert leaves it
        // NULL. Only the three primitive-backed columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"third_party_collection\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WAYBILL_NO\" TEXT," + // 1: waybillNo
                "\"PHONE_NUMBER\" TEXT," + // 2: phoneNumber
                "\"APP_MARK\" TEXT," + // 3: appMark
                "\"SUCCESS_FLAG\" INTEGER NOT NULL ," + // 4: successFlag
                "\"COLLECT_TIME\" INTEGER NOT NULL ," + // 5: collectTime
                "\"PHONE_SOURCE\" INTEGER NOT NULL ," + // 6: phoneSource
                "\"CURR_PICKUP_CODE\" TEXT," + // 7: currPickupCode
                "\"EXT1\" TEXT," + // 8: ext1
                "\"EXT2\" TEXT);"); // 9: ext2
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // ifExists true yields DROP TABLE IF EXISTS "third_party_collection"; with false, dropping
        // a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"third_party_collection\"";
        db.execSQL(sql);
    }

    /**
     * Statement positions are 1-based, one above the Property ordinal; for example SUCCESS_FLAG,
     * ordinal 4, is bound at position 5. Getters map to columns as follows: getCompany to
     * PHONE_NUMBER, getPickupCode to APP_MARK, isVerified to SUCCESS_FLAG, getTimestamp to
     * COLLECT_TIME, getStatus to PHONE_SOURCE, getCourierName to CURR_PICKUP_CODE, getShelfNo to
     * EXT1 and getRemark to EXT2.
     */
    public final void bindValues(DatabaseStatement stmt, ThirdPartyCollectionEntity entity) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a5ce29eb", new Object[]{this, stmt, entity});
            return;
        }
        // Resets every position to NULL. A statement reused for a second entity would otherwise
        // keep the first entity's value wherever a nullable field is skipped below.
        stmt.clearBindings();

        Long id = entity.getRowId();
        // A null id leaves position 1 NULL, so on insert the AUTOINCREMENT column receives the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(2, waybillNo);
        }

        String phoneNumber = entity.getCompany();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }

        String appMark = entity.getPickupCode();
        if (appMark != null) {
            stmt.bindString(4, appMark);
        }
        // true is stored as 1 and false as 0; readRow and readEntity read any nonzero value back
        // as true.
        stmt.bindLong(5, entity.isVerified() ? 1L : 0L);
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getStatus());

        String currPickupCode = entity.getCourierName();
        if (currPickupCode != null) {
            stmt.bindString(8, currPickupCode);
        }

        String ext1 = entity.getShelfNo();
        if (ext1 != null) {
            stmt.bindString(9, ext1);
        }

        String ext2 = entity.getRemark();
        if (ext2 != null) {
            stmt.bindString(10, ext2);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for the Android SQLiteStatement; a
     * column change must be made in both overloads.
     */
    public final void bindValues(SQLiteStatement stmt, ThirdPartyCollectionEntity entity) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7de3789c", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();

        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(2, waybillNo);
        }

        String phoneNumber = entity.getCompany();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }

        String appMark = entity.getPickupCode();
        if (appMark != null) {
            stmt.bindString(4, appMark);
        }
        stmt.bindLong(5, entity.isVerified() ? 1L : 0L);
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getStatus());

        String currPickupCode = entity.getCourierName();
        if (currPickupCode != null) {
            stmt.bindString(8, currPickupCode);
        }

        String ext1 = entity.getShelfNo();
        if (ext1 != null) {
            stmt.bindString(9, ext1);
        }

        String ext2 = entity.getRemark();
        if (ext2 != null) {
            stmt.bindString(10, ext2);
        }
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("a2030576", new Object[]{this, cursor, new Integer(offset)});
        }
        // Delegates to readLongKey, giving a boxed Long or null.
        return readLongKey(cursor, offset);
    }

    @Override
    public final boolean isEntityUpdateable() {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this})).booleanValue();
        }
        return true;
    }

    public Long readLongKey(Cursor cursor, int offset) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        // Returns null when the _id column is NULL, otherwise the stored value boxed.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity with the ten-argument constructor in column order. offset lets the row
     * start later in a wider cursor: with offset 3, _id comes from column 3 and EXT2 from column
     * 12.
     */
    public ThirdPartyCollectionEntity readRow(Cursor cursor, int offset) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ThirdPartyCollectionEntity) $ipChange.ipc$dispatch("f270fb18", new Object[]{this, cursor, new Integer(offset)});
        }
        // Nullable columns are checked with isNull first. The three NOT NULL columns are read
        // directly, with SUCCESS_FLAG turned back into a boolean by comparing to 0.
        ThirdPartyCollectionEntity entity = new ThirdPartyCollectionEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // waybillNo
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNumber
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appMark
                cursor.getShort(offset + 4) != 0, // successFlag
                cursor.getLong(offset + 5), // collectTime
                cursor.getInt(offset + 6), // phoneSource
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // currPickupCode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ext1
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ext2
        );
        return entity;
    }

    /**
     * Refills an existing entity rather than creating one. It uses the same column-to-setter
     * mapping as readRow, so both must change together.
     */
    public void readEntity(Cursor cursor, ThirdPartyCollectionEntity entity, int offset) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d4bf9bd", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWaybillNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPickupCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVerified(cursor.getShort(offset + 4) != 0);
        entity.setTimestamp(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setCourierName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShelfNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    public Long getKey(ThirdPartyCollectionEntity entity) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("f6a17af6", new Object[]{this, entity});
        }
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    public boolean hasKey(ThirdPartyCollectionEntity entity) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("8548a7c4", new Object[]{this, entity})).booleanValue();
        }
        // A null entity throws NullPointerException here. The key stays null until assignId sets
        // it after insert.
        return entity.getRowId() != null;
    }

    @Override
    public Object getKey(Object entity) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("67d875a6", new Object[]{this, entity});
        }
        // Throws ClassCastException if entity is not a ThirdPartyCollectionEntity. The same applies
        // to the other Object overloads below.
        return getKey((ThirdPartyCollectionEntity) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("22d20c4c", new Object[]{this, entity})).booleanValue();
        }
        return hasKey((ThirdPartyCollectionEntity) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("478b24d0", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        readEntity(cursor, (ThirdPartyCollectionEntity) entity, offset);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("441e1b46", new Object[]{this, cursor, new Integer(offset)});
        }
        return readRow(cursor, offset);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("9e9c8cd0", new Object[]{this, entity, new Long(rowId)});
        }
        return assignId((ThirdPartyCollectionEntity) entity, rowId);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("452e9e43", new Object[]{this, stmt, entity});
            return;
        }
        bindValues(stmt, (ThirdPartyCollectionEntity) entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f842aece", new Object[]{this, stmt, entity});
            return;
        }
        bindValues(stmt, (ThirdPartyCollectionEntity) entity);
    }

    public final Long assignId(ThirdPartyCollectionEntity entity, long rowId) {
        final IpChange $ipChange = ThirdPartyCollectionEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("244d5c10", new Object[]{this, entity, new Long(rowId)});
        }
        // For example, rowId 42 sets the entity's row id to 42L and the method returns 42 boxed as
        // a Long.
        entity.setRowId(Long.valueOf(rowId));
        return rowId;
    }

    /**
     * Matches no method name, so every call throws InstantReloadException whose message holds the
     * requested name, its hash code and this class's path.
     */
    public static Object ipc$super(ThirdPartyCollectionEntityDao dao, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/db/entity/ThirdPartyCollectionEntityDao"));
    }

}
