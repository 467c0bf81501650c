/*
 * Maps DeliveryEntity objects to rows of the Delivery SQLite table for greenDAO's AbstractDao: it
 * creates and drops the table, binds an entity's fields into insert or update statements, and
 * rebuilds entities from cursor rows. The column order is fixed in three places that must stay in
 * step: the Properties ordinals, the CREATE TABLE column list, and the bind indexes and cursor
 * offsets. Bind index is ordinal plus one, and cursor column is offset plus ordinal. The
 * Object-typed overrides at the end cast and forward to the typed methods above, and every method
 * first checks the shared static $ipChange.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.DeliveryExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeliveryEntityDao extends AbstractDao {
    /**
     * Shared by all instances. While it is null, every method runs its own body. Once it is set,
     * each method passes its arguments to ipc$dispatch under a fixed key and returns that result
     * instead.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TABLENAME = "Delivery";

    /**
     * Properties of entity DeliveryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag, and maps to column _id. Each
         * ordinal N here is bind index N+1 in bindEntity and cursor column offset+N in the read
         * methods, so adding or reordering a property means changing all of them together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property WaybillNo = new Property(2, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property WaybillId = new Property(5, String.class, "waybillId", false, "WAYBILL_ID");
        /**
         * Count, UpdateCustomerCode and DeleteWaybillSwitch use primitive types, so their columns
         * are NOT NULL and they are always bound, never skipped as null.
         */
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
        public final static Property CustomerCode = new Property(7, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property LogId = new Property(9, String.class, "logId", false, "LOG_ID");
        public final static Property BatchNo = new Property(10, String.class, "batchNo", false, "BATCH_NO");
        public final static Property UpdateCustomerCode = new Property(11, boolean.class, "updateCustomerCode", false, "UPDATE_CUSTOMER_CODE");
        public final static Property DeleteWaybillSwitch = new Property(12, boolean.class, "deleteWaybillSwitch", false, "DELETE_WAYBILL_SWITCH");
        public final static Property OperationUnionCode = new Property(13, String.class, "operationUnionCode", false, "OPERATION_UNION_CODE");
        /**
         * Ext keeps the entity's DeliveryExt as text, converted through extJsonConverter when
         * writing and when reading.
         */
        public final static Property Ext = new Property(14, String.class, "ext", false, "EXT");
    }

    /**
     * One converter per DAO instance, shared by both bindEntity overloads and both read paths for
     * the ext column.
     */
    private final DeliveryEntity.ExtJsonConverter extJsonConverter = new DeliveryEntity.ExtJsonConverter();

    public DeliveryEntityDao(DaoConfig config) {
        super(config);
    }

    public DeliveryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table does nothing. With false, a second call fails in the database because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order. Because _id is AUTOINCREMENT, a row
        // inserted with a NULL id gets a fresh, increasing key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"Delivery\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_NAME\" TEXT," + // 1: customerName
                "\"WAYBILL_NO\" TEXT," + // 2: waybillNo
                "\"PHONE\" TEXT," + // 3: phone
                "\"TAG\" TEXT," + // 4: tag
                "\"WAYBILL_ID\" TEXT," + // 5: waybillId
                "\"COUNT\" INTEGER NOT NULL ," + // 6: count
                "\"CUSTOMER_CODE\" TEXT," + // 7: customerCode
                "\"USER_ID\" TEXT," + // 8: userId
                "\"LOG_ID\" TEXT," + // 9: logId
                "\"BATCH_NO\" TEXT," + // 10: batchNo
                "\"UPDATE_CUSTOMER_CODE\" INTEGER NOT NULL ," + // 11: updateCustomerCode
                "\"DELETE_WAYBILL_SWITCH\" INTEGER NOT NULL ," + // 12: deleteWaybillSwitch
                "\"OPERATION_UNION_CODE\" TEXT," + // 13: operationUnionCode
                "\"EXT\" TEXT);"); // 14: ext
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // For example, ifExists true gives DROP TABLE IF EXISTS "Delivery", which does nothing
        // when the table is absent; false makes that case an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Delivery\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement with the entity's fields for an insert or update. Statement
     * parameters are 1-based, so each bind index is the property ordinal plus one, e.g. count with
     * ordinal 6 is bound at 7.
     */
    public final void bindEntity(DatabaseStatement stmt, DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e1710e14", new Object[]{this, stmt, entity});
            return;
        }
        // Clearing first matters because statements are reused. A null field is skipped rather
        // than bound, and without this step it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so it is inserted as NULL and the AUTOINCREMENT key is
        // assigned by the database. The new key then reaches the entity through
        // updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(2, customerName);
        }
 
        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(3, waybillNo);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
 
        String waybillId = entity.getWaybillId();
        if (waybillId != null) {
            stmt.bindString(6, waybillId);
        }
        // Count is an int, so it is bound on every call; a count of 0 is stored as 0, not as NULL.
        stmt.bindLong(7, entity.getCount());
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(8, customerCode);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(10, logId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(11, batchNo);
        }
        // Booleans are stored as 1 or 0 in INTEGER NOT NULL columns. The read methods turn any
        // non-zero value back into true.
        stmt.bindLong(12, entity.isUpdateCustomerCode() ? 1L: 0L);
        stmt.bindLong(13, entity.isDeleteWaybillSwitch() ? 1L: 0L);
 
        String operationUnionCode = entity.getOperationUnionCode();
        if (operationUnionCode != null) {
            stmt.bindString(14, operationUnionCode);
        }
 
        DeliveryExt ext = entity.getExt();
        // A null ext leaves parameter 15 NULL. Otherwise the converter's text form is stored, and
        // the read methods pass it back through fromJson.
        if (ext != null) {
            stmt.bindString(15, extJsonConverter.toJson(ext));
        }
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. The two copies must be changed together when a column is added or moved.
     */
    public final void bindEntity(SQLiteStatement stmt, DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3f8a1e45", new Object[]{this, stmt, entity});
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
 
        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(3, waybillNo);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
 
        String waybillId = entity.getWaybillId();
        if (waybillId != null) {
            stmt.bindString(6, waybillId);
        }
        stmt.bindLong(7, entity.getCount());
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(8, customerCode);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(10, logId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(11, batchNo);
        }
        stmt.bindLong(12, entity.isUpdateCustomerCode() ? 1L: 0L);
        stmt.bindLong(13, entity.isDeleteWaybillSwitch() ? 1L: 0L);
 
        String operationUnionCode = entity.getOperationUnionCode();
        if (operationUnionCode != null) {
            stmt.bindString(14, operationUnionCode);
        }
 
        DeliveryExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, extJsonConverter.toJson(ext));
        }
    }

    /**
     * Reads the primary key from the first column of the row slice that starts at offset. A NULL
     * _id yields null, not a number.
     */
    public Long readKeyValue(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /**
     * Builds a new entity from columns offset through offset+14, passed to the constructor in
     * ordinal order. For example, with offset 0 the ext text comes from column 14, and with offset
     * 3 it would come from column 17.
     */
    public DeliveryEntity readEntityValue(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DeliveryEntity) ipChange.ipc$dispatch("3067fc81", new Object[]{this, cursor, new Integer(offset)});
        }
        // Nullable columns are checked with isNull first so they become null. Count and the two
        // flags are read directly because their columns are NOT NULL, and getShort(...) != 0 maps
        // 1 to true and 0 to false. The converter only sees non-NULL ext text.
        DeliveryEntity entity = new DeliveryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waybillNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // waybillId
            cursor.getInt(offset + 6), // count
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customerCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // logId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // batchNo
            cursor.getShort(offset + 11) != 0, // updateCustomerCode
            cursor.getShort(offset + 12) != 0, // deleteWaybillSwitch
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // operationUnionCode
            cursor.isNull(offset + 14) ? null : extJsonConverter.fromJson(cursor.getString(offset + 14)) // ext
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset. It uses the same
     * offsets and null rules as readEntityValue, so the two methods must stay in step.
     */
    public void readEntityFields(Cursor cursor, DeliveryEntity entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("22cc9a34", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaybillNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWaybillId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setCustomerCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBatchNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateCustomerCode(cursor.getShort(offset + 11) != 0);
        entity.setDeleteWaybillSwitch(cursor.getShort(offset + 12) != 0);
        entity.setOperationUnionCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExt(cursor.isNull(offset + 14) ? null : extJsonConverter.fromJson(cursor.getString(offset + 14)));
     }
    
    /**
     * Receives the row id the database returned for an insert. Because _id is an INTEGER PRIMARY
     * KEY, that row id is the key, so it is written into the entity's id and returned boxed.
     */
    public final Long updateKeyAfterInsert(DeliveryEntity entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("c734ac39", new Object[]{this, entity, new Long(rowId)});
        }
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }
    
    /**
     * Returns the entity's id. The result is null both when the entity itself is null and when its
     * id has never been set.
     */
    public Long getKeyValue(DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("1ceb01ad", new Object[]{this, entity});
        }
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKeyValue, this calls entity.getId() with no null check, so the entity must not be
     * null. It returns false for an entity whose id is still unset.
     */
    public boolean hasKeyValue(DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("6301e36d", new Object[]{this, entity})).booleanValue();
        }
        return entity.getId() != null;
    }

    /**
     * Always ends in an exception. A null s throws from hashCode first; any other string is
     * reported, with its hash and this class's path, in an InstantReloadException, because no name
     * is ever matched.
     */
    public static Object ipc$super(DeliveryEntityDao dao, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/db/entity/DeliveryEntityDao"));
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this})).booleanValue();
        }
        // Returning true reports that existing entities can be refilled in place, which
        // readEntity(Cursor, Object, int) does through readEntityFields.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Object getKey(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("67d875a6", new Object[]{this, entity});
        }
        // The Object-typed overrides from here on cast to DeliveryEntity and forward to the typed
        // methods above. Passing an object of another type fails with ClassCastException.
        return getKeyValue((DeliveryEntity) entity);
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("22d20c4c", new Object[]{this, entity})).booleanValue();
        }
        return hasKeyValue((DeliveryEntity) entity);
    }

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("441e1b46", new Object[]{this, cursor, new Integer(offset)});
        }
        return readEntityValue(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("478b24d0", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        readEntityFields(cursor, (DeliveryEntity) entity, offset);
    }

    /** @inheritdoc */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("a2030576", new Object[]{this, cursor, new Integer(offset)});
        }
        return readKeyValue(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("9e9c8cd0", new Object[]{this, entity, new Long(rowId)});
        }
        return updateKeyAfterInsert((DeliveryEntity) entity, rowId);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("452e9e43", new Object[]{this, stmt, entity});
            return;
        }
        // Each bindValues overload forwards to the bindEntity overload that matches its statement
        // type, so both insert paths share one column layout.
        bindEntity(stmt, (DeliveryEntity) entity);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f842aece", new Object[]{this, stmt, entity});
            return;
        }
        bindEntity(stmt, (DeliveryEntity) entity);
    }

}
