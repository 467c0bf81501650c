/*
 * Maps DeliveryHomeEntity objects to rows of the SQLite table DeliveryHome and back, on top of
 * greenDAO's AbstractDao. Writes go through bindValues, which copies the thirteen fields into
 * statement slots 1 to 13. Reads go through readRow, readEntity and readId, which take columns
 * from a cursor starting at a given offset. The untyped overrides hand their Object arguments to
 * the typed methods, so the base class can drive them generically. Every method except the
 * constructors and ipc$super first checks the shared static $ipChange field and, when it holds an
 * IpChange, forwards its arguments to ipc$dispatch and returns that result instead of running its
 * own body.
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
 * DAO for table "DeliveryHome".
 */
public class DeliveryHomeEntityDao extends AbstractDao {

    /**
     * Shared by all instances and by the static methods. While it is null, or holds anything that
     * is not an IpChange, each method runs its own body. When it is set, the method's arguments go
     * to ipc$dispatch under a per-method string key, with this first for instance methods and no
     * this for static ones.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Always throws InstantReloadException, whose message names the requested string, its hash
     * code and this class's path; no name is ever matched here.
     */
    public static Object ipc$super(DeliveryHomeEntityDao deliveryHomeEntityDao, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/jaldedor/android/common/db/entity/DeliveryHomeEntityDao"));
    }

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DeliveryHome";

    /**
     * Properties of entity DeliveryHomeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset that readRow reads, and the bind slot is the
         * ordinal plus one. Id is the only property flagged as key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerCode = new Property(2, String.class, "customerCode", false, "CUSTOMER_CODE");
        /**
         * Example: WaybillNo has ordinal 3, so readRow reads it at cursor column offset + 3 and
         * bindValues binds it at slot 4.
         */
        public final static Property WaybillNo = new Property(3, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property WaybillId = new Property(4, String.class, "waybillId", false, "WAYBILL_ID");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property ReceiverPhone = new Property(6, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property PickupCode = new Property(7, String.class, "pickupCode", false, "PICKUP_CODE");
        public final static Property LogId = new Property(8, String.class, "logId", false, "LOG_ID");
        public final static Property BatchNo = new Property(9, String.class, "batchNo", false, "BATCH_NO");
        public final static Property Tag = new Property(10, String.class, "tag", false, "TAG");
        public final static Property DeliveryMan = new Property(11, String.class, "deliveryMan", false, "DELIVERY_MAN");
        public final static Property RelationTag = new Property(12, String.class, "relationTag", false, "RELATION_TAG");
    }

    // Untyped overrides that delegate to the typed methods below.

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("452e9e43", new Object[]{this, stmt, entity});
            return;
        }
        // Casts and defers to the typed SQLiteStatement overload; an entity of any other class
        // throws ClassCastException.
        bindValues(stmt, (DeliveryHomeEntity) entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f842aece", new Object[]{this, stmt, entity});
            return;
        }
        // Same as the overload above but for greenDAO's DatabaseStatement wrapper; both typed
        // overloads bind identically.
        bindValues(stmt, (DeliveryHomeEntity) entity);
    }

    @Override
    public Object getKey(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("67d875a6", new Object[]{this, entity});
        }
        // A null entity survives the cast, and the typed getKey then returns a null key.
        return getKey((DeliveryHomeEntity) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("22d20c4c", new Object[]{this, entity})).booleanValue();
        }
        // The typed hasKey reports true exactly when the entity's id is non-null.
        return hasKey((DeliveryHomeEntity) entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The offset is boxed into an Integer because ipc$dispatch takes only an Object array.
            return ipChange.ipc$dispatch("441e1b46", new Object[]{this, cursor, new Integer(offset)});
        }
        // Builds a new instance through readRow rather than filling an existing one.
        return readRow(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("478b24d0", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Overwrites every field of the given instance from the cursor, through the typed
        // readEntity.
        readEntity(cursor, (DeliveryHomeEntity) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a2030576", new Object[]{this, cursor, new Integer(offset)});
        }
        // Reads only the key column at offset, so a row's id can be obtained without building an
        // entity.
        return readId(cursor, offset);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("9e9c8cd0", new Object[]{this, entity, new Long(rowId)});
        }
        // The typed version stores rowId into the entity and returns it boxed as a Long.
        return updateKeyAfterInsert((DeliveryHomeEntity) entity, rowId);
    }

    public DeliveryHomeEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors only forward to AbstractDao; this one also hands over the DaoSession given
     * by the caller.
     */
    public DeliveryHomeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The method is static, so the dispatch array carries only db and the boxed flag, with
            // no this.
            ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table already exists. With false, SQLite raises an error if
        // DeliveryHome already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite uses it as the rowid and assigns it
        // when an insert leaves it NULL. The other twelve columns are nullable TEXT, in the same
        // order as Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"DeliveryHome\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_NAME\" TEXT," + // 1: customerName
                "\"CUSTOMER_CODE\" TEXT," + // 2: customerCode
                "\"WAYBILL_NO\" TEXT," + // 3: waybillNo
                "\"WAYBILL_ID\" TEXT," + // 4: waybillId
                "\"USER_ID\" TEXT," + // 5: userId
                "\"RECEIVER_PHONE\" TEXT," + // 6: receiverPhone
                "\"PICKUP_CODE\" TEXT," + // 7: pickupCode
                "\"LOG_ID\" TEXT," + // 8: logId
                "\"BATCH_NO\" TEXT," + // 9: batchNo
                "\"TAG\" TEXT," + // 10: tag
                "\"DELIVERY_MAN\" TEXT," + // 11: deliveryMan
                "\"RELATION_TAG\" TEXT);"); // 12: relationTag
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
        // Example: ifExists true gives DROP TABLE IF EXISTS "DeliveryHome", which succeeds even
        // when the table is absent; with false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DeliveryHome\"";
        db.execSQL(sql);
    }

    public final void bindValues(DatabaseStatement stmt, DeliveryHomeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe42a475", new Object[]{this, stmt, entity});
            return;
        }
        // Clears values left from an earlier use of the same statement. Without it, a field that
        // is now null would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        // SQL parameters are numbered from 1, so each field binds at its Properties ordinal plus
        // one. A null field is skipped, and its cleared slot stays NULL.
        Long id = entity.getId();
        if (id != null) {
            // With a null id the _id slot stays NULL on insert, so SQLite assigns the next rowid,
            // which updateKeyAfterInsert can copy back into the entity.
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

        String waybillId = entity.getWaybillId();
        if (waybillId != null) {
            stmt.bindString(5, waybillId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(7, receiverPhone);
        }

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(8, pickupCode);
        }

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(9, logId);
        }

        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(10, batchNo);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(11, tag);
        }

        String deliveryMan = entity.getDeliveryMan();
        if (deliveryMan != null) {
            stmt.bindString(12, deliveryMan);
        }

        String relationTag = entity.getRelationTag();
        if (relationTag != null) {
            stmt.bindString(13, relationTag);
        }
    }

    public final void bindValues(SQLiteStatement stmt, DeliveryHomeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c063426", new Object[]{this, stmt, entity});
            return;
        }
        // Mirrors the DatabaseStatement overload slot for slot; a change to one must be made to
        // the other.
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

        String waybillId = entity.getWaybillId();
        if (waybillId != null) {
            stmt.bindString(5, waybillId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(7, receiverPhone);
        }

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(8, pickupCode);
        }

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(9, logId);
        }

        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(10, batchNo);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(11, tag);
        }

        String deliveryMan = entity.getDeliveryMan();
        if (deliveryMan != null) {
            stmt.bindString(12, deliveryMan);
        }

        String relationTag = entity.getRelationTag();
        if (relationTag != null) {
            stmt.bindString(13, relationTag);
        }
    }

    public Long readId(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        // Returns null when _id is NULL instead of relying on getLong, whose result for a NULL
        // column the Cursor contract leaves to the implementation.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public DeliveryHomeEntity readRow(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeliveryHomeEntity) ipChange.ipc$dispatch("cb022a22", new Object[]{this, cursor, new Integer(offset)});
        }
        // Columns are read at offset plus the Properties ordinal, so rows still map correctly when
        // this table's columns start at a later cursor column. For example, offset 5 reads
        // customerName from column 6. Each NULL column becomes a null field.
        DeliveryHomeEntity entity = new DeliveryHomeEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customerCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // waybillNo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // waybillId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // receiverPhone
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pickupCode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // logId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // batchNo
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tag
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deliveryMan
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // relationTag
        );
        // The arguments above are passed in Properties order, so the entity constructor's
        // parameter order must match it.
        return entity;
    }

    public void readEntity(Cursor cursor, DeliveryHomeEntity entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6bfce573", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Sets all thirteen fields, including id, so no earlier value in the instance survives. A
        // NULL column sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWaybillNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWaybillId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceiverPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPickupCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBatchNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeliveryMan(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRelationTag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    public final Long updateKeyAfterInsert(DeliveryHomeEntity entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("da5169a", new Object[]{this, entity, new Long(rowId)});
        }
        // rowId is the SQLite rowid of the new row, which equals _id because _id is the INTEGER
        // PRIMARY KEY. For example, an insert returning 42 sets the entity's id to 42.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(DeliveryHomeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("6983472c", new Object[]{this, entity});
        }
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(DeliveryHomeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f60ec74e", new Object[]{this, entity})).booleanValue();
        }
        // Example: an entity not yet inserted, with id null, gives false; after
        // updateKeyAfterInsert sets its id to 42, it gives true.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this})).booleanValue();
        }
        // Constant true; the base class reads this flag to learn that entities of this table are
        // mutable.
        return true;
    }


}
