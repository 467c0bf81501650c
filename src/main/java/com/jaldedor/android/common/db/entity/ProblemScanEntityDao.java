/*
 * Maps ProblemScanEntity objects to rows of the "ProblemScan" SQLite table for greenDAO, and back
 * again. Properties, createTable, both bindValues overloads and both readEntity overloads all
 * share one column order: property ordinal n is schema column n, statement bind position n + 1 and
 * cursor index offset + n. The ext value is stored as a JSON string through extJsonConverter and
 * rebuilt from it on read. The id is an autoincrement key that updateKeyAfterInsert copies back
 * into the entity after an insert. Each method first checks the static $ipChange hook and, when
 * the hook is set, hands its arguments to it instead of running its own body.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.TransitScanExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ProblemScan".
*/
public class ProblemScanEntityDao extends AbstractDao<ProblemScanEntity, Long> {

    /**
     * Static hook that every method below checks first: when it is non-null, the method passes its
     * arguments to ipc$dispatch under a fixed id string, returns that result where it has one, and
     * skips its own body.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * Table name used by createTable and dropTable; those methods build their SQL from their own
     * quoted literal, so renaming the table means changing it there too.
     */
    public static final String TABLENAME = "ProblemScan";

    /**
     * Properties of entity ProblemScanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity property name, primary-key flag and
         * column name; the ordinal must equal the column's position in the CREATE TABLE statement
         * and its cursor index relative to the row offset. Id is the only key, stored in the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerCode = new Property(2, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property WaybillNo = new Property(3, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property LogId = new Property(7, String.class, "logId", false, "LOG_ID");
        public final static Property BatchNo = new Property(8, String.class, "batchNo", false, "BATCH_NO");
        public final static Property TargetStationName = new Property(9, String.class, "targetStationName", false, "TARGET_STATION_NAME");
        public final static Property TargetStationCode = new Property(10, String.class, "targetStationCode", false, "TARGET_STATION_CODE");
        /**
         * The boolean properties at ordinals 11, 12 and 22 map to INTEGER NOT NULL columns, so
         * they are stored as 1 or 0 and never as NULL.
         */
        public final static Property UpdateCustomerCode = new Property(11, boolean.class, "updateCustomerCode", false, "UPDATE_CUSTOMER_CODE");
        public final static Property DeleteWaybillSwitch = new Property(12, boolean.class, "deleteWaybillSwitch", false, "DELETE_WAYBILL_SWITCH");
        public final static Property ExceptionReason = new Property(13, String.class, "exceptionReason", false, "EXCEPTION_REASON");
        public final static Property IssueWaybillUrl = new Property(14, String.class, "issueWaybillUrl", false, "ISSUE_WAYBILL_URL");
        public final static Property IssueDescription = new Property(15, String.class, "issueDescription", false, "ISSUE_DESCRIPTION");
        public final static Property IssueReason = new Property(16, String.class, "issueReason", false, "ISSUE_REASON");
        public final static Property XpCode = new Property(17, String.class, "xpCode", false, "XP_CODE");
        public final static Property ExceptionCode = new Property(18, String.class, "exceptionCode", false, "EXCEPTION_CODE");
        public final static Property AddressInfo = new Property(19, String.class, "addressInfo", false, "ADDRESS_INFO");
        public final static Property InputInfo = new Property(20, String.class, "inputInfo", false, "INPUT_INFO");
        public final static Property AbnormalVersion = new Property(21, String.class, "abnormalVersion", false, "ABNORMAL_VERSION");
        public final static Property IsNeedDes = new Property(22, boolean.class, "isNeedDes", false, "IS_NEED_DES");
        /**
         * Last ordinal, 23; the entity holds a TransitScanExt here, while the column holds its
         * JSON text.
         */
        public final static Property Ext = new Property(23, String.class, "ext", false, "EXT");
    };

    /**
     * One converter per DAO, shared by both bindValues overloads (object to JSON) and both
     * readEntity overloads (JSON to object).
     */
    private final ProblemScanEntity.ExtJsonConverter extJsonConverter = new ProblemScanEntity.ExtJsonConverter();

    /**
     * Passes the config to AbstractDao without attaching a session.
     */
    public ProblemScanEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also gives AbstractDao the DaoSession it belongs to.
     */
    public ProblemScanEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The hook is read once into a local, so the null check and the dispatch call use the same
        // value even if the static field changes in between.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "; with false it
        // begins "CREATE TABLE ", and SQLite then fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order 0 to 23, with _id as INTEGER PRIMARY KEY
        // AUTOINCREMENT so SQLite assigns ids when none is bound, and the three boolean columns as
        // INTEGER NOT NULL; adding a column means appending it here and at the matching bind
        // position and cursor index.
        db.execSQL("CREATE TABLE " + constraint + "\"ProblemScan\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_NAME\" TEXT," + // 1: customerName
                "\"CUSTOMER_CODE\" TEXT," + // 2: customerCode
                "\"WAYBILL_NO\" TEXT," + // 3: waybillNo
                "\"TAG\" TEXT," + // 4: tag
                "\"USER_ID\" TEXT," + // 5: userId
                "\"PHONE\" TEXT," + // 6: phone
                "\"LOG_ID\" TEXT," + // 7: logId
                "\"BATCH_NO\" TEXT," + // 8: batchNo
                "\"TARGET_STATION_NAME\" TEXT," + // 9: targetStationName
                "\"TARGET_STATION_CODE\" TEXT," + // 10: targetStationCode
                "\"UPDATE_CUSTOMER_CODE\" INTEGER NOT NULL ," + // 11: updateCustomerCode
                "\"DELETE_WAYBILL_SWITCH\" INTEGER NOT NULL ," + // 12: deleteWaybillSwitch
                "\"EXCEPTION_REASON\" TEXT," + // 13: exceptionReason
                "\"ISSUE_WAYBILL_URL\" TEXT," + // 14: issueWaybillUrl
                "\"ISSUE_DESCRIPTION\" TEXT," + // 15: issueDescription
                "\"ISSUE_REASON\" TEXT," + // 16: issueReason
                "\"XP_CODE\" TEXT," + // 17: xpCode
                "\"EXCEPTION_CODE\" TEXT," + // 18: exceptionCode
                "\"ADDRESS_INFO\" TEXT," + // 19: addressInfo
                "\"INPUT_INFO\" TEXT," + // 20: inputInfo
                "\"ABNORMAL_VERSION\" TEXT," + // 21: abnormalVersion
                "\"IS_NEED_DES\" INTEGER NOT NULL ," + // 22: isNeedDes
                "\"EXT\" TEXT);"); // 23: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Same hook check as in createTable.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // With ifExists true this yields DROP TABLE IF EXISTS "ProblemScan"; with false SQLite
        // raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ProblemScan\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a greenDAO statement for insert or update, using 1-based positions 1
     * to 24 that follow the column order of createTable; it is called before every execution of a
     * statement that may be reused.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ProblemScanEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("47eebf26", new Object[]{this, stmt, entity});
            return;
        }
        // Clears every parameter first, because a null field is skipped rather than bound; on a
        // reused statement a skipped position would otherwise keep the previous entity's value
        // instead of reading as NULL.
        stmt.clearBindings();
 
        // The id goes to position 1 only when set; if it is unbound, SQLite treats it as NULL and
        // the autoincrement column then picks the next row id.
        Long id = entity.getId();
        if (id != null) {
            // Auto-unboxing of the Long is safe here because the null check above guards it.
            stmt.bindLong(1, id);
        }
 
        // Each String field follows the same pattern: it is bound at its position when non-null
        // and left unbound (NULL) otherwise, e.g. a null customer name leaves position 2 empty.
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
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(8, logId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(9, batchNo);
        }
 
        String targetStationName = entity.getTargetStationName();
        if (targetStationName != null) {
            stmt.bindString(10, targetStationName);
        }
 
        String targetStationCode = entity.getTargetStationCode();
        if (targetStationCode != null) {
            stmt.bindString(11, targetStationCode);
        }
        // Positions 12, 13 and 23 are always bound with 1L or 0L from a boolean, so the NOT NULL
        // integer columns can never receive NULL from this method.
        stmt.bindLong(12, entity.checkSigned() ? 1L: 0L);
        stmt.bindLong(13, entity.checkHandled() ? 1L: 0L);
 
        String exceptionReason = entity.getCustomerPhone();
        if (exceptionReason != null) {
            stmt.bindString(14, exceptionReason);
        }
 
        String issueWaybillUrl = entity.getCustomerAddr();
        if (issueWaybillUrl != null) {
            stmt.bindString(15, issueWaybillUrl);
        }
 
        String issueDescription = entity.getCourier();
        if (issueDescription != null) {
            stmt.bindString(16, issueDescription);
        }
 
        String issueReason = entity.getCourierPhone();
        if (issueReason != null) {
            stmt.bindString(17, issueReason);
        }
 
        String xpCode = entity.getXpCode();
        if (xpCode != null) {
            stmt.bindString(18, xpCode);
        }
 
        String exceptionCode = entity.getExceptionCode();
        if (exceptionCode != null) {
            stmt.bindString(19, exceptionCode);
        }
 
        String addressInfo = entity.getAddressInfo();
        if (addressInfo != null) {
            stmt.bindString(20, addressInfo);
        }
 
        String inputInfo = entity.getInputInfo();
        if (inputInfo != null) {
            stmt.bindString(21, inputInfo);
        }
 
        String abnormalVersion = entity.getAbnormalVersion();
        if (abnormalVersion != null) {
            stmt.bindString(22, abnormalVersion);
        }
        stmt.bindLong(23, entity.checkUrgent() ? 1L: 0L);
 
        // When ext is non-null it is turned into a JSON string at position 24, the last column; a
        // null ext leaves the column NULL, which readEntity turns back into null.
        TransitScanExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(24, extJsonConverter.toJson(ext));
        }
    }

    /**
     * Overload for a raw Android SQLiteStatement with the same bind order and null handling as the
     * DatabaseStatement version above; any change to one must be made in the other, or the two
     * write paths will store different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ProblemScanEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8e91f555", new Object[]{this, stmt, entity});
            return;
        }
        // Clears earlier bindings here too, for the same reason as in the other overload.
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
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(8, logId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(9, batchNo);
        }
 
        String targetStationName = entity.getTargetStationName();
        if (targetStationName != null) {
            stmt.bindString(10, targetStationName);
        }
 
        String targetStationCode = entity.getTargetStationCode();
        if (targetStationCode != null) {
            stmt.bindString(11, targetStationCode);
        }
        stmt.bindLong(12, entity.checkSigned() ? 1L: 0L);
        stmt.bindLong(13, entity.checkHandled() ? 1L: 0L);
 
        String exceptionReason = entity.getCustomerPhone();
        if (exceptionReason != null) {
            stmt.bindString(14, exceptionReason);
        }
 
        String issueWaybillUrl = entity.getCustomerAddr();
        if (issueWaybillUrl != null) {
            stmt.bindString(15, issueWaybillUrl);
        }
 
        String issueDescription = entity.getCourier();
        if (issueDescription != null) {
            stmt.bindString(16, issueDescription);
        }
 
        String issueReason = entity.getCourierPhone();
        if (issueReason != null) {
            stmt.bindString(17, issueReason);
        }
 
        String xpCode = entity.getXpCode();
        if (xpCode != null) {
            stmt.bindString(18, xpCode);
        }
 
        String exceptionCode = entity.getExceptionCode();
        if (exceptionCode != null) {
            stmt.bindString(19, exceptionCode);
        }
 
        String addressInfo = entity.getAddressInfo();
        if (addressInfo != null) {
            stmt.bindString(20, addressInfo);
        }
 
        String inputInfo = entity.getInputInfo();
        if (inputInfo != null) {
            stmt.bindString(21, inputInfo);
        }
 
        String abnormalVersion = entity.getAbnormalVersion();
        if (abnormalVersion != null) {
            stmt.bindString(22, abnormalVersion);
        }
        stmt.bindLong(23, entity.checkUrgent() ? 1L: 0L);
 
        TransitScanExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(24, extJsonConverter.toJson(ext));
        }
    }

    /**
     * Reads only the primary key, from the first column of the row at the given offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Long) change.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        // Returns null when the _id column is NULL; otherwise returns the boxed long, e.g. offset
        // 5 reads cursor column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProblemScanEntity readEntity(Cursor cursor, int offset) {
        // Same hook check; when the hook is set, its return value is cast and returned in place of
        // a newly built entity.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ProblemScanEntity) change.ipc$dispatch("b02673df", new Object[]{this, cursor, new Integer(offset)});
        }
        // Builds a new entity from cursor columns offset+0 through offset+23 in constructor
        // argument order; text and key columns that are NULL become null, boolean columns become
        // true for any non-zero value, and ext is parsed from JSON only when its column is not
        // NULL.
        ProblemScanEntity entity = new ProblemScanEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customerCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // waybillNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // batchNo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // targetStationName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // targetStationCode
            cursor.getShort(offset + 11) != 0, // updateCustomerCode
            cursor.getShort(offset + 12) != 0, // deleteWaybillSwitch
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // exceptionReason
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // issueWaybillUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // issueDescription
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // issueReason
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // xpCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // exceptionCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // addressInfo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // inputInfo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // abnormalVersion
            cursor.getShort(offset + 22) != 0, // isNeedDes
            cursor.isNull(offset + 23) ? null : extJsonConverter.fromJson(cursor.getString(offset + 23)) // ext
        );
        // The entity comes from the cursor alone; no default values are set afterwards.
        return entity;
    }
     
    /**
     * Reloads an existing entity in place from the same columns and with the same rules as the
     * building overload, setting every property, so nothing from its earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, ProblemScanEntity entity, int offset) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9a1a73b8", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Offsets are relative: with offset 3, the id is read from column 3 and the ext JSON from
        // column 26.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWaybillNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBatchNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTargetStationName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTargetStationCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getShort(...) != 0 maps the stored 1 or 0 to true or false; a column read as 0 gives
        // false.
        entity.setUpdateCustomerCode(cursor.getShort(offset + 11) != 0);
        entity.setDeleteWaybillSwitch(cursor.getShort(offset + 12) != 0);
        entity.setExceptionReason(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIssueWaybillUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIssueDescription(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIssueReason(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setXpCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExceptionCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAddressInfo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setInputInfo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAbnormalVersion(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsNeedDes(cursor.getShort(offset + 22) != 0);
        // The converter is only called for a non-NULL column, so fromJson never receives a null
        // string from this method.
        entity.setExt(cursor.isNull(offset + 23) ? null : extJsonConverter.fromJson(cursor.getString(offset + 23)));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; storing it in the entity lets later
     * updates and deletes find the row.
     */
    @Override
    public final Long updateKeyAfterInsert(ProblemScanEntity entity, long rowId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Long) change.ipc$dispatch("bbf26023", new Object[]{this, entity, new Long(rowId)});
        }
        // The long row id is boxed into the entity's Long id, e.g. rowId 42 makes getId() return
        // 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null when the entity itself is null or has not been inserted
     * yet.
     */
    @Override
    public Long getKey(ProblemScanEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Long) change.ipc$dispatch("2d122883", new Object[]{this, entity});
        }
        // A null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has a primary key, i.e. whether it has been given an id.
     */
    @Override
    public boolean hasKey(ProblemScanEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("fd586db5", new Object[]{this, entity});
        }
        // True as soon as an id is set, whether it was set by hand or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Same hook check; the dispatched result is unboxed to a boolean.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("c8a7ebbb", new Object[]{this});
        }
        // Returning true lets greenDAO run update statements against existing rows of this table.
        return true;
    }

    /**
     * Entry point the hook machinery can call to reach a superclass method by name.
     */
    public static Object ipc$super(ProblemScanEntityDao dao, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // No names are handled, so every call ends here with an InstantReloadException whose
        // message gives the requested name, its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/db/entity/ProblemScanEntityDao"));
    }
}
