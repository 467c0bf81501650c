/*
 * Maps DeliverySenderEntity objects to rows of the DeliverySender SQLite table for greenDAO: it
 * creates and drops the table, binds an entity's fields to insert and update statements, rebuilds
 * entities from cursor rows, and manages the long primary key. Column order is the contract shared
 * by all of these: the Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes
 * and the 0-based cursor offsets all follow the same fifteen-column order, so a column added or
 * moved must change in all four places. The ext column holds a DeliveryExt stored as text through
 * the extConverter field, which is used both when binding and when reading. Every method first
 * checks the static $ipChange hook and, when it is set, hands the call to it instead of running
 * its own body.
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

/**
 * DAO for table "DeliverySender".
*/
public class DeliverySenderEntityDao extends AbstractDao<DeliverySenderEntity, Long> {

    /**
     * When this static field holds an IpChange, each method below forwards its arguments to
     * ipc$dispatch with a fixed string id, returns that result and skips the code after the check;
     * when the field is null, the instanceof test fails and the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * createTable and dropTable write the quoted table name out literally rather than reading this
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "DeliverySender";

    /**
     * Properties of entity DeliverySenderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs an ordinal with the Java field name and the column name. The ordinal
         * is the cursor offset used in readEntity, and the statement bind index is the ordinal
         * plus one. The true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WaybillNo = new Property(1, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property ReceiverPhone = new Property(2, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property CustomerName = new Property(4, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerCode = new Property(5, String.class, "customerCode", false, "CUSTOMER_CODE");
        /**
         * Declared as primitive boolean, so the column is NOT NULL and stored as an integer 0 or 1
         * rather than as text.
         */
        public final static Property UpdateCustomerCode = new Property(6, boolean.class, "updateCustomerCode", false, "UPDATE_CUSTOMER_CODE");
        public final static Property Tag = new Property(7, String.class, "tag", false, "TAG");
        public final static Property WaybillId = new Property(8, String.class, "waybillId", false, "WAYBILL_ID");
        public final static Property LogId = new Property(9, String.class, "logId", false, "LOG_ID");
        public final static Property BatchNo = new Property(10, String.class, "batchNo", false, "BATCH_NO");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        public final static Property DeleteWaybillSwitch = new Property(12, boolean.class, "deleteWaybillSwitch", false, "DELETE_WAYBILL_SWITCH");
        public final static Property OperationUnionCode = new Property(13, String.class, "operationUnionCode", false, "OPERATION_UNION_CODE");
        /**
         * Stored as text, but the entity holds a DeliveryExt, so both reading and writing go
         * through extConverter.
         */
        public final static Property Ext = new Property(14, String.class, "ext", false, "EXT");
    }

    /**
     * A single converter instance serves both bindValues overloads and both readEntity overloads
     * of this DAO.
     */
    private final DeliverySenderEntity.ExtJsonConverter extConverter = new DeliverySenderEntity.ExtJsonConverter();

    public DeliverySenderEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The two-argument form also hands the DaoSession to AbstractDao along with the config.
     */
    public DeliverySenderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){$ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});return;}
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DeliverySender"
        // (...), so running it against a database that already has the table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite assign a new row id whenever an insert leaves _id
        // NULL. The two boolean columns are NOT NULL, which bindValues satisfies by always binding
        // 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DeliverySender\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WAYBILL_NO\" TEXT," + // 1: waybillNo
                "\"RECEIVER_PHONE\" TEXT," + // 2: receiverPhone
                "\"STATUS\" TEXT," + // 3: status
                "\"CUSTOMER_NAME\" TEXT," + // 4: customerName
                "\"CUSTOMER_CODE\" TEXT," + // 5: customerCode
                "\"UPDATE_CUSTOMER_CODE\" INTEGER NOT NULL ," + // 6: updateCustomerCode
                "\"TAG\" TEXT," + // 7: tag
                "\"WAYBILL_ID\" TEXT," + // 8: waybillId
                "\"LOG_ID\" TEXT," + // 9: logId
                "\"BATCH_NO\" TEXT," + // 10: batchNo
                "\"USER_ID\" TEXT," + // 11: userId
                "\"DELETE_WAYBILL_SWITCH\" INTEGER NOT NULL ," + // 12: deleteWaybillSwitch
                "\"OPERATION_UNION_CODE\" TEXT," + // 13: operationUnionCode
                "\"EXT\" TEXT);"); // 14: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){$ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});return;}
        // With ifExists false, dropping a table that is not there makes execSQL raise an SQL
        // error; with true the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DeliverySender\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){return (Boolean)$ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this});}
        // Returns true when the hook is unset. The entity has a setter for each column, which the
        // three-argument readEntity uses to refill an existing instance.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeliverySenderEntity entity) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){$ipChange.ipc$dispatch("b86a1f90", new Object[]{this, stmt, entity});return;}
        // clearBindings resets every parameter to NULL. A field skipped below because it is null
        // is therefore written as NULL, and no value left over from the entity previously bound to
        // the same statement reaches this row.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT key assigns the row id on insert, and
        // updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            // Bind indexes are 1-based. For example, waybillNo has ordinal 1 in Properties and
            // cursor offset 1, but it goes into statement slot 2.
            stmt.bindString(2, waybillNo);
        }
 
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(3, receiverPhone);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(6, customerCode);
        }
        // Booleans are always bound, true as 1 and false as 0, because their columns are NOT NULL.
        // For example, updateCustomerCode true puts 1 into slot 7.
        stmt.bindLong(7, entity.getUpdateCustomerCode() ? 1L: 0L);
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
 
        String waybillId = entity.getWaybillId();
        if (waybillId != null) {
            stmt.bindString(9, waybillId);
        }
 
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(10, logId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(11, batchNo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
        stmt.bindLong(13, entity.getDeleteWaybillSwitch() ? 1L: 0L);
 
        String operationUnionCode = entity.getOperationUnionCode();
        if (operationUnionCode != null) {
            stmt.bindString(14, operationUnionCode);
        }
 
        // extConverter turns the DeliveryExt object into a string before it is bound into slot 15.
        // A null ext stays NULL.
        DeliveryExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, extConverter.toJson(ext));
        }
    }

    /**
     * Binds the same fields as the SQLiteStatement overload, but for greenDAO's DatabaseStatement
     * wrapper. The two must change together so that both statement paths store identical rows.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DeliverySenderEntity entity) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){$ipChange.ipc$dispatch("8d4bb81f", new Object[]{this, stmt, entity});return;}
        // Cleared first for the same reason as in the other overload: unbound slots must read as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(2, waybillNo);
        }
 
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(3, receiverPhone);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(6, customerCode);
        }
        stmt.bindLong(7, entity.getUpdateCustomerCode() ? 1L: 0L);
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
 
        String waybillId = entity.getWaybillId();
        if (waybillId != null) {
            stmt.bindString(9, waybillId);
        }
 
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(10, logId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(11, batchNo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
        stmt.bindLong(13, entity.getDeleteWaybillSwitch() ? 1L: 0L);
 
        String operationUnionCode = entity.getOperationUnionCode();
        if (operationUnionCode != null) {
            stmt.bindString(14, operationUnionCode);
        }
 
        DeliveryExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, extConverter.toJson(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){return (Long)$ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});}
        // Reads only the key column at offset. A NULL _id is returned as null without going
        // through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeliverySenderEntity readEntity(Cursor cursor, int offset) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){return (DeliverySenderEntity)$ipChange.ipc$dispatch("20bbc9cc", new Object[]{this, cursor, new Integer(offset)});}
        // offset lets this table's columns start after other columns in the same cursor row.
        // Column i is read at offset + i, so with offset 3 the ext column is read at index 17. The
        // two boolean columns skip the null check because they are NOT NULL, and any nonzero value
        // reads as true.
        DeliverySenderEntity entity = new DeliverySenderEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // waybillNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // receiverPhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerCode
            cursor.getShort(offset + 6) != 0, // updateCustomerCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // waybillId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // logId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // batchNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userId
            cursor.getShort(offset + 12) != 0, // deleteWaybillSwitch
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // operationUnionCode
            cursor.isNull(offset + 14) ? null : extConverter.parseExt(cursor.getString(offset + 14)) // ext
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeliverySenderEntity entity, int offset) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){$ipChange.ipc$dispatch("ed9549c9", new Object[]{this, cursor, entity, new Integer(offset)});return;}
        // Fills an existing entity column by column, using the same offsets and null handling as
        // the constructor path above. It overwrites every field, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWaybillNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiverPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No null check here: the column is NOT NULL, so getShort always sees a stored integer,
        // and any nonzero value means true.
        entity.setUpdateCustomerCode(cursor.getShort(offset + 6) != 0);
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWaybillId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBatchNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeleteWaybillSwitch(cursor.getShort(offset + 12) != 0);
        entity.setOperationUnionCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // A NULL ext column leaves ext null and never reaches parseExt. Any stored text is passed
        // to extConverter.parseExt.
        entity.setExt(cursor.isNull(offset + 14) ? null : extConverter.parseExt(cursor.getString(offset + 14)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DeliverySenderEntity entity, long rowId) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){return (Long)$ipChange.ipc$dispatch("e0885144", new Object[]{this, entity, new Long(rowId)});}
        // rowId is the id SQLite gave the inserted row. Writing it into the entity makes a later
        // update or delete of the same object target that row. For example, inserting an entity
        // with a null id into a newly created table gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeliverySenderEntity entity) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){return (Long)$ipChange.ipc$dispatch("91590f42", new Object[]{this, entity});}
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DeliverySenderEntity entity) {
        IpChange $ipChange = DeliverySenderEntityDao.$ipChange;
        if($ipChange instanceof IpChange){return (Boolean)$ipChange.ipc$dispatch("c29a79b8", new Object[]{this, entity});}
        // Unlike getKey, this calls entity.getId() directly, so a null entity throws
        // NullPointerException. A non-null entity counts as keyed once its id is set, either by
        // the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }    

    /**
     * No name is handled here: every call throws InstantReloadException. Its message carries the
     * requested name, that name's hash code and this class's path.
     */
    public static Object ipc$super(DeliverySenderEntityDao dao, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/db/entity/DeliverySenderEntityDao"));
    }

}
