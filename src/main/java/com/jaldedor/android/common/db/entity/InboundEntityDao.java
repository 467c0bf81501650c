/*
 * Maps InboundEntity objects to rows of the SQLite table "Inbound" for the greenDAO AbstractDao
 * base class, which calls the overridden hooks while inserting, loading and keying rows. Writes go
 * through bindValues into bindEntity, which fills statement parameters 1 to 8. Reads go through
 * readEntity into loadEntity or fillEntity, which take cursor columns offset to offset+7 in the
 * same order as the Properties ordinals. The ext field is stored as text through the shared
 * extJsonConverter. Each method other than the constructors and ipc$super first checks the static
 * $ipChange hook; when the hook is set, the method hands its arguments to ipc$dispatch and returns
 * that result instead of running its own body.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedor.android.common.db.entity.ext.InboundExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Inbound".
 */
public class InboundEntityDao extends AbstractDao<InboundEntity, Long> {

    public static final String TABLENAME = "Inbound";
    /**
     * Static hook shared by all DAO instances and declared volatile, so a value set on one thread
     * is seen by the others. While it is null every method runs its own body. Once it holds an
     * IpChange, each guarded method forwards to ipc$dispatch with its own fixed string key and an
     * Object array, boxing primitives such as offset, rowId or ifNotExists.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * Entry point the IpChange hook may use to reach superclass methods. The switch has only a
     * default branch, so every call ends in an exception. For a non-null name that exception is an
     * InstantReloadException giving the requested string, its hash code and this class path.
     */
    public static Object ipc$super(InboundEntityDao instance, String s, Object... args) throws com.android.alibaba.ip.runtime.InstantReloadException {
        switch (s) {

            default:
            {
                throw new com.android.alibaba.ip.runtime.InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, s.hashCode(), "com/jaldedor/android/common/db/entity/InboundEntityDao"));
            }
        }
    }

    /**
     * With no hook installed this returns true, which tells the base class that entities may be
     * updated in place. With a hook, the Boolean from ipc$dispatch is unboxed instead.
     */
    @Override
    public final boolean isEntityUpdateable() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange
                ? ((Boolean) $ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this})).booleanValue()
                : true;
    }


    /**
     * Properties of entity InboundEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column offset read in loadEntity and fillEntity, and ordinal
         * plus one is the parameter index bound in bindEntity. Reordering these entries therefore
         * means changing both the bind and the read code.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property CustomerCode = new Property(1, String.class, "customerCode", false, "CUSTOMER_CODE");
        public static final Property CustomerName = new Property(2, String.class, "customerName", false, "CUSTOMER_NAME");
        public static final Property WaybillNo = new Property(3, String.class, "waybillNo", false, "WAYBILL_NO");
        public static final Property Tag = new Property(4, String.class, "tag", false, "TAG");
        /**
         * Count is the only primitive property and its column is NOT NULL. It is always bound, and
         * it is read with getInt, never mapped to null.
         */
        public static final Property Count = new Property(5, int.class, "count", false, "COUNT");
        public static final Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public static final Property Ext = new Property(7, String.class, "ext", false, "EXT");
    }

    /**
     * One converter per DAO. Both bindEntity overloads use it to turn InboundExt into column text,
     * and loadEntity and fillEntity use it to turn non-null text back into InboundExt.
     */
    private final com.jaldedor.android.common.db.entity.InboundEntity.ExtJsonConverter extJsonConverter = new com.jaldedor.android.common.db.entity.InboundEntity.ExtJsonConverter();

    public InboundEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also hands the owning DaoSession to the base class. Neither constructor consults
     * the hook.
     */
    public InboundEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "Inbound" (...),
        // so a call on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with _id left NULL gets the
        // next rowid, which updateKeyAfterInsert later copies into the entity. Every other column
        // except COUNT accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Inbound\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_CODE\" TEXT," + // 1: customerCode
                "\"CUSTOMER_NAME\" TEXT," + // 2: customerName
                "\"WAYBILL_NO\" TEXT," + // 3: waybillNo
                "\"TAG\" TEXT," + // 4: tag
                "\"COUNT\" INTEGER NOT NULL ," + // 5: count
                "\"USER_ID\" TEXT," + // 6: userId
                "\"EXT\" TEXT);"); // 7: ext
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // For example, ifExists false yields DROP TABLE "Inbound", which raises an SQLite error
        // when the table is absent. True yields DROP TABLE IF EXISTS "Inbound".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Inbound\"";
        db.execSQL(sql);
    }

    /**
     * Called by the base class with a greenDAO DatabaseStatement before an insert runs. It
     * delegates to bindEntity so the column mapping for this statement type is written only once.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, com.jaldedor.android.common.db.entity.InboundEntity entity) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("f842aece", new Object[]{this, stmt, entity});
            return;
        }
        bindEntity(stmt, entity);
    }

    public final void bindEntity(DatabaseStatement stmt, com.jaldedor.android.common.db.entity.InboundEntity entity) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("ab2a2489", new Object[]{this, stmt, entity});
            return;
        }
        // Statements can be reused, and a null field skips its bind below. Without this clear,
        // such a parameter would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns the key. A set id is written exactly
        // as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(2, customerCode);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(3, customerName);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(4, waybillNo);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
        // Bound unconditionally because the column is NOT NULL; for example a count of 3 is
        // written as integer 3 at parameter 6.
        stmt.bindLong(6, entity.getCount());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }

        InboundExt ext = entity.getExt();
        // ext is serialized only when present. A null ext leaves EXT NULL, which loadEntity and
        // fillEntity read back as null without calling the converter.
        if (ext != null) {
            stmt.bindString(8, extJsonConverter.serializeExt(ext));
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a raw Android SQLiteStatement. When a
     * column is added, both bindEntity bodies must change together.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, com.jaldedor.android.common.db.entity.InboundEntity entity) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("452e9e43", new Object[]{this, stmt, entity});
            return;
        }
        bindEntity(stmt, entity);
    }

    public final void bindEntity(SQLiteStatement stmt, com.jaldedor.android.common.db.entity.InboundEntity entity) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("f885ca38", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(2, customerCode);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(3, customerName);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(4, waybillNo);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
        stmt.bindLong(6, entity.getCount());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }

        InboundExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(8, extJsonConverter.serializeExt(ext));
        }
    }

    /**
     * Reads only the key column at offset. For example offset 0 gives _id from column 0, and a
     * NULL there gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (Long) $ipChange.ipc$dispatch("a2030576", new Object[]{this, cursor, new Integer(offset)}) : readNullableLong(cursor, offset + 0);
    }

    /**
     * isNull is checked before getLong, so a NULL column is reported as null rather than as
     * whatever getLong would return.
     */
    public Long readNullableLong(Cursor cursor, int columnIndex) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (Long) $ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(columnIndex)}) : cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
    }

    /**
     * Builds a new entity from the current cursor row. offset lets the same code read rows whose
     * entity columns start later in a wider cursor.
     */
    @Override
    public com.jaldedor.android.common.db.entity.InboundEntity readEntity(Cursor cursor, int offset) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (InboundEntity) $ipChange.ipc$dispatch("441e1b46", new Object[]{this, cursor, new Integer(offset)}) : loadEntity(cursor, offset);
    }

    /**
     * Passes columns to the InboundEntity constructor in ordinal order. With offset 2, for
     * example, _id comes from column 2, COUNT from column 7 and EXT from column 9. Text columns
     * map NULL to null, COUNT is read as int, and non-null EXT text goes through parseExt.
     */
    public InboundEntity loadEntity(Cursor cursor, int offset) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (InboundEntity) $ipChange.ipc$dispatch("6bd0a902", new Object[]{this, cursor, new Integer(offset)}) : new com.jaldedor.android.common.db.entity.InboundEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customerName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // waybillNo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
                cursor.getInt(offset + 5), // count
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
                cursor.isNull(offset + 7) ? null : extJsonConverter.parseExt(cursor.getString(offset + 7)) // ext
        );
    }

    /**
     * Overwrites an existing entity in place instead of allocating one, so an instance someone
     * already holds reflects the reloaded row.
     */
    @Override
    public void readEntity(Cursor cursor, com.jaldedor.android.common.db.entity.InboundEntity entity, int offset) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("478b24d0", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        fillEntity(cursor, entity, offset);
    }

    public void fillEntity(Cursor cursor, com.jaldedor.android.common.db.entity.InboundEntity entity, int offset) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("3138035", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Every field is assigned, nulls included, so no value from the entity's earlier state
        // survives. The column order matches loadEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWaybillNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExt(cursor.isNull(offset + 7) ? null : extJsonConverter.parseExt(cursor.getString(offset + 7)));
    }

    /**
     * After an insert the base class passes the new SQLite rowId. assignId writes it into the
     * entity and returns it; for example rowId 42 sets id to 42 and yields 42.
     */
    @Override
    public Long updateKeyAfterInsert(com.jaldedor.android.common.db.entity.InboundEntity entity, long rowId) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (Long) $ipChange.ipc$dispatch("9e9c8cd0", new Object[]{this, entity, new Long(rowId)}) : assignId(entity, rowId);
    }

    public final Long assignId(InboundEntity entity, long rowId) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Long) $ipChange.ipc$dispatch("aa311586", new Object[]{this, entity, new Long(rowId)});
        }
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's id, and getEntityId gives null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(com.jaldedor.android.common.db.entity.InboundEntity entity) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (Long) $ipChange.ipc$dispatch("67d875a6", new Object[]{this, entity}) : getEntityId(entity);
    }

    public Long getEntityId(InboundEntity entity) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Long) $ipChange.ipc$dispatch("4545bac0", new Object[]{this, entity});
        }
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * True once the entity has an id, whether set by the caller or assigned by
     * updateKeyAfterInsert. A new entity with a null id reports false.
     */
    @Override
    public boolean hasKey(InboundEntity entity) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? ((Boolean) $ipChange.ipc$dispatch("22d20c4c", new Object[]{this, entity})).booleanValue() : hasEntityId(entity);
    }

    public boolean hasEntityId(com.jaldedor.android.common.db.entity.InboundEntity entity) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = InboundEntityDao.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? ((Boolean) $ipChange.ipc$dispatch("a2ed098", new Object[]{this, entity})).booleanValue() : entity.getId() != null;
    }

}
