package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ReturnReceipt": the column order in createTable, the Properties ordinals, the bind
 * indices (ordinal + 1) and the cursor positions (offset + ordinal) stay in step.
 */
public class ReturnReceiptEntityDao extends AbstractDao<ReturnReceiptEntity, Long> {

    public static final String TABLENAME = "ReturnReceipt";

    /**
     * Properties of entity ReturnReceiptEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property WaybillNo = new Property(2, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property CustomerCode = new Property(3, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property LogId = new Property(4, String.class, "logId", false, "LOG_ID");
        public final static Property BatchNo = new Property(5, String.class, "batchNo", false, "BATCH_NO");
        public final static Property RejectReason = new Property(6, String.class, "rejectReason", false, "REJECT_REASON");
        public final static Property RejectSiteName = new Property(7, String.class, "rejectSiteName", false, "REJECT_SITE_NAME");
        public final static Property EmployeeId = new Property(8, String.class, "employeeId", false, "EMPLOYEE_ID");
    }

    public ReturnReceiptEntityDao(DaoConfig config) {
        super(config);
    }

    public ReturnReceiptEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ReturnReceipt\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"WAYBILL_NO\" TEXT," + // 2: waybillNo
                "\"CUSTOMER_CODE\" TEXT," + // 3: customerCode
                "\"LOG_ID\" TEXT," + // 4: logId
                "\"BATCH_NO\" TEXT," + // 5: batchNo
                "\"REJECT_REASON\" TEXT," + // 6: rejectReason
                "\"REJECT_SITE_NAME\" TEXT," + // 7: rejectSiteName
                "\"EMPLOYEE_ID\" TEXT);"); // 8: employeeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReturnReceipt\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReturnReceiptEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(3, waybillNo);
        }

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(4, customerCode);
        }

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(5, logId);
        }

        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(6, batchNo);
        }

        String rejectReason = entity.getRejectReason();
        if (rejectReason != null) {
            stmt.bindString(7, rejectReason);
        }

        String rejectSiteName = entity.getRejectSiteName();
        if (rejectSiteName != null) {
            stmt.bindString(8, rejectSiteName);
        }

        String employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindString(9, employeeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReturnReceiptEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(3, waybillNo);
        }

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(4, customerCode);
        }

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(5, logId);
        }

        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(6, batchNo);
        }

        String rejectReason = entity.getRejectReason();
        if (rejectReason != null) {
            stmt.bindString(7, rejectReason);
        }

        String rejectSiteName = entity.getRejectSiteName();
        if (rejectSiteName != null) {
            stmt.bindString(8, rejectSiteName);
        }

        String employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindString(9, employeeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReturnReceiptEntity readEntity(Cursor cursor, int offset) {
        ReturnReceiptEntity entity = new ReturnReceiptEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waybillNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // batchNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rejectReason
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rejectSiteName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // employeeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReturnReceiptEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaybillNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBatchNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRejectReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRejectSiteName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmployeeId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReturnReceiptEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReturnReceiptEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReturnReceiptEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
