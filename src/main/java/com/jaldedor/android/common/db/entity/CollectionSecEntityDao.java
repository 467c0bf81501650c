/*
 * Maps CollectionSecEntity objects to rows of the SQLite table "SecondaryCollection" through
 * greenDAO's AbstractDao, with a Long primary key. The static createTable and dropTable methods
 * manage the schema. The bindValues pair writes an entity's fields into insert and update
 * statements. readKey and both readEntity methods read cursor columns back into entities. Column
 * position is the contract that ties them together: Properties ordinal N is cursor column offset+N
 * and statement bind index N+1, and every method follows that order. The ext field is stored as a
 * JSON string through a converter owned by each DAO instance. Every method first checks the static
 * $ipChange hook and, when it is set, hands its arguments to that hook instead of running its own
 * body.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.CollectionExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SecondaryCollection".
 */
public class CollectionSecEntityDao extends AbstractDao<CollectionSecEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SecondaryCollection";
    /**
     * Static, so one hook serves all instances. When it is non-null, each method passes its
     * arguments to ipc$dispatch and returns that result, skipping its own body. volatile lets a
     * value set on one thread be seen by others. transient keeps it out of Java serialization.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Each DAO instance owns one converter. It turns a CollectionExt into the string bound at
     * index 18 and parses column offset+17 back into an object.
     */
    private final CollectionSecEntity.ExtJsonConverter extJsonConverter = new CollectionSecEntity.ExtJsonConverter();


    /**
     * Properties of entity CollectionSecEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal: the cursor column relative to offset, one
         * less than the bind index. For example, Ext has ordinal 17, is read from offset+17 and is
         * bound at 18. Id is the only primary key and maps to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerCode = new Property(2, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property WaybillNo = new Property(3, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        /**
         * Count and StartCode are primitive int fields backed by NOT NULL columns, so bindValues
         * always binds them, even when they are zero.
         */
        public final static Property Count = new Property(5, int.class, "count", false, "COUNT");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property PickupCode = new Property(7, String.class, "pickupCode", false, "PICKUP_CODE");
        public final static Property StartCode = new Property(8, int.class, "startCode", false, "START_CODE");
        public final static Property LogId = new Property(9, String.class, "logId", false, "LOG_ID");
        public final static Property BatchNo = new Property(10, String.class, "batchNo", false, "BATCH_NO");
        /**
         * The two boolean properties are stored as INTEGER 0 or 1. readEntity treats any nonzero
         * value as true.
         */
        public final static Property UpdateCustomerCode = new Property(11, boolean.class, "updateCustomerCode", false, "UPDATE_CUSTOMER_CODE");
        public final static Property DeleteWaybillSwitch = new Property(12, boolean.class, "deleteWaybillSwitch", false, "DELETE_WAYBILL_SWITCH");
        public final static Property NodeCode = new Property(13, String.class, "nodeCode", false, "NODE_CODE");
        public final static Property NodeName = new Property(14, String.class, "nodeName", false, "NODE_NAME");
        public final static Property UserId = new Property(15, String.class, "userId", false, "USER_ID");
        public final static Property ContractedAreaName = new Property(16, String.class, "contractedAreaName", false, "CONTRACTED_AREA_NAME");
        public final static Property Ext = new Property(17, String.class, "ext", false, "EXT");
    }

    /**
     * Builds a DAO without a session, so it cannot use session features that depend on a
     * DaoSession.
     */
    public CollectionSecEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to AbstractDao along with the table configuration.
     */
    public CollectionSecEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // This hook check is repeated at the top of every method below. A non-null hook replaces
        // the method body entirely.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // The trailing space matters. With ifNotExists true the statement reads CREATE TABLE IF
        // NOT EXISTS "SecondaryCollection" (...). Without the space the keywords would run into
        // the table name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must be declared in ordinal order, because readEntity reads by position.
        // AUTOINCREMENT on "_id" lets SQLite assign the key when the id is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SecondaryCollection\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_NAME\" TEXT," + // 1: customerName
                "\"CUSTOMER_CODE\" TEXT," + // 2: customerCode
                "\"WAYBILL_NO\" TEXT," + // 3: waybillNo
                "\"TAG\" TEXT," + // 4: tag
                "\"COUNT\" INTEGER NOT NULL ," + // 5: count
                "\"PHONE\" TEXT," + // 6: phone
                "\"PICKUP_CODE\" TEXT," + // 7: pickupCode
                "\"START_CODE\" INTEGER NOT NULL ," + // 8: startCode
                "\"LOG_ID\" TEXT," + // 9: logId
                "\"BATCH_NO\" TEXT," + // 10: batchNo
                "\"UPDATE_CUSTOMER_CODE\" INTEGER NOT NULL ," + // 11: updateCustomerCode
                "\"DELETE_WAYBILL_SWITCH\" INTEGER NOT NULL ," + // 12: deleteWaybillSwitch
                "\"NODE_CODE\" TEXT," + // 13: nodeCode
                "\"NODE_NAME\" TEXT," + // 14: nodeName
                "\"USER_ID\" TEXT," + // 15: userId
                "\"CONTRACTED_AREA_NAME\" TEXT," + // 16: contractedAreaName
                "\"EXT\" TEXT);");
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
        // With ifExists false this yields DROP TABLE "SecondaryCollection", which SQLite rejects
        // with an error if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SecondaryCollection\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f87dcaaf", new Object[]{this, stmt, entity});
            return;
        }
        // Statements can be reused, and a null field is simply skipped below. Clearing first makes
        // a skipped index NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, which means NULL. For an INTEGER PRIMARY KEY, SQLite then
            // generates a new row id, which updateKeyAfterInsert copies back into the entity.
            stmt.bindLong(1, id);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(2, customerName);
        }

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(3, customerCode);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(4, waybillNo);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
        // Always bound, because the column is NOT NULL and the field is a primitive with no null
        // case.
        stmt.bindLong(6, entity.getCount());

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(8, pickupCode);
        }
        stmt.bindLong(9, entity.getStartCode());

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(10, logId);
        }

        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(11, batchNo);
        }
        // Stores true as 1 and false as 0. readEntity reverses this with getShort(...) != 0.
        stmt.bindLong(12, entity.isUpdateCustomerCode() ? 1L : 0L);
        stmt.bindLong(13, entity.isDeleteWaybillSwitch() ? 1L : 0L);

        String nodeCode = entity.getNodeCode();
        if (nodeCode != null) {
            stmt.bindString(14, nodeCode);
        }

        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(15, nodeName);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }

        String contractedAreaName = entity.getContractedAreaName();
        if (contractedAreaName != null) {
            stmt.bindString(17, contractedAreaName);
        }
 
        // A null ext leaves column 18 NULL. Otherwise the JSON string from the converter is
        // stored, and readEntity parses it back with parseExt.
        CollectionExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(18, extJsonConverter.serializeExt(ext));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("232c311e", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(2, customerName);
        }

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(3, customerCode);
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

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(8, pickupCode);
        }
        stmt.bindLong(9, entity.getStartCode());

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(10, logId);
        }

        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(11, batchNo);
        }
        stmt.bindLong(12, entity.isUpdateCustomerCode() ? 1L : 0L);
        stmt.bindLong(13, entity.isDeleteWaybillSwitch() ? 1L : 0L);

        String nodeCode = entity.getNodeCode();
        if (nodeCode != null) {
            stmt.bindString(14, nodeCode);
        }

        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(15, nodeName);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }

        String contractedAreaName = entity.getContractedAreaName();
        if (contractedAreaName != null) {
            stmt.bindString(17, contractedAreaName);
        }

        CollectionExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(18, extJsonConverter.serializeExt(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long)ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionSecEntity readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionSecEntity)ipChange.ipc$dispatch("46fdf428", new Object[]{this, cursor, new Integer(offset)});
        }
        // The arguments go to the constructor in ordinal order, so adding or reordering a column
        // means changing this call, the table definition and Properties together. Nullable text
        // columns become null when SQL NULL. Int columns are read directly. Column offset+17 is
        // parsed into a CollectionExt only when it is not NULL.
        CollectionSecEntity entity = new CollectionSecEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customerCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // waybillNo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
                cursor.getInt(offset + 5), // count
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pickupCode
                cursor.getInt(offset + 8), // startCode
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // logId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // batchNo
                cursor.getShort(offset + 11) != 0, // updateCustomerCode
                cursor.getShort(offset + 12) != 0, // deleteWaybillSwitch
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nodeCode
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nodeName
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // contractedAreaName
                cursor.isNull(offset + 17) ? null : extJsonConverter.parseExt(cursor.getString(offset + 17)) //ext
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionSecEntity entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b2a27e8f", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // The offsets and null checks here match the constructor call above. A change to one must
        // be made to the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWaybillNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.getInt(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPickupCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartCode(cursor.getInt(offset + 8));
        entity.setLogId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBatchNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateCustomerCode(cursor.getShort(offset + 11) != 0);
        entity.setDeleteWaybillSwitch(cursor.getShort(offset + 12) != 0);
        entity.setNodeCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNodeName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContractedAreaName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // A NULL ext column sets ext to null. Any other value goes through the same parseExt used
        // by the constructor path.
        entity.setExt(cursor.isNull(offset + 17) ? null : extJsonConverter.parseExt(cursor.getString(offset + 17)));
    }

    @Override
    public final Long updateKeyAfterInsert(CollectionSecEntity entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long)ipChange.ipc$dispatch("119d1eac", new Object[]{this, entity, new Long(rowId)});
        }
        // Writes the database-assigned row id into the entity and returns the same value. For
        // example, rowId 42 sets getId() to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long)ipChange.ipc$dispatch("dd40f4da", new Object[]{this, entity});
        }
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("fa36027e", new Object[]{this, entity})).booleanValue();
        }
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this})).booleanValue();
        }
        return true;
    }

    public static Object ipc$super(CollectionSecEntityDao collectionSecEntityDao, String methodName, Object... args) throws InstantReloadException {
        // The switch has only a default branch, so every call throws InstantReloadException. The
        // message carries the requested method name, its hash code and this class's path.
        switch(methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/db/entity/CollectionSecEntityDao"}));
        }
    }

}
