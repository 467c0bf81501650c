/*
 * Maps TransitScanEntity objects to rows of the TransitScan SQLite table and back, through
 * greenDAO's AbstractDao with a Long row id as the key. The Properties ordinals fix each field's
 * column position, and the other methods depend on them. createTable declares columns in that
 * order, bindValues writes each field into statement slot ordinal plus one, and both readEntity
 * methods read cursor column offset plus ordinal, so all four must change together. The ext field
 * is stored as JSON text through a converter shared by writes and reads. Every method first checks
 * the static $ipChange hook and, when it is set, passes its arguments to that hook instead of
 * running its own body.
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
 * DAO for table "TransitScan".
 */
public class TransitScanEntityDao extends AbstractDao<TransitScanEntity, Long> {

    /**
     * Static hook checked at the start of every method; while it is null, each method runs its own
     * body, and because it is static, setting it redirects every instance at once.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * createTable and dropTable spell the table name literally in their SQL rather than reading
     * this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "TransitScan";

    /**
     * Properties of entity TransitScanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key, mapped to column "_id"; ordinal 0
         * means cursor column offset+0 in the readers and bind slot 1 in bindValues.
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
         * Boolean properties are stored in NOT NULL INTEGER columns holding 1 for true and 0 for
         * false.
         */
        public final static Property UpdateCustomerCode = new Property(11, boolean.class, "updateCustomerCode", false, "UPDATE_CUSTOMER_CODE");
        public final static Property DeleteWaybillSwitch = new Property(12, boolean.class, "deleteWaybillSwitch", false, "DELETE_WAYBILL_SWITCH");
        /**
         * Declared as String because the column holds the JSON text made by extJsonConverter,
         * while the entity itself carries a TransitScanExt object.
         */
        public final static Property Ext = new Property(13, String.class, "ext", false, "EXT");
    }

    /**
     * One converter per DAO instance, used by both bindValues overloads through toJson and by both
     * readEntity methods through fromJson; a null ext never reaches it in either direction.
     */
    private final TransitScanEntity.ExtJsonConverter extJsonConverter = new TransitScanEntity.ExtJsonConverter();

    public TransitScanEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the DaoSession to AbstractDao; the conversion logic below is the
     * same for both constructors.
     */
    public TransitScanEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, new Boolean(ifNotExists)});
        } else {
            // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "TransitScan"
            // (...), so a repeated call does nothing; with false a second call fails because the
            // table already exists.
            String constraint = ifNotExists? "IF NOT EXISTS ": "";
            // Column order must match the Properties ordinals; the two flag columns are NOT NULL,
            // which is why bindValues binds them every time, and AUTOINCREMENT lets SQLite assign
            // _id when slot 1 is left unbound.
            db.execSQL("CREATE TABLE " + constraint + "\"TransitScan\" (" + //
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
                    "\"EXT\" TEXT);"); // 13: ext
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, new Boolean(ifExists)});
        } else {
            // With ifExists false this is plain DROP TABLE "TransitScan", which fails when the
            // table is absent; with true a missing table is ignored.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TransitScan\"";
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TransitScanEntity entity) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("aded6072", new Object[]{this, stmt, entity});
        } else {
            // Nullable fields are skipped rather than bound to NULL, so clearing first is what
            // turns them into NULL; without it, a reused statement would keep the previous
            // entity's value in those slots.
            stmt.clearBindings();
            Long id = entity.getId();
            // A null id leaves slot 1 unbound, so NULL goes into the AUTOINCREMENT key and SQLite
            // picks a new id, which updateKeyAfterInsert then writes back to the entity.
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
            // Bound unconditionally to satisfy the NOT NULL columns: true becomes 1L and false
            // becomes 0L.
            stmt.bindLong(12, entity.getUpdateCustomerCode() ? 1L: 0L);
            stmt.bindLong(13, entity.getDeleteWaybillSwitch() ? 1L: 0L);
     
            TransitScanExt ext = entity.getExt();
            if (ext != null) {
                // Slot 14 corresponds to the Ext property's ordinal 13 plus one; the object is
                // stored as the JSON text that toJson returns.
                stmt.bindString(14, extJsonConverter.toJson(ext));
            }
        }
    }

    /**
     * Same slot mapping as the DatabaseStatement overload, but against Android's SQLiteStatement;
     * any column change has to be repeated here.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TransitScanEntity entity) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f49096a1", new Object[]{this, stmt, entity});
        } else {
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
            stmt.bindLong(12, entity.getUpdateCustomerCode() ? 1L: 0L);
            stmt.bindLong(13, entity.getDeleteWaybillSwitch() ? 1L: 0L);
     
            TransitScanExt ext = entity.getExt();
            if (ext != null) {
                stmt.bindString(14, extJsonConverter.toJson(ext));
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        }
        // offset is where this entity's columns begin in the cursor row; checking isNull first
        // reports a NULL key as null rather than as a number.
        return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TransitScanEntity readEntity(Cursor cursor, int offset) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (TransitScanEntity) $ipChange.ipc$dispatch("bfb4f82b", new Object[]{this, cursor, new Integer(offset)});
        } else {
            // Builds a new entity through its all-field constructor in Property order, turning
            // each nullable column's SQL NULL into Java null; for example, with offset 3 the
            // waybillNo value comes from cursor column 6 and ext from column 16.
            TransitScanEntity entity = new TransitScanEntity( //
                cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // customerName
                cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // customerCode
                cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3), // waybillNo
                cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4), // tag
                cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5), // userId
                cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6), // phone
                cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7), // logId
                cursor.isNull(offset + 8) ? null: cursor.getString(offset + 8), // batchNo
                cursor.isNull(offset + 9) ? null: cursor.getString(offset + 9), // targetStationName
                cursor.isNull(offset + 10) ? null: cursor.getString(offset + 10), // targetStationCode
                cursor.getShort(offset + 11) != 0, // updateCustomerCode
                cursor.getShort(offset + 12) != 0, // deleteWaybillSwitch
                cursor.isNull(offset + 13) ? null: extJsonConverter.fromJson(cursor.getString(offset + 13)) // ext
            );
            return entity;
        }
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TransitScanEntity entity, int offset) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3effbec", new Object[]{this, cursor, entity, new Integer(offset)});
        } else {
            // Refills an existing entity in place with the same column mapping as the constructor
            // form above, so both readers must stay in step when columns change.
            entity.setId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
            entity.setCustomerName(cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1));
            entity.setCustomerCode(cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2));
            entity.setWaybillNo(cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3));
            entity.setTag(cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4));
            entity.setUserId(cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5));
            entity.setPhone(cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6));
            entity.setLogId(cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7));
            entity.setBatchNo(cursor.isNull(offset + 8) ? null: cursor.getString(offset + 8));
            entity.setTargetStationName(cursor.isNull(offset + 9) ? null: cursor.getString(offset + 9));
            entity.setTargetStationCode(cursor.isNull(offset + 10) ? null: cursor.getString(offset + 10));
            // Read with getShort and compared to zero, so any non-zero stored value reads as true,
            // not only 1.
            entity.setUpdateCustomerCode(cursor.getShort(offset + 11) != 0);
            entity.setDeleteWaybillSwitch(cursor.getShort(offset + 12) != 0);
            // A NULL EXT column leaves ext null; otherwise the stored text is parsed back into a
            // TransitScanExt by fromJson.
            entity.setExt(cursor.isNull(offset + 13) ? null: extJsonConverter.fromJson(cursor.getString(offset + 13)));
        }
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(TransitScanEntity entity, long rowId) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("2cfce96f", new Object[]{this, entity, new Long(rowId)});
        } else {
            // rowId is the id SQLite assigned on insert; storing it on the entity makes later
            // getKey and hasKey calls see the new key, and it is also returned as that key.
            entity.setId(rowId);
            return rowId;
        }
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TransitScanEntity entity) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("ff2b45b7", new Object[]{this, entity});
        } else {
            // A null entity yields a null key instead of a method call on null.
            if (entity != null) {
                return entity.getId();
            } else {
                return null;
            }
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this});
        } else {
            // Reports that this DAO may modify entity objects it is given, as updateKeyAfterInsert
            // and the in-place readEntity do.
            return true;
        }
    }

    @Override
    public boolean hasKey(TransitScanEntity entity) {
        IpChange $ipChange = TransitScanEntityDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean)$ipChange.ipc$dispatch("63570f01", new Object[]{this, entity});
        } else {
            // The key counts as present exactly when id is non-null, so an id of 0 still counts as
            // having a key.
            boolean b = false;
            if (entity.getId() != null) {
                b = true;
            }
            return b;
        }
    }

    /**
     * Called when the hook asks for a superclass method by name; no name is matched here, so every
     * call throws InstantReloadException naming the string, its hash code and this class.
     */
    public static Object ipc$super(TransitScanEntityDao dao, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/db/entity/TransitScanEntityDao"));
    }

}
