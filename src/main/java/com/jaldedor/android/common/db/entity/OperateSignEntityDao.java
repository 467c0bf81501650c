package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedor.android.common.db.entity.ext.OperateSignExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OperateSign": the column order in createTable, the Properties ordinals, the bind
 * indices (ordinal + 1) and the cursor positions (offset + ordinal) stay in step.
 */
public class OperateSignEntityDao extends AbstractDao<OperateSignEntity, Long> {

    public static final String TABLENAME = "OperateSign";

    /**
     * Properties of entity OperateSignEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property WaybillNo = new Property(2, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property CustomerCode = new Property(3, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property LogId = new Property(4, String.class, "logId", false, "LOG_ID");
        public final static Property BatchNo = new Property(5, String.class, "batchNo", false, "BATCH_NO");
        public final static Property QueryKey = new Property(6, String.class, "queryKey", false, "QUERY_KEY");
        public final static Property Amount = new Property(7, String.class, "amount", false, "AMOUNT");
        public final static Property TagsJson = new Property(8, String.class, "tagsJson", false, "TAGS_JSON");
        public final static Property OperateTime = new Property(9, String.class, "operateTime", false, "OPERATE_TIME");
        public final static Property SignerName = new Property(10, String.class, "signerName", false, "SIGNER_NAME");
        public final static Property Ext = new Property(11, String.class, "ext", false, "EXT");
    }

    private final OperateSignEntity.ExtJsonConverter extConverter = new OperateSignEntity.ExtJsonConverter();

    public OperateSignEntityDao(DaoConfig config) {
        super(config);
    }

    public OperateSignEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OperateSign\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"WAYBILL_NO\" TEXT," + // 2: waybillNo
                "\"CUSTOMER_CODE\" TEXT," + // 3: customerCode
                "\"LOG_ID\" TEXT," + // 4: logId
                "\"BATCH_NO\" TEXT," + // 5: batchNo
                "\"QUERY_KEY\" TEXT," + // 6: queryKey
                "\"AMOUNT\" TEXT," + // 7: amount
                "\"TAGS_JSON\" TEXT," + // 8: tagsJson
                "\"OPERATE_TIME\" TEXT," + // 9: operateTime
                "\"SIGNER_NAME\" TEXT," + // 10: signerName
                "\"EXT\" TEXT);"); // 11: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OperateSign\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperateSignEntity entity) {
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

        String queryKey = entity.getQueryKey();
        if (queryKey != null) {
            stmt.bindString(7, queryKey);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(8, amount);
        }

        String tagsJson = entity.getTagsJson();
        if (tagsJson != null) {
            stmt.bindString(9, tagsJson);
        }

        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(10, operateTime);
        }

        String signerName = entity.getSignerName();
        if (signerName != null) {
            stmt.bindString(11, signerName);
        }

        OperateSignExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(12, extConverter.serializeExt(ext));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OperateSignEntity entity) {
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

        String queryKey = entity.getQueryKey();
        if (queryKey != null) {
            stmt.bindString(7, queryKey);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(8, amount);
        }

        String tagsJson = entity.getTagsJson();
        if (tagsJson != null) {
            stmt.bindString(9, tagsJson);
        }

        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(10, operateTime);
        }

        String signerName = entity.getSignerName();
        if (signerName != null) {
            stmt.bindString(11, signerName);
        }

        OperateSignExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(12, extConverter.serializeExt(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OperateSignEntity readEntity(Cursor cursor, int offset) {
        OperateSignEntity entity = new OperateSignEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waybillNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // batchNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // queryKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // amount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tagsJson
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // operateTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // signerName
            cursor.isNull(offset + 11) ? null : extConverter.parseExt(cursor.getString(offset + 11)) // ext
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OperateSignEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaybillNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBatchNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQueryKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAmount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTagsJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOperateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSignerName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExt(cursor.isNull(offset + 11) ? null : extConverter.parseExt(cursor.getString(offset + 11)));
     }

    @Override
    protected final Long updateKeyAfterInsert(OperateSignEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OperateSignEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OperateSignEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
