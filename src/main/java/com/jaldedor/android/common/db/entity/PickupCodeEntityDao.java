/*
 * Maps PickupCodeEntity objects to rows of the PickupCodeTable SQLite table for greenDAO's
 * AbstractDao. The static createTable and dropTable manage the schema, bindEntity writes an entity
 * into statement parameters 1 to 7, and buildEntity or fillEntity read those values back from a
 * cursor starting at a given column offset. The write and read paths share one fixed column order
 * (_id, UNION_CODE, PICKUP_MODEL, OWNER_CODE, START_CODE, RECORD_PICKUP_KEY, EXT), which must stay
 * in step with the Properties ordinals and the CREATE TABLE text. Apart from the constructors and
 * ipc$super, each method first checks the static $ipChange hook; when it is set, the method hands
 * its arguments to the hook and returns the hook's result instead of running its own body.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.PickupCodeExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "{@link com.jaldedor.android.common.db.entity.PickupCodeEntity}".
 */
public class PickupCodeEntityDao extends AbstractDao {

    /**
     * While this hook is null, every method runs its own body; when it is set, calls are forwarded
     * with a string id and an argument array, with primitives such as booleans, ints and longs
     * boxed.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Same name as the quoted table in createTable and dropTable, so all three must change
     * together.
     */
    public static final String TABLENAME = "PickupCodeTable";

    /**
     * Converter held by each DAO instance: toJson serializes ext for parameter 7 on write, and
     * parseExt rebuilds it from cursor column offset+6 on read.
     */
    private final PickupCodeEntity.ExtJsonConverter extJsonConverter = new PickupCodeEntity.ExtJsonConverter();

    /**
     * Properties of entity {@link com.jaldedor.android.common.db.entity.PickupCodeEntity}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 to 6 equal the cursor offsets used in buildEntity and fillEntity, and each is
         * one less than the statement parameter index used in bindEntity.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UnionCode = new Property(1, String.class, "unionCode", false, "UNION_CODE");
        /**
         * PICKUP_MODEL and START_CODE are NOT NULL integers, so bindEntity always binds them and
         * the read methods use getInt without a null check.
         */
        public static final Property PickupModel = new Property(2, int.class, "pickupModel", false, "PICKUP_MODEL");
        public static final Property OwnerCode = new Property(3, String.class, "ownerCode", false, "OWNER_CODE");
        public static final Property StartCode = new Property(4, int.class, "startCode", false, "START_CODE");
        public static final Property RecordPickupKey = new Property(5, String.class, "recordPickupKey", false, "RECORD_PICKUP_KEY");
        public static final Property Ext = new Property(6, String.class, "ext", false, "EXT");
    }

    public PickupCodeEntityDao(DaoConfig config) {
        super(config);
    }

    public PickupCodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true an existing table is left alone; with false, creating a table that
        // already exists makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves parameter 1
        // unbound lets SQLite choose the row id, which greenDAO then hands to
        // updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"PickupCodeTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNION_CODE\" TEXT," + // 1: unionCode
                "\"PICKUP_MODEL\" INTEGER NOT NULL ," + // 2: pickupModel
                "\"OWNER_CODE\" TEXT," + // 3: ownerCode
                "\"START_CODE\" INTEGER NOT NULL ," + // 4: startCode
                "\"RECORD_PICKUP_KEY\" TEXT," + // 5: recordPickupKey
                "\"EXT\" TEXT);"); // 6: ext
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PickupCodeTable\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f842aece", new Object[]{this, stmt, entity});
            return;
        }
        // The cast throws ClassCastException if greenDAO is handed any object that is not a
        // PickupCodeEntity.
        bindEntity(stmt, (PickupCodeEntity) entity);
    }

    public final void bindEntity(DatabaseStatement stmt, PickupCodeEntity entity) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("586e565f", new Object[]{this, stmt, entity});
            return;
        }
        // A reused statement keeps its previous parameters; clearing resets them all to NULL, so
        // nullable fields skipped below are stored as NULL rather than as the prior row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns a fresh id on insert.
            stmt.bindLong(1, id);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            // customerName goes into parameter 6, the RECORD_PICKUP_KEY column, which fillEntity
            // reads back at offset+5 into customerName.
            stmt.bindString(6, customerName);
        }
        // count is always bound into parameter 3, the PICKUP_MODEL column, read back at offset+2.
        stmt.bindLong(3, entity.getCount());

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            // waybillNo is stored in OWNER_CODE and read back at offset+3.
            stmt.bindString(4, waybillNo);
        }

        // status is stored in START_CODE and read back at offset+4.
        stmt.bindLong(5, entity.getStatus());

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            // pickupCode is stored in UNION_CODE, parameter 2, and read back at offset+1.
            stmt.bindString(2, pickupCode);
        }

        PickupCodeExt ext = entity.getExt();
        if (ext != null) {
            // A null ext leaves EXT as NULL, which the read methods turn back into a null ext
            // without calling parseExt.
            stmt.bindString(7, extJsonConverter.toJson(ext));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("452e9e43", new Object[]{this, stmt, entity});
            return;
        }
        bindEntity(stmt, (PickupCodeEntity) entity);
    }

    /**
     * Same parameter mapping as the DatabaseStatement overload but for Android's SQLiteStatement,
     * so both overloads must be edited together.
     */
    public final void bindEntity(SQLiteStatement stmt, PickupCodeEntity entity) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("94841e50", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(6, customerName);
        }
        stmt.bindLong(3, entity.getCount());

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(4, waybillNo);
        }

        stmt.bindLong(5, entity.getStatus());

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(2, pickupCode);
        }

        PickupCodeExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(7, extJsonConverter.toJson(ext));
        }
    }

    /**
     * The offset is the cursor column where this entity's columns begin; it is 0 for a plain query
     * on this table.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("a2030576", new Object[]{this, cursor, new Integer(offset)});
        }
        return readKeyFromCursor(cursor, offset);
    }

    public Long readKeyFromCursor(Cursor cursor, int offset) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        // The key is the first of the entity's columns, so with offset 3 column 3 is read; the
        // isNull check returns null instead of a number for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("441e1b46", new Object[]{this, cursor, new Integer(offset)});
        }
        return buildEntity(cursor, offset);
    }

    public PickupCodeEntity buildEntity(Cursor cursor, int offset) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (PickupCodeEntity) $ipChange.ipc$dispatch("c47d450c", new Object[]{this, cursor, new Integer(offset)});
        }
        // Values are passed to the constructor in column order 0 to 6; the two NOT NULL integer
        // columns need no null check.
        PickupCodeEntity entity = new PickupCodeEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unionCode
                cursor.getInt(offset + 2), // pickupModel
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownerCode
                cursor.getInt(offset + 4), // startCode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recordPickupKey
                cursor.isNull(offset + 6) ? null : extJsonConverter.parseExt(cursor.getString(offset + 6))
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("478b24d0", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        fillEntity(cursor, (PickupCodeEntity) entity, offset);
    }

    /**
     * Overwrites every field of an existing entity from the row, setting nullable fields to null
     * when their columns are NULL, so no old value survives.
     */
    public void fillEntity(Cursor cursor, PickupCodeEntity entity, int offset) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7266be09", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Reads UNION_CODE into pickupCode, mirroring parameter 2 in bindEntity.
        entity.setPickupCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setWaybillNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        // Reads RECORD_PICKUP_KEY into customerName, mirroring parameter 6 in bindEntity.
        entity.setCustomerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExt(cursor.isNull(offset + 6) ? null : extJsonConverter.parseExt(cursor.getString(offset + 6)));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("9e9c8cd0", new Object[]{this, entity, new Long(rowId)});
        }
        return assignKey((PickupCodeEntity) entity, rowId);
    }

    /**
     * Stores the SQLite row id in the entity after insert so that later updates and deletes by key
     * find the new row; for example, rowId 42 sets id to 42 and returns 42.
     */
    public final Long assignKey(PickupCodeEntity entity, long rowId) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("6a8e3984", new Object[]{this, entity, new Long(rowId)});
        }
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object getKey(Object entity) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("67d875a6", new Object[]{this, entity});
        }
        return getEntityKey((PickupCodeEntity) entity);
    }

    /**
     * Returns null both for a null entity and for an entity whose id has not yet been set.
     */
    public Long getEntityKey(PickupCodeEntity entity) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("b6d51f02", new Object[]{this, entity});
        }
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
    public boolean hasKey(Object entity) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("22d20c4c", new Object[]{this, entity});
        }
        return hasEntityKey((PickupCodeEntity) entity);
    }

    /**
     * True once the id is set, either by the caller before insert or by assignKey after it.
     */
    public boolean hasEntityKey(PickupCodeEntity entity) {
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("b91f2a78", new Object[]{this, entity});
        }
        return entity.getId() != null;
    }

    /**
     * Always throws InstantReloadException with the requested name, its hash code and this class's
     * path.
     */
    public static Object ipc$super(PickupCodeEntityDao dao, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/db/entity/PickupCodeEntityDao"));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations for this entity type.
        IpChange $ipChange = PickupCodeEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this});
        }
        return true;
    }

}
