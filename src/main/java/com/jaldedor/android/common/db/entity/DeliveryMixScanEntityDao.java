/*
 * Maps DeliveryMixScanEntity objects to rows of the SQLite table DeliveryMixScan for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindEntity writes an entity's fields
 * into statement slots 1 to 18, and readEntityFromCursor and fillEntity read the same 18 columns
 * back from a cursor starting at a given offset. The generic overrides cast their Object arguments
 * and delegate to these typed helpers. The column order in CREATE TABLE, the bind slots, the
 * cursor offsets and the Properties ordinals must stay aligned, and the EXT column holds a
 * DeliveryMixExt stored as JSON text through one shared converter.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.DeliveryMixExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "DeliveryMixScan".
*/
public class DeliveryMixScanEntityDao extends AbstractDao {

    /**
     * Static hook tested at the top of every method here; while it is null the instanceof test is
     * false and the method runs its own body, otherwise ipc$dispatch gets a fixed key string plus
     * the receiver (for instance methods) and the boxed arguments, and its result replaces the
     * body's.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TABLENAME = "DeliveryMixScan";
    /**
     * One converter per DAO instance serves both directions for EXT: toJsonString when binding and
     * parseExt when reading, so the two must agree on the JSON format.
     */
    private final DeliveryMixScanEntity.ExtJsonConverter extJsonConverter = new DeliveryMixScanEntity.ExtJsonConverter()
    ;

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("452e9e43", new Object[]{this, stmt, entity});
            return;
        }
        // greenDAO hands entities in as Object; passing anything other than a
        // DeliveryMixScanEntity fails here with a ClassCastException before any slot is bound.
        bindEntity(stmt, (DeliveryMixScanEntity) entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("f842aece", new Object[]{this, stmt, entity});
            return;
        }
        // Same delegation as the SQLiteStatement overload, going through the DatabaseStatement
        // wrapper instead.
        bindEntity(stmt, (DeliveryMixScanEntity) entity);
    }

    @Override
    public Object getKey(Object entity) {
        if (($ipChange instanceof IpChange)) {
            return $ipChange.ipc$dispatch("67d875a6", new Object[]{this, entity});
        }
        // getEntityId returns null for a null entity, so getKey(null) yields null rather than
        // throwing.
        return getEntityId((DeliveryMixScanEntity) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        if (($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange.ipc$dispatch("22d20c4c", new Object[]{this, entity}))
            .booleanValue();
        }
        // Unlike getKey, this path dereferences the entity in hasEntityId, so a null argument
        // throws a NullPointerException.
        return hasEntityId((DeliveryMixScanEntity) entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        if (($ipChange instanceof IpChange)) {
            return $ipChange.ipc$dispatch("441e1b46", new Object[]{this, cursor, new Integer(offset)});
        }
        // offset is the cursor index of the _id column; the other 17 columns are read from the
        // following indices, which lets this row sit after other columns in a wider result.
        return readEntityFromCursor(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("478b24d0", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Overwrites every field of the given instance, id included, instead of allocating a new
        // entity.
        fillEntity(cursor, (DeliveryMixScanEntity) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        if (($ipChange instanceof IpChange)) {
            return $ipChange.ipc$dispatch("a2030576", new Object[]{this, cursor, new Integer(offset)});
        }
        // Reads only the _id column at offset, leaving the rest of the row untouched.
        return readPrimaryKey(cursor, offset);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        if (($ipChange instanceof IpChange)) {
            return $ipChange.ipc$dispatch("9e9c8cd0", new Object[]{this, entity, new Long(rowId)});
        }
        // Stores the rowid SQLite assigned into the entity and returns it, so an entity inserted
        // with a null id comes back holding its AUTOINCREMENT key.
        return setEntityId((DeliveryMixScanEntity) entity, rowId);
    }

    public DeliveryMixScanEntityDao(DaoConfig config) {
        super(config);
    }

    public DeliveryMixScanEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     *
     * @param db             the database to create the table in
     * @param ifNotExists    whether to add "IF NOT EXISTS" to the statement
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DeliveryMixScan"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes cursor positions 0 to 17 and bind slots 1 to 18 used below.
        // Booleans and START_CODE are INTEGER NOT NULL, which is why the bind code always writes
        // them, and a NULL _id on insert lets SQLite pick the next AUTOINCREMENT key.
        db.execSQL("CREATE TABLE " + constraint
        + "\"DeliveryMixScan\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
        + "\"LOG_ID\" TEXT," + "\"WAYBILL_NO\" TEXT,"
        + "\"CUSTOMER_CODE\" TEXT," + "\"CUSTOMER_NAME\" TEXT,"
        + "\"RECEIVER_NAME\" TEXT," + "\"RECEIVER_PHONE\" TEXT,"
        + "\"TAG\" TEXT,"
        + "\"UPDATE_CUSTOMER_CODE\" INTEGER NOT NULL ,"
        + "\"DELETE_WAYBILL_SWITCH\" INTEGER NOT NULL ,"
        + "\"OPERATION_UNION_CODE\" TEXT,"
        + "\"PICKUP_CODE\" TEXT,"
        + "\"START_CODE\" INTEGER NOT NULL ,"
        + "\"BATCH_NO\" TEXT,"
        + "\"USER_ID\" TEXT,"
        + "\"RFID\" TEXT," + "\"IS_NEW_RECEIVER\" INTEGER NOT NULL ,"
        + "\"EXT\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     *
     * @param db       the database to drop the table from
     * @param ifExists whether to add "IF EXISTS" to the statement
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // For example ifExists false gives DROP TABLE "DeliveryMixScan", which fails when the
        // table is absent; true makes that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
        + "\"DeliveryMixScan\"";
        db.execSQL(sql);
    }

    /**
     * Slot numbers are one-based and equal the Properties ordinal plus one, e.g. WAYBILL_NO
     * (ordinal 2) is slot 3.
     */
    public final void bindEntity(DatabaseStatement stmt, DeliveryMixScanEntity entity) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("680c881d", new Object[]{this, stmt, entity});
            return;
        }
        // Null fields are skipped rather than bound, so every slot is reset to NULL first; without
        // this a reused statement would carry the previous entity's value into any column that is
        // null now.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so an insert lets SQLite assign the key that
        // updateKeyAfterInsert later copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(2, logId);
        }
        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(3, waybillNo);
        }
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(4, customerCode);
        }
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(6, receiverName);
        }
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(7, receiverPhone);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
        // Booleans are written as 1 or 0 to satisfy the NOT NULL columns; the readers turn any
        // nonzero value back into true.
        stmt.bindLong(9, entity.getUpdateCustomerCode() ? 1L : 0L);
        stmt.bindLong(10, entity.getDeleteWaybillSwitch() ? 1L : 0L);
        String operationUnionCode = entity.getOperationUnionCode();
        if (operationUnionCode != null) {
            stmt.bindString(11, operationUnionCode);
        }
        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(12, pickupCode);
        }
        // startCode is a primitive int widened to long and always bound, matching the NOT NULL
        // START_CODE column.
        stmt.bindLong(13, (long) entity.getStartCode());
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(14, batchNo);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }
        String rfid = entity.getRfid();
        if (rfid != null) {
            stmt.bindString(16, rfid);
        }
        stmt.bindLong(17, entity.getIsNewReceiver() ? 1L : 0L);
        // A null ext leaves EXT as NULL, which the readers turn back into a null ext without
        // calling the parser.
        DeliveryMixExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(18, extJsonConverter.toJsonString(ext));
        }
    }

    /**
     * Same steps and slot numbers as the DatabaseStatement overload; a column change has to be
     * made in both versions.
     */
    public final void bindEntity(SQLiteStatement stmt, DeliveryMixScanEntity entity) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a0bb0ecc", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(2, logId);
        }
        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(3, waybillNo);
        }
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(4, customerCode);
        }
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(6, receiverName);
        }
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(7, receiverPhone);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
        stmt.bindLong(9, entity.getUpdateCustomerCode() ? 1L : 0L);
        stmt.bindLong(10, entity.getDeleteWaybillSwitch() ? 1L : 0L);
        String operationUnionCode = entity.getOperationUnionCode();
        if (operationUnionCode != null) {
            stmt.bindString(11, operationUnionCode);
        }
        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(12, pickupCode);
        }
        stmt.bindLong(13, (long) entity.getStartCode());
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(14, batchNo);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }
        String rfid = entity.getRfid();
        if (rfid != null) {
            stmt.bindString(16, rfid);
        }
        stmt.bindLong(17, entity.getIsNewReceiver() ? 1L : 0L);
        DeliveryMixExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(18, extJsonConverter.toJsonString(ext));
        }
    }

    public Long readPrimaryKey(Cursor cursor, int offset) {
        if (($ipChange instanceof IpChange)) {
            return (Long) $ipChange
            .ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        // Checking isNull first returns null for a NULL key instead of the 0 that getLong would
        // give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public DeliveryMixScanEntity readEntityFromCursor(Cursor cursor, int offset) {
        if (($ipChange instanceof IpChange)) {
            return (DeliveryMixScanEntity) $ipChange
            .ipc$dispatch("2ec2bb96", new Object[]{this, cursor, new Integer(offset)});
        }
        // Arguments follow the column order of the entity's 18-argument constructor, reading index
        // offset plus ordinal. Nullable text columns become null when NULL, while the NOT NULL
        // boolean and int columns are read directly, with booleans decoded from getShort as
        // nonzero means true.
        DeliveryMixScanEntity entity = new DeliveryMixScanEntity(
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
        cursor.getShort(offset + 8) != 0,
        cursor.getShort(offset + 9) != 0,
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
        cursor.getInt(offset + 12),
        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
        cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
        cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
        cursor.getShort(offset + 16) != 0,
        cursor.isNull(offset + 17)
        ? null
        : extJsonConverter.parseExt(cursor.getString(offset + 17)));
        // The result is a new instance built from the row alone; nothing is cached here.
        return entity;
    }

    /**
     * Mirrors readEntityFromCursor using setters, so the two methods must change together when a
     * column is added or moved.
     */
    public void fillEntity(Cursor cursor, DeliveryMixScanEntity entity, int offset) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("f54cc421", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaybillNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiverName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceiverPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // No isNull check is needed for these columns because the schema declares them NOT NULL; a
        // stored 1 gives true and 0 gives false.
        entity.setUpdateCustomerCode(cursor.getShort(offset + 8) != 0);
        entity.setDeleteWaybillSwitch(cursor.getShort(offset + 9) != 0);
        entity.setOperationUnionCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPickupCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStartCode(cursor.getInt(offset + 12));
        entity.setBatchNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRfid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsNewReceiver(cursor.getShort(offset + 16) != 0);
        // parseExt runs only on non-NULL text, so an empty EXT column never reaches the converter.
        entity.setExt(cursor.isNull(offset + 17)
        ? null
        : extJsonConverter.parseExt(cursor.getString(offset + 17)));
    }

    /**
     * The long parameter is the new rowid; it is boxed into the entity's Long id and returned so
     * the caller gets the same key back.
     */
    public final Long setEntityId(DeliveryMixScanEntity entity, long object) {
        if (($ipChange instanceof IpChange)) {
            return (Long) $ipChange
            .ipc$dispatch("9fd3e51a", new Object[]{this, entity, new Long(object)});
        }
        entity.setId(object);
        return object;
    }

    public Long getEntityId(DeliveryMixScanEntity entity) {
        if (($ipChange instanceof IpChange)) {
            return (Long) $ipChange
            .ipc$dispatch("8700a8ac", new Object[]{this, entity});
        }
        // Tolerates a null entity by returning null, unlike hasEntityId, which dereferences its
        // argument.
        if (entity != null) {
            return entity.getId();
        }
        else {
            return null;
        }
    }

    public boolean hasEntityId(DeliveryMixScanEntity entity) {
        if (($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange
            .ipc$dispatch("dc95f92c", new Object[]{this, entity})).booleanValue();
        }
        // True once an id is present, for example after an insert has passed through setEntityId.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        if (($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this}))
            .booleanValue();
        }
        // A constant answer; only the hook above can change it.
        return true;
    }

    /**
     * Properties of entity DeliveryMixScanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Each Property pairs an ordinal (its cursor offset and bind slot minus one) with the Java
         * field name and SQL column name; Id alone is flagged as primary key and maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LogId = new Property(1, String.class, "logId", false, "LOG_ID");
        public final static Property WaybillNo = new Property(2, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property CustomerCode = new Property(3, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerName = new Property(4, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property ReceiverName = new Property(5, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(6, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property Tag = new Property(7, String.class, "tag", false, "TAG");
        /**
         * Booleans are typed boolean.class here even though the table stores them as INTEGER 0 or
         * 1.
         */
        public final static Property UpdateCustomerCode = new Property(8, boolean.class, "updateCustomerCode", false, "UPDATE_CUSTOMER_CODE");
        public final static Property DeleteWaybillSwitch = new Property(9, boolean.class, "deleteWaybillSwitch", false, "DELETE_WAYBILL_SWITCH");
        public final static Property OperationUnionCode = new Property(10, String.class, "operationUnionCode", false, "OPERATION_UNION_CODE");
        public final static Property PickupCode = new Property(11, String.class, "pickupCode", false, "PICKUP_CODE");
        /**
         * The only int property, bound and read as a plain integer with no null handling.
         */
        public final static Property StartCode = new Property(12, int.class, "startCode", false, "START_CODE");
        public final static Property BatchNo = new Property(13, String.class, "batchNo", false, "BATCH_NO");
        public final static Property UserId = new Property(14, String.class, "userId", false, "USER_ID");
        public final static Property Rfid = new Property(15, String.class, "rfid", false, "RFID");
        public final static Property IsNewReceiver = new Property(16, boolean.class, "isNewReceiver", false, "IS_NEW_RECEIVER");
        /**
         * Typed String.class because the column holds the JSON text, although the entity field
         * itself is a DeliveryMixExt.
         */
        public final static Property Ext = new Property(17, String.class, "ext", false, "EXT");
    }

    public static Object ipc$super(DeliveryMixScanEntityDao instance, String s, Object... objects) throws InstantReloadException {
        // The hash code computed here is discarded; for any name the method falls through to the
        // throw, so it never returns a value.
        s.hashCode();
        // The message carries the requested name, its hash code and this class's path, so the
        // failing lookup can be identified from the exception alone.
        throw new InstantReloadException(
        String.format("String switch could not find '%s' with hashcode %s in %s",
        s, Integer.valueOf(s.hashCode()),
        "com/jaldedor/android/common/db/entity/DeliveryMixScanEntityDao"));
    }

}
