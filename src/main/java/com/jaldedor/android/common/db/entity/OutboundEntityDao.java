/*
 * Maps OutboundEntity objects to and from rows of the SQLite table "Outbound" for greenDAO,
 * covering table creation and removal, binding an entity's fields into insert and update
 * statements, and rebuilding entities from cursor rows. Writes bind eight 1-based parameters and
 * reads use cursor offsets 0 to 7 in the same column order, so both must change together with the
 * Properties ordinals and the CREATE statement. The ext object crosses the boundary as JSON text
 * through one shared converter. Every method except ipc$super first checks the static $ipChange
 * and, when it is set, forwards its arguments there and skips its own body.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.OutboundExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the "_id" column; a null key marks an entity not yet inserted.
 */
public class OutboundEntityDao extends AbstractDao<OutboundEntity, Long> {
    // Hot-patch dispatcher; when set, methods forward their calls to it.
    public static transient volatile IpChange $ipChange;

    /**
     * The SQL in createTable and dropTable spells this name out again, so renaming the table means
     * editing all three.
     */
    public static final String TABLENAME = "Outbound";

    /**
     * Properties of entity OutboundEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the cursor offset a column is read from
         * and is one less than its bind index; only Id is the primary key, and it lives in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerCode = new Property(1, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerName = new Property(2, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property WaybillNo = new Property(3, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        /**
         * Count is a primitive int, matching the NOT NULL column, so it is never bound or read as
         * null.
         */
        public final static Property Count = new Property(5, int.class, "count", false, "COUNT");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        /**
         * Ext is declared as a String here because the row holds JSON text, not the OutboundExt
         * object the entity carries.
         */
        public final static Property Ext = new Property(7, String.class, "ext", false, "EXT");
    }

    /**
     * One converter instance is shared by both bindValues overloads and both readEntity methods,
     * so the JSON written and the JSON parsed always go through the same code.
     */
    private final OutboundEntity.ExtJsonConverter extConverter = new OutboundEntity.ExtJsonConverter();

    public OutboundEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the DaoSession on to AbstractDao.
     */
    public OutboundEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Reading the volatile field into a local once means the null check and the dispatch use
        // the same value; instanceof is false for null, so with no dispatcher set the SQL below
        // runs.
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // For example, createTable(db, true) issues CREATE TABLE IF NOT EXISTS "Outbound" (...),
        // so it can run on every start, while false fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Outbound\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_CODE\" TEXT," + // 1: customerCode
                "\"CUSTOMER_NAME\" TEXT," + // 2: customerName
                "\"WAYBILL_NO\" TEXT," + // 3: waybillNo
                "\"TAG\" TEXT," + // 4: tag
                "\"COUNT\" INTEGER NOT NULL ," + // 5: count
                "\"USER_ID\" TEXT," + // 6: userId
                "\"EXT\" TEXT);"); // 7: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // With ifExists true this is DROP TABLE IF EXISTS "Outbound", which does nothing when the
        // table is absent; with false a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Outbound\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OutboundEntity entity) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ab925a98", new Object[]{this, stmt, entity});
            return;
        }
        // The statement is reused across entities, so clearing first turns every parameter left
        // unbound below into NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound stores NULL in "_id", which makes SQLite pick the next
        // AUTOINCREMENT value; updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each column takes its value from the getter read here, not from a getter named like the
        // column; the readEntity methods fill the matching setters.
        String customerCode = entity.getCode();
        if (customerCode != null) {
            stmt.bindString(2, customerCode);
        }
 
        String customerName = entity.getRemark();
        if (customerName != null) {
            stmt.bindString(3, customerName);
        }
 
        String waybillNo = entity.getNote();
        if (waybillNo != null) {
            stmt.bindString(4, waybillNo);
        }
 
        String tag = entity.getType();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
        // Count is bound on every call with no null check, which keeps the NOT NULL constraint
        // satisfied.
        stmt.bindLong(6, entity.getCount());
 
        String userId = entity.getTags();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        OutboundExt ext = entity.getExt();
        if (ext != null) {
            // A null ext leaves parameter 8 as NULL; otherwise the converter's JSON string is
            // stored.
            stmt.bindString(8, extConverter.toJson(ext));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, OutboundEntity entity) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9ab6ac9", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customerCode = entity.getCode();
        if (customerCode != null) {
            stmt.bindString(2, customerCode);
        }
 
        String customerName = entity.getRemark();
        if (customerName != null) {
            stmt.bindString(3, customerName);
        }
 
        String waybillNo = entity.getNote();
        if (waybillNo != null) {
            stmt.bindString(4, waybillNo);
        }
 
        String tag = entity.getType();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
        stmt.bindLong(6, entity.getCount());
 
        String userId = entity.getTags();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        OutboundExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(8, extConverter.toJson(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        // Offset 0 within the row is "_id"; a NULL there gives a null key rather than 0.
        return  (!cursor.isNull(offset + 0)) ? cursor.getLong(offset + 0) : null;
    }

    /** @inheritdoc */
    @Override
    public OutboundEntity readEntity(Cursor cursor, int offset) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (OutboundEntity) $ipChange.ipc$dispatch("c4ba9a05", new Object[]{this, cursor, new Integer(offset)});
        }
        // Constructor arguments are passed in column order, so with offset 3 the waybill column is
        // read from cursor index 6 and count from index 8.
        OutboundEntity entity = new OutboundEntity( //
            (cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0), // id
            (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1), // customerCode
            (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2), // customerName
            (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3), // waybillNo
            (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4), // tag
            cursor.getInt(offset + 5), // count
            (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6), // userId
            (cursor.isNull(offset + 7)) ? null : extConverter.fromJson(cursor.getString(offset + 7)) // ext
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OutboundEntity entity, int offset) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9cd4de30", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // This variant refills an existing entity in place through its setters, using the same
        // offsets as the constructor path above.
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setCode((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setRemark((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setNote((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setType((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.getInt(offset + 5));
        entity.setTags((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setExt((cursor.isNull(offset + 7)) ? null : extConverter.fromJson(cursor.getString(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(OutboundEntity entity, long rowId) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("34d470bd", new Object[]{this, entity, new Long(rowId)});
        }
        // The rowId SQLite assigned on insert becomes the entity's id, so a following update or
        // delete finds the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OutboundEntity entity) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("49be9ca9", new Object[]{this, entity});
        }
        // A null entity gives a null key here instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OutboundEntity entity) {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("2d232ff1", new Object[]{this, entity})).booleanValue();
        }
        // An entity counts as keyed as soon as its id is non-null, whether or not that row exists.
        return entity.getId() != null;
    }

    /** Hook used by the patch runtime for super calls; this class routes none, so it always throws. */
    public static Object ipc$super(OutboundEntityDao dao, String methodName, Object... args) throws InstantReloadException {
        // The discarded hashCode call still fails at once on a null methodName before the message
        // is built.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/db/entity/OutboundEntityDao"));
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange $ipChange = OutboundEntityDao.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this})).booleanValue();
        }
        // Returns a fixed true, which the dispatched path converts back from its Boolean.
        return true;
    }
    

}
