package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedor.android.common.db.entity.ext.ReturnExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Return": the column order in createTable, the Properties ordinals, the bind
 * indices (ordinal + 1) and the cursor positions (offset + ordinal) stay in step.
 */
public class ReturnEntityDao extends AbstractDao<ReturnEntity, Long> {

    public static final String TABLENAME = "Return";

    /**
     * Properties of entity ReturnEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property WaybillNo = new Property(2, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property Count = new Property(4, int.class, "count", false, "COUNT");
        public final static Property CustomerCode = new Property(5, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property LogId = new Property(7, String.class, "logId", false, "LOG_ID");
        public final static Property RejectReason = new Property(8, String.class, "rejectReason", false, "REJECT_REASON");
        public final static Property Amount = new Property(9, String.class, "amount", false, "AMOUNT");
        public final static Property TotalAmount = new Property(10, String.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property Ext = new Property(11, String.class, "ext", false, "EXT");
    }

    private final ReturnEntity.ExtJsonConverter extConverter = new ReturnEntity.ExtJsonConverter();

    public ReturnEntityDao(DaoConfig config) {
        super(config);
    }

    public ReturnEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Return\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_NAME\" TEXT," + // 1: customerName
                "\"WAYBILL_NO\" TEXT," + // 2: waybillNo
                "\"TAG\" TEXT," + // 3: tag
                "\"COUNT\" INTEGER NOT NULL ," + // 4: count
                "\"CUSTOMER_CODE\" TEXT," + // 5: customerCode
                "\"USER_ID\" TEXT," + // 6: userId
                "\"LOG_ID\" TEXT," + // 7: logId
                "\"REJECT_REASON\" TEXT," + // 8: rejectReason
                "\"AMOUNT\" TEXT," + // 9: amount
                "\"TOTAL_AMOUNT\" TEXT," + // 10: totalAmount
                "\"EXT\" TEXT);"); // 11: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Return\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReturnEntity entity) {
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

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
        stmt.bindLong(5, entity.getCount());

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(6, customerCode);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(8, logId);
        }

        String rejectReason = entity.getRejectReason();
        if (rejectReason != null) {
            stmt.bindString(9, rejectReason);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(10, amount);
        }

        String totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindString(11, totalAmount);
        }

        ReturnExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(12, extConverter.serializeExt(ext));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReturnEntity entity) {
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

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
        stmt.bindLong(5, entity.getCount());

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(6, customerCode);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(8, logId);
        }

        String rejectReason = entity.getRejectReason();
        if (rejectReason != null) {
            stmt.bindString(9, rejectReason);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(10, amount);
        }

        String totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindString(11, totalAmount);
        }

        ReturnExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(12, extConverter.serializeExt(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReturnEntity readEntity(Cursor cursor, int offset) {
        ReturnEntity entity = new ReturnEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waybillNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
            cursor.getInt(offset + 4), // count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rejectReason
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // amount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // totalAmount
            cursor.isNull(offset + 11) ? null : extConverter.parseExt(cursor.getString(offset + 11)) // ext
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReturnEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaybillNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setCustomerCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRejectReason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAmount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotalAmount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExt(cursor.isNull(offset + 11) ? null : extConverter.parseExt(cursor.getString(offset + 11)));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReturnEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReturnEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReturnEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
