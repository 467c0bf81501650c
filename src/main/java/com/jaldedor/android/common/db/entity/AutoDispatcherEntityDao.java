/*
 * Maps AutoDispatcherEntity objects to rows of the AutoDispatcher SQLite table through greenDAO.
 * It creates and drops the table, binds an entity's getter values to statement parameters for
 * writes, and rebuilds entities from cursor rows for reads. Both bindValues methods, both
 * readEntity methods, the Properties ordinals and the createTable column list follow one fixed
 * column order, so a column moved in one of them must move in all of them. Boolean fields are
 * stored as INTEGER 0/1, and the ext object is stored as JSON text through the shared
 * extJsonConverter. The row id is the key: SQLite assigns it on insert when it is left unbound,
 * and updateKeyAfterInsert writes it back into the entity.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedor.android.common.db.entity.ext.AutoDispatcherExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AutoDispatcher".
 */
public class AutoDispatcherEntityDao extends AbstractDao<AutoDispatcherEntity, Long> {

    /**
     * The SQL strings below spell the table name literally rather than using this constant, so
     * renaming the table means editing createTable and dropTable as well.
     */
    public static final String TABLENAME = "AutoDispatcher";

    /**
     * One converter per DAO instance serves the writes (toJson in both bindValues) and the reads
     * (parseExt in both readEntity), so EXT text is produced and parsed by the same object.
     */
    private final AutoDispatcherEntity.ExtJsonConverter extJsonConverter = new AutoDispatcherEntity.ExtJsonConverter();

    /**
     * Properties of entity AutoDispatcherEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are the ordinal, the Java type, the property name, the
         * primary-key flag and the column name. The ordinal is the cursor column relative to
         * offset and is one less than the bind index: WaybillNo, ordinal 2, is bound at parameter
         * 3 and read at offset + 2. Only Id is flagged as the primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property WaybillNo = new Property(2, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property JvCode = new Property(3, String.class, "jvCode", false, "JV_CODE");
        public final static Property UnionCode = new Property(4, String.class, "unionCode", false, "UNION_CODE");
        public final static Property UnionName = new Property(5, String.class, "unionName", false, "UNION_NAME");
        public final static Property CustomerCode = new Property(6, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerName = new Property(7, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property BatchNo = new Property(8, String.class, "batchNo", false, "BATCH_NO");
        public final static Property PlanId = new Property(9, String.class, "planId", false, "PLAN_ID");
        public final static Property PlanName = new Property(10, String.class, "planName", false, "PLAN_NAME");
        /**
         * Declared Boolean while the column type is INTEGER; the conversion to and from 0/1
         * happens in bindValues and readEntity.
         */
        public final static Property Auto = new Property(11, Boolean.class, "auto", false, "AUTO");
        public final static Property MatchUnionCode = new Property(12, String.class, "matchUnionCode", false, "MATCH_UNION_CODE");
        public final static Property MatchUnionName = new Property(13, String.class, "matchUnionName", false, "MATCH_UNION_NAME");
        public final static Property MatchDepartId = new Property(14, String.class, "matchDepartId", false, "MATCH_DEPART_ID");
        public final static Property MatchPostmanId = new Property(15, String.class, "matchPostmanId", false, "MATCH_POSTMAN_ID");
        public final static Property MatchPostmanName = new Property(16, String.class, "matchPostmanName", false, "MATCH_POSTMAN_NAME");
        public final static Property FirstCode = new Property(17, String.class, "firstCode", false, "FIRST_CODE");
        public final static Property SecondCode = new Property(18, String.class, "secondCode", false, "SECOND_CODE");
        public final static Property ThirdCode = new Property(19, String.class, "thirdCode", false, "THIRD_CODE");
        public final static Property FourthCode = new Property(20, String.class, "fourthCode", false, "FOURTH_CODE");
        public final static Property IsDoorOpen = new Property(21, Boolean.class, "isDoorOpen", false, "IS_DOOR_OPEN");
        public final static Property DoorOpenAddress = new Property(22, String.class, "doorOpenAddress", false, "DOOR_OPEN_ADDRESS");
        /**
         * Declared as String because the column holds JSON text, even though the entity exposes an
         * AutoDispatcherExt object.
         */
        public final static Property Ext = new Property(23, String.class, "ext", false, "EXT");
    }


    public AutoDispatcherEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form also hands the owning DaoSession to the base class; both constructors take their
     * table setup from config.
     */
    public AutoDispatcherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the unique index, so calling this with true on
        // a database that already has them does nothing to either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, it aliases the SQLite rowid, and
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again. The two boolean
        // columns are INTEGER and EXT is plain TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"AutoDispatcher\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"WAYBILL_NO\" TEXT," + // 2: waybillNo
                "\"JV_CODE\" TEXT," + // 3: jvCode
                "\"UNION_CODE\" TEXT," + // 4: unionCode
                "\"UNION_NAME\" TEXT," + // 5: unionName
                "\"CUSTOMER_CODE\" TEXT," + // 6: customerCode
                "\"CUSTOMER_NAME\" TEXT," + // 7: customerName
                "\"BATCH_NO\" TEXT," + // 8: batchNo
                "\"PLAN_ID\" TEXT," + // 9: planId
                "\"PLAN_NAME\" TEXT," + // 10: planName
                "\"AUTO\" INTEGER," + // 11: auto
                "\"MATCH_UNION_CODE\" TEXT," + // 12: matchUnionCode
                "\"MATCH_UNION_NAME\" TEXT," + // 13: matchUnionName
                "\"MATCH_DEPART_ID\" TEXT," + // 14: matchDepartId
                "\"MATCH_POSTMAN_ID\" TEXT," + // 15: matchPostmanId
                "\"MATCH_POSTMAN_NAME\" TEXT," + // 16: matchPostmanName
                "\"FIRST_CODE\" TEXT," + // 17: firstCode
                "\"SECOND_CODE\" TEXT," + // 18: secondCode
                "\"THIRD_CODE\" TEXT," + // 19: thirdCode
                "\"FOURTH_CODE\" TEXT," + // 20: fourthCode
                "\"IS_DOOR_OPEN\" INTEGER," + // 21: isDoorOpen
                "\"DOOR_OPEN_ADDRESS\" TEXT," + // 22: doorOpenAddress
                "\"EXT\" TEXT);"); // 23: ext
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AutoDispatcher_WAYBILL_NO ON \"AutoDispatcher\"" +
                " (\"WAYBILL_NO\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so
        // IDX_AutoDispatcher_WAYBILL_NO needs no separate DROP INDEX. Without IF EXISTS, dropping
        // a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AutoDispatcher\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AutoDispatcherEntity entity) {
        // Clearing first resets every parameter to NULL, so when the statement is reused for
        // another entity, a null field here cannot inherit the previous entity's value.
        stmt.clearBindings();
 
        // A null id stays unbound, which leaves parameter 1 NULL; on insert SQLite then generates
        // the rowid itself.
        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind indexes are 1-based and follow the column order: getTitle feeds USER_ID at 2,
        // getType feeds WAYBILL_NO at 3, and so on up to EXT at 24. Each null value is skipped and
        // stays NULL.
        String userId = entity.getTitle();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        // WAYBILL_NO has a unique index, so inserting a second row with the same non-null getType
        // value fails with a constraint error. Rows whose value is NULL do not collide with each
        // other in SQLite.
        String waybillNo = entity.getType();
        if (waybillNo != null) {
            stmt.bindString(3, waybillNo);
        }
 
        String jvCode = entity.getCode();
        if (jvCode != null) {
            stmt.bindString(4, jvCode);
        }
 
        String unionCode = entity.getCategory();
        if (unionCode != null) {
            stmt.bindString(5, unionCode);
        }
 
        String unionName = entity.getSource();
        if (unionName != null) {
            stmt.bindString(6, unionName);
        }
 
        String customerCode = entity.getStatus();
        if (customerCode != null) {
            stmt.bindString(7, customerCode);
        }
 
        String customerName = entity.getRemark();
        if (customerName != null) {
            stmt.bindString(8, customerName);
        }
 
        String batchNo = entity.getOwner();
        if (batchNo != null) {
            stmt.bindString(9, batchNo);
        }
 
        String planId = entity.getMobile();
        if (planId != null) {
            stmt.bindString(10, planId);
        }
 
        String planName = entity.getAddress();
        if (planName != null) {
            stmt.bindString(11, planName);
        }
 
        // true is stored as 1 and false as 0, while null stays NULL, so all three states survive a
        // write and a later read.
        Boolean auto = entity.getEnabled();
        if (auto != null) {
            stmt.bindLong(12, auto ? 1L: 0L);
        }
 
        String matchUnionCode = entity.getRegion();
        if (matchUnionCode != null) {
            stmt.bindString(13, matchUnionCode);
        }
 
        String matchUnionName = entity.getCity();
        if (matchUnionName != null) {
            stmt.bindString(14, matchUnionName);
        }
 
        String matchDepartId = entity.getDistrict();
        if (matchDepartId != null) {
            stmt.bindString(15, matchDepartId);
        }
 
        String matchPostmanId = entity.getDetail();
        if (matchPostmanId != null) {
            stmt.bindString(16, matchPostmanId);
        }
 
        String matchPostmanName = entity.getState();
        if (matchPostmanName != null) {
            stmt.bindString(17, matchPostmanName);
        }
 
        String firstCode = entity.getReason();
        if (firstCode != null) {
            stmt.bindString(18, firstCode);
        }
 
        String secondCode = entity.getBatch();
        if (secondCode != null) {
            stmt.bindString(19, secondCode);
        }
 
        String thirdCode = entity.getNote();
        if (thirdCode != null) {
            stmt.bindString(20, thirdCode);
        }
 
        String fourthCode = entity.getLabel();
        if (fourthCode != null) {
            stmt.bindString(21, fourthCode);
        }
 
        Boolean isDoorOpen = entity.getActive();
        if (isDoorOpen != null) {
            stmt.bindLong(22, isDoorOpen ? 1L: 0L);
        }
 
        String doorOpenAddress = entity.getExtra();
        if (doorOpenAddress != null) {
            stmt.bindString(23, doorOpenAddress);
        }
 
        // Ext is turned into JSON only when it is present. A null ext leaves EXT as NULL, and
        // readEntity maps that NULL back to null without calling parseExt.
        AutoDispatcherExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(24,extJsonConverter.toJson(ext));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AutoDispatcherEntity entity) {
        // Does the same job as the DatabaseStatement variant but for Android's SQLiteStatement, so
        // both methods must bind the same getters at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getTitle();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String waybillNo = entity.getType();
        if (waybillNo != null) {
            stmt.bindString(3, waybillNo);
        }
 
        String jvCode = entity.getCode();
        if (jvCode != null) {
            stmt.bindString(4, jvCode);
        }
 
        String unionCode = entity.getCategory();
        if (unionCode != null) {
            stmt.bindString(5, unionCode);
        }
 
        String unionName = entity.getSource();
        if (unionName != null) {
            stmt.bindString(6, unionName);
        }
 
        String customerCode = entity.getStatus();
        if (customerCode != null) {
            stmt.bindString(7, customerCode);
        }
 
        String customerName = entity.getRemark();
        if (customerName != null) {
            stmt.bindString(8, customerName);
        }
 
        String batchNo = entity.getOwner();
        if (batchNo != null) {
            stmt.bindString(9, batchNo);
        }
 
        String planId = entity.getMobile();
        if (planId != null) {
            stmt.bindString(10, planId);
        }
 
        String planName = entity.getAddress();
        if (planName != null) {
            stmt.bindString(11, planName);
        }
 
        Boolean auto = entity.getEnabled();
        if (auto != null) {
            stmt.bindLong(12, auto ? 1L: 0L);
        }
 
        String matchUnionCode = entity.getRegion();
        if (matchUnionCode != null) {
            stmt.bindString(13, matchUnionCode);
        }
 
        String matchUnionName = entity.getCity();
        if (matchUnionName != null) {
            stmt.bindString(14, matchUnionName);
        }
 
        String matchDepartId = entity.getDistrict();
        if (matchDepartId != null) {
            stmt.bindString(15, matchDepartId);
        }
 
        String matchPostmanId = entity.getDetail();
        if (matchPostmanId != null) {
            stmt.bindString(16, matchPostmanId);
        }
 
        String matchPostmanName = entity.getState();
        if (matchPostmanName != null) {
            stmt.bindString(17, matchPostmanName);
        }
 
        String firstCode = entity.getReason();
        if (firstCode != null) {
            stmt.bindString(18, firstCode);
        }
 
        String secondCode = entity.getBatch();
        if (secondCode != null) {
            stmt.bindString(19, secondCode);
        }
 
        String thirdCode = entity.getNote();
        if (thirdCode != null) {
            stmt.bindString(20, thirdCode);
        }
 
        String fourthCode = entity.getLabel();
        if (fourthCode != null) {
            stmt.bindString(21, fourthCode);
        }
 
        Boolean isDoorOpen = entity.getActive();
        if (isDoorOpen != null) {
            stmt.bindLong(22, isDoorOpen ? 1L: 0L);
        }
 
        String doorOpenAddress = entity.getExtra();
        if (doorOpenAddress != null) {
            stmt.bindString(23, doorOpenAddress);
        }
 
        // Same rule as the other variant: the JSON text goes to parameter 24 only for a non-null
        // ext.
        AutoDispatcherExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(24,extJsonConverter.toJson(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key sits at offset + 0.
        // The isNull check returns null for a NULL key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AutoDispatcherEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, and each isNull check keeps an SQL NULL
        // as a Java null. For the booleans, getShort(...) != 0 turns 1 into true, 0 into false and
        // any other nonzero value into true. For example, with offset 0 auto is read from column
        // 11 and ext from column 23.
        AutoDispatcherEntity entity = new AutoDispatcherEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waybillNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jvCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unionCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unionName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customerName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // batchNo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // planId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // planName
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // auto
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // matchUnionCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // matchUnionName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // matchDepartId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // matchPostmanId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // matchPostmanName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // firstCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // secondCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // thirdCode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fourthCode
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // isDoorOpen
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // doorOpenAddress
            cursor.isNull(offset + 23) ? null :  extJsonConverter.parseExt(cursor.getString(offset + 23)) // ext
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutoDispatcherEntity entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // path. Every field is overwritten, nulls included, so no stale value from the instance
        // survives.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOwner(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Uses the same 0/1 decoding as the constructor path; a NULL column leaves enabled null
        // rather than false.
        entity.setEnabled(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setRegion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDistrict(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDetail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setState(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReason(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBatch(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setNote(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLabel(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setActive(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setExtra(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // parseExt is only called on non-null text; a NULL EXT sets ext to null.
        entity.setExt(cursor.isNull(offset + 23) ? null : extJsonConverter.parseExt(cursor.getString(offset + 23)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(AutoDispatcherEntity entity, long rowId) {
        // The rowid returned by the insert is stored on the entity so that later key lookups,
        // updates and deletes through this DAO can find the row; the same value is returned as the
        // key.
        entity.setRowId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AutoDispatcherEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AutoDispatcherEntity entity) {
        // The entity must not be null here. A null row id means the entity has not been inserted
        // yet, and that is reported as having no key.
        return entity.getRowId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for these entities by their row
        // id.
        return true;
    }
    
}
