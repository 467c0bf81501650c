package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedor.android.common.db.entity.ext.CollectionExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Collection": the column order in createTable, the Properties ordinals, the bind
 * indices (ordinal + 1) and the cursor positions (offset + ordinal) stay in step.
 */
public class CollectionEntityDao extends AbstractDao<CollectionEntity, Long> {

    public static final String TABLENAME = "Collection";

    /**
     * Properties of entity CollectionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property WaybillNo = new Property(2, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property BatchNo = new Property(3, String.class, "batchNo", false, "BATCH_NO");
        public final static Property LogId = new Property(4, String.class, "logId", false, "LOG_ID");
        public final static Property CustomerName = new Property(5, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerCode = new Property(6, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property ReceiverPhone = new Property(7, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property TagListJson = new Property(8, String.class, "tagListJson", false, "TAG_LIST_JSON");
        public final static Property Count = new Property(9, int.class, "count", false, "COUNT");
        public final static Property PickupCode = new Property(10, String.class, "pickupCode", false, "PICKUP_CODE");
        public final static Property UpdateCustomerCode = new Property(11, boolean.class, "updateCustomerCode", false, "UPDATE_CUSTOMER_CODE");
        public final static Property DeleteWaybillSwitch = new Property(12, boolean.class, "deleteWaybillSwitch", false, "DELETE_WAYBILL_SWITCH");
        public final static Property CornetNum = new Property(13, String.class, "cornetNum", false, "CORNET_NUM");
        public final static Property UserTagListJson = new Property(14, String.class, "userTagListJson", false, "USER_TAG_LIST_JSON");
        public final static Property UnionCode = new Property(15, String.class, "unionCode", false, "UNION_CODE");
        public final static Property Ext = new Property(16, String.class, "ext", false, "EXT");
    }

    private final CollectionEntity.ExtJsonConverter extConverter = new CollectionEntity.ExtJsonConverter();

    public CollectionEntityDao(DaoConfig config) {
        super(config);
    }

    public CollectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Collection\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"WAYBILL_NO\" TEXT," + // 2: waybillNo
                "\"BATCH_NO\" TEXT," + // 3: batchNo
                "\"LOG_ID\" TEXT," + // 4: logId
                "\"CUSTOMER_NAME\" TEXT," + // 5: customerName
                "\"CUSTOMER_CODE\" TEXT," + // 6: customerCode
                "\"RECEIVER_PHONE\" TEXT," + // 7: receiverPhone
                "\"TAG_LIST_JSON\" TEXT," + // 8: tagListJson
                "\"COUNT\" INTEGER NOT NULL ," + // 9: count
                "\"PICKUP_CODE\" TEXT," + // 10: pickupCode
                "\"UPDATE_CUSTOMER_CODE\" INTEGER NOT NULL ," + // 11: updateCustomerCode
                "\"DELETE_WAYBILL_SWITCH\" INTEGER NOT NULL ," + // 12: deleteWaybillSwitch
                "\"CORNET_NUM\" TEXT," + // 13: cornetNum
                "\"USER_TAG_LIST_JSON\" TEXT," + // 14: userTagListJson
                "\"UNION_CODE\" TEXT," + // 15: unionCode
                "\"EXT\" TEXT);"); // 16: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Collection\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionEntity entity) {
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

        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(4, batchNo);
        }

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(5, logId);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(6, customerName);
        }

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(7, customerCode);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(8, receiverPhone);
        }

        String tagListJson = entity.getTagListJson();
        if (tagListJson != null) {
            stmt.bindString(9, tagListJson);
        }
        stmt.bindLong(10, entity.getCount());

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(11, pickupCode);
        }
        stmt.bindLong(12, entity.isUpdateCustomerCode() ? 1L: 0L);
        stmt.bindLong(13, entity.isDeleteWaybillSwitch() ? 1L: 0L);

        String cornetNum = entity.getCornetNum();
        if (cornetNum != null) {
            stmt.bindString(14, cornetNum);
        }

        String userTagListJson = entity.getUserTagListJson();
        if (userTagListJson != null) {
            stmt.bindString(15, userTagListJson);
        }

        String unionCode = entity.getUnionCode();
        if (unionCode != null) {
            stmt.bindString(16, unionCode);
        }

        CollectionExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(17, extConverter.serializeExt(ext));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionEntity entity) {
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

        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(4, batchNo);
        }

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(5, logId);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(6, customerName);
        }

        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(7, customerCode);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(8, receiverPhone);
        }

        String tagListJson = entity.getTagListJson();
        if (tagListJson != null) {
            stmt.bindString(9, tagListJson);
        }
        stmt.bindLong(10, entity.getCount());

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(11, pickupCode);
        }
        stmt.bindLong(12, entity.isUpdateCustomerCode() ? 1L: 0L);
        stmt.bindLong(13, entity.isDeleteWaybillSwitch() ? 1L: 0L);

        String cornetNum = entity.getCornetNum();
        if (cornetNum != null) {
            stmt.bindString(14, cornetNum);
        }

        String userTagListJson = entity.getUserTagListJson();
        if (userTagListJson != null) {
            stmt.bindString(15, userTagListJson);
        }

        String unionCode = entity.getUnionCode();
        if (unionCode != null) {
            stmt.bindString(16, unionCode);
        }

        CollectionExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(17, extConverter.serializeExt(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionEntity readEntity(Cursor cursor, int offset) {
        CollectionEntity entity = new CollectionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waybillNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // batchNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // receiverPhone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tagListJson
            cursor.getInt(offset + 9), // count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pickupCode
            cursor.getShort(offset + 11) != 0, // updateCustomerCode
            cursor.getShort(offset + 12) != 0, // deleteWaybillSwitch
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cornetNum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userTagListJson
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // unionCode
            cursor.isNull(offset + 16) ? null : extConverter.parseExt(cursor.getString(offset + 16)) // ext
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaybillNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBatchNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReceiverPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTagListJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCount(cursor.getInt(offset + 9));
        entity.setPickupCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateCustomerCode(cursor.getShort(offset + 11) != 0);
        entity.setDeleteWaybillSwitch(cursor.getShort(offset + 12) != 0);
        entity.setCornetNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserTagListJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUnionCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExt(cursor.isNull(offset + 16) ? null : extConverter.parseExt(cursor.getString(offset + 16)));
     }

    @Override
    protected final Long updateKeyAfterInsert(CollectionEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
