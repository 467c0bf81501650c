/*
 * Maps InBoundNeedVerifyEntity objects to the InBoundNeedVerify SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id stored in _id. createTable and dropTable manage the
 * schema. bindValues copies the entity's fifteen fields into positional statement parameters for
 * writes, and the readEntity overloads build a new entity or refill an existing one from a cursor
 * row. The column order appears in three places: the Properties ordinals, the CREATE TABLE
 * statement, and the bind and cursor indices. A column that is added or moved must be changed in
 * all three. The ext field is stored as JSON text through extJsonConverter.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedor.android.common.db.entity.ext.InBoundNeedVerifyExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "InBoundNeedVerify".
*/
public class InBoundNeedVerifyEntityDao extends AbstractDao<InBoundNeedVerifyEntity, Long> {

    /**
     * createTable and dropTable write this name out themselves instead of using the constant, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "InBoundNeedVerify";

    /**
     * Properties of entity InBoundNeedVerifyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor position relative to offset, and the bind index is
         * ordinal plus one. For example, Status has ordinal 5, binds at index 6 and reads from
         * offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WaybillNo = new Property(1, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property TakeOutPickUpCode = new Property(2, String.class, "takeOutPickUpCode", false, "TAKE_OUT_PICK_UP_CODE");
        public final static Property ConfirmedPickUpCode = new Property(3, String.class, "confirmedPickUpCode", false, "CONFIRMED_PICK_UP_CODE");
        public final static Property XnTakeOutPickUpCode = new Property(4, String.class, "xnTakeOutPickUpCode", false, "XN_TAKE_OUT_PICK_UP_CODE");
        /**
         * status is a primitive int, and timeCost and imgTimeCost are primitive longs. Each of the
         * three matches a NOT NULL column, so they are always bound and are read without a null
         * check.
         */
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property FirstCheckTime = new Property(6, String.class, "firstCheckTime", false, "FIRST_CHECK_TIME");
        public final static Property LastCheckTime = new Property(7, String.class, "lastCheckTime", false, "LAST_CHECK_TIME");
        public final static Property AppMark = new Property(8, String.class, "appMark", false, "APP_MARK");
        public final static Property CpCode = new Property(9, String.class, "cpCode", false, "CP_CODE");
        public final static Property TimeCost = new Property(10, long.class, "timeCost", false, "TIME_COST");
        public final static Property ImgTimeCost = new Property(11, long.class, "imgTimeCost", false, "IMG_TIME_COST");
        public final static Property OptTime = new Property(12, String.class, "optTime", false, "OPT_TIME");
        /**
         * Unlike timeCost, lastUpdateTime is a boxed Long, so its column may hold NULL.
         */
        public final static Property LastUpdateTime = new Property(13, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        /**
         * The column type is String because EXT holds JSON text. The entity field is an
         * InBoundNeedVerifyExt, converted by extJsonConverter.
         */
        public final static Property Ext = new Property(14, String.class, "ext", false, "EXT");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity overloads for
     * the EXT column.
     */
    private final InBoundNeedVerifyEntity.ExtJsonConverter extJsonConverter = new InBoundNeedVerifyEntity.ExtJsonConverter();

    public InBoundNeedVerifyEntityDao(DaoConfig config) {
        super(config);
    }
    
    public InBoundNeedVerifyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling
        // it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A row inserted with a NULL _id gets a new key from AUTOINCREMENT. Because WAYBILL_NO is
        // UNIQUE, a plain insert of a second row with the same non-null waybill number fails the
        // constraint, while SQLite lets several NULL waybill numbers coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"InBoundNeedVerify\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WAYBILL_NO\" TEXT UNIQUE ," + // 1: waybillNo
                "\"TAKE_OUT_PICK_UP_CODE\" TEXT," + // 2: takeOutPickUpCode
                "\"CONFIRMED_PICK_UP_CODE\" TEXT," + // 3: confirmedPickUpCode
                "\"XN_TAKE_OUT_PICK_UP_CODE\" TEXT," + // 4: xnTakeOutPickUpCode
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"FIRST_CHECK_TIME\" TEXT," + // 6: firstCheckTime
                "\"LAST_CHECK_TIME\" TEXT," + // 7: lastCheckTime
                "\"APP_MARK\" TEXT," + // 8: appMark
                "\"CP_CODE\" TEXT," + // 9: cpCode
                "\"TIME_COST\" INTEGER NOT NULL ," + // 10: timeCost
                "\"IMG_TIME_COST\" INTEGER NOT NULL ," + // 11: imgTimeCost
                "\"OPT_TIME\" TEXT," + // 12: optTime
                "\"LAST_UPDATE_TIME\" INTEGER," + // 13: lastUpdateTime
                "\"EXT\" TEXT);"); // 14: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"InBoundNeedVerify\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, InBoundNeedVerifyEntity entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then written as SQL NULL, instead of keeping a value bound for an earlier entity on
        // the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite chooses the key on insert.
        // updateKeyAfterInsert then copies that key back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(2, waybillNo);
        }
 
        String takeOutPickUpCode = entity.getTakeOutPickUpCode();
        if (takeOutPickUpCode != null) {
            stmt.bindString(3, takeOutPickUpCode);
        }
 
        String confirmedPickUpCode = entity.getConfirmedPickUpCode();
        if (confirmedPickUpCode != null) {
            stmt.bindString(4, confirmedPickUpCode);
        }
 
        String xnTakeOutPickUpCode = entity.getXnTakeOutPickUpCode();
        if (xnTakeOutPickUpCode != null) {
            stmt.bindString(5, xnTakeOutPickUpCode);
        }
        // These primitive fields are bound unconditionally, which satisfies their NOT NULL
        // columns.
        stmt.bindLong(6, entity.getStatus());
 
        String firstCheckTime = entity.getFirstCheckTime();
        if (firstCheckTime != null) {
            stmt.bindString(7, firstCheckTime);
        }
 
        String lastCheckTime = entity.getLastCheckTime();
        if (lastCheckTime != null) {
            stmt.bindString(8, lastCheckTime);
        }
 
        String appMark = entity.getAppMark();
        if (appMark != null) {
            stmt.bindString(9, appMark);
        }
 
        String cpCode = entity.getCpCode();
        if (cpCode != null) {
            stmt.bindString(10, cpCode);
        }
        stmt.bindLong(11, entity.getTimeCost());
        stmt.bindLong(12, entity.getImgTimeCost());
 
        String optTime = entity.getOptTime();
        if (optTime != null) {
            stmt.bindString(13, optTime);
        }
 
        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(14, lastUpdateTime);
        }
 
        // ext is turned into text only when it is non-null. A null ext leaves parameter 15 as
        // NULL.
        InBoundNeedVerifyExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, extJsonConverter.toJson(ext));
        }
    }

    /**
     * This overload binds the same values as the DatabaseStatement overload, but on the platform
     * SQLiteStatement. Both must use the same indices and null rules, or rows written through one
     * path would read back differently.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, InBoundNeedVerifyEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(2, waybillNo);
        }
 
        String takeOutPickUpCode = entity.getTakeOutPickUpCode();
        if (takeOutPickUpCode != null) {
            stmt.bindString(3, takeOutPickUpCode);
        }
 
        String confirmedPickUpCode = entity.getConfirmedPickUpCode();
        if (confirmedPickUpCode != null) {
            stmt.bindString(4, confirmedPickUpCode);
        }
 
        String xnTakeOutPickUpCode = entity.getXnTakeOutPickUpCode();
        if (xnTakeOutPickUpCode != null) {
            stmt.bindString(5, xnTakeOutPickUpCode);
        }
        stmt.bindLong(6, entity.getStatus());
 
        String firstCheckTime = entity.getFirstCheckTime();
        if (firstCheckTime != null) {
            stmt.bindString(7, firstCheckTime);
        }
 
        String lastCheckTime = entity.getLastCheckTime();
        if (lastCheckTime != null) {
            stmt.bindString(8, lastCheckTime);
        }
 
        String appMark = entity.getAppMark();
        if (appMark != null) {
            stmt.bindString(9, appMark);
        }
 
        String cpCode = entity.getCpCode();
        if (cpCode != null) {
            stmt.bindString(10, cpCode);
        }
        stmt.bindLong(11, entity.getTimeCost());
        stmt.bindLong(12, entity.getImgTimeCost());
 
        String optTime = entity.getOptTime();
        if (optTime != null) {
            stmt.bindString(13, optTime);
        }
 
        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(14, lastUpdateTime);
        }
 
        InBoundNeedVerifyExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, extJsonConverter.toJson(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the primary key is read. offset is nonzero when this table's columns start partway
        // into a wider cursor row, such as a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InBoundNeedVerifyEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which matches the column order.
        // A nullable column yields null when the cursor holds SQL NULL. EXT text is passed to
        // fromJson only when it is present.
        InBoundNeedVerifyEntity entity = new InBoundNeedVerifyEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // waybillNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // takeOutPickUpCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // confirmedPickUpCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // xnTakeOutPickUpCode
            cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstCheckTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastCheckTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appMark
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cpCode
            cursor.getLong(offset + 10), // timeCost
            cursor.getLong(offset + 11), // imgTimeCost
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // optTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // lastUpdateTime
            cursor.isNull(offset + 14) ? null : extJsonConverter.fromJson(cursor.getString(offset + 14)) // ext
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InBoundNeedVerifyEntity entity, int offset) {
        // This refills an existing instance in place, using the same mapping as the constructor
        // path. Every field is overwritten, including id, so no value from the instance's earlier
        // state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWaybillNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTakeOutPickUpCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfirmedPickUpCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXnTakeOutPickUpCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setFirstCheckTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastCheckTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppMark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCpCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimeCost(cursor.getLong(offset + 10));
        entity.setImgTimeCost(cursor.getLong(offset + 11));
        entity.setOptTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        // A NULL EXT column sets ext to null without calling the converter.
        entity.setExt(cursor.isNull(offset + 14) ? null : extJsonConverter.fromJson(cursor.getString(offset + 14)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(InBoundNeedVerifyEntity entity, long rowId) {
        // rowId is the key SQLite assigned on insert. Writing it into the entity keeps the object
        // in step with its row. For example, inserting an entity whose id is null and that
        // receives rowid 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InBoundNeedVerifyEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InBoundNeedVerifyEntity entity) {
        // entity is dereferenced directly, so the argument must be non-null. A null id means the
        // entity has no row key yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true declares that instances can be changed in place, which is what the
        // three-argument readEntity does.
        return true;
    }
    
}
