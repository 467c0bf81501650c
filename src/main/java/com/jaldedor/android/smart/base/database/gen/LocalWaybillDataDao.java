/*
 * Maps LocalWaybillData objects to and from rows of the LocalWaybillData SQLite table for
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The bind methods write an
 * entity's 17 fields into a prepared statement in column order, and createEntity and fillEntity
 * read them back from a cursor at the same positions, so Properties ordinals, the CREATE TABLE
 * column list, bind indices and cursor offsets must stay aligned. The untyped overrides cast and
 * forward to typed helpers, and the ext field passes through one JSON converter in both
 * directions. Each method except the constructors and ipc$super first checks the static $ipChange
 * hook and, when it is set, hands its arguments to that hook instead of running its own body.
 */
package com.jaldedor.android.smart.base.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.database.LocalWaybillData;
import com.jaldedor.android.smart.base.database.ext.LocalWaybillExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LocalWaybillData".
 */
public class LocalWaybillDataDao extends AbstractDao {

    /**
     * Static hook checked at the top of nearly every method; while it is null every method runs
     * its own body, and once set, calls are routed to its ipc$dispatch with a string key and the
     * receiver plus arguments packed into an Object array.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Table name used by greenDAO's generic SQL; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "LocalWaybillData";

    /**
     * One converter instance per DAO, used by both bind methods and both read methods, so the EXT
     * column always holds this converter's string form of LocalWaybillExt.
     */
    private final LocalWaybillData.ExtJsonConverter extJsonConverter = new LocalWaybillData.ExtJsonConverter();

    /**
     * Properties of entity LocalWaybillData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's 0-based position, which is also the cursor offset
         * added in createEntity and one less than the bind index; this one is the primary key and
         * maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WaybillNo = new Property(1, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property UpCpCode = new Property(2, String.class, "upCpCode", false, "UP_CP_CODE");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        /**
         * Declared as Boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Outbounded = new Property(4, Boolean.class, "outbounded", false, "OUTBOUNDED");
        public final static Property ReceiverPhone = new Property(5, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property ReceiverName = new Property(6, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property InterceptTag = new Property(7, Integer.class, "interceptTag", false, "INTERCEPT_TAG");
        public final static Property IsCod = new Property(8, Integer.class, "isCod", false, "IS_COD");
        public final static Property CodAmount = new Property(9, String.class, "codAmount", false, "COD_AMOUNT");
        public final static Property IsFreight = new Property(10, Integer.class, "isFreight", false, "IS_FREIGHT");
        public final static Property FreightAmount = new Property(11, String.class, "freightAmount", false, "FREIGHT_AMOUNT");
        public final static Property PickupCode = new Property(12, String.class, "pickupCode", false, "PICKUP_CODE");
        public final static Property Rfid = new Property(13, String.class, "rfid", false, "RFID");
        public final static Property CollectionApp = new Property(14, String.class, "collectionApp", false, "COLLECTION_APP");
        public final static Property LastModifiedTimestamp = new Property(15, Long.class, "lastModifiedTimestamp", false, "LAST_MODIFIED_TIMESTAMP");
        /**
         * Declared as String because the column holds text, although the entity exposes a
         * LocalWaybillExt that extJsonConverter converts.
         */
        public final static Property Ext = new Property(16, String.class, "ext", false, "EXT");
    }


    /**
     * Builds a DAO without a session.
     */
    public LocalWaybillDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds a DAO bound to a DaoSession.
     */
    public LocalWaybillDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {

        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        // When the hook is set, the table is not created here and the hook's result decides what
        // happens.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d51f0d8", new Object[]{db, ifNotExists});
            return;
        }

        // With ifNotExists true, both the table and the index statements tolerate existing
        // objects, so calling this on an already set-up database does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here is the contract for every bind index and cursor offset below; adding
        // or moving a column means changing Properties, both bind methods, createEntity and
        // fillEntity together.
        db.execSQL("CREATE TABLE " + constraint + "\"LocalWaybillData\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WAYBILL_NO\" TEXT," + // 1: waybillNo
                "\"UP_CP_CODE\" TEXT," + // 2: upCpCode
                "\"STATUS\" TEXT," + // 3: status
                "\"OUTBOUNDED\" INTEGER," + // 4: outbounded
                "\"RECEIVER_PHONE\" TEXT," + // 5: receiverPhone
                "\"RECEIVER_NAME\" TEXT," + // 6: receiverName
                "\"INTERCEPT_TAG\" INTEGER," + // 7: interceptTag
                "\"IS_COD\" INTEGER," + // 8: isCod
                "\"COD_AMOUNT\" TEXT," + // 9: codAmount
                "\"IS_FREIGHT\" INTEGER," + // 10: isFreight
                "\"FREIGHT_AMOUNT\" TEXT," + // 11: freightAmount
                "\"PICKUP_CODE\" TEXT," + // 12: pickupCode
                "\"RFID\" TEXT," + // 13: rfid
                "\"COLLECTION_APP\" TEXT," + // 14: collectionApp
                "\"LAST_MODIFIED_TIMESTAMP\" INTEGER," + // 15: lastModifiedTimestamp
                "\"EXT\" TEXT);"); // 16: ext
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LocalWaybillData_WAYBILL_NO" +
                " ON \"LocalWaybillData\"" +
                " (\"WAYBILL_NO\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("84ffb4c5", new Object[]{db, ifExists});
            return;
        }

        // With ifExists false, dropping a table that is not there makes execSQL throw; the unique
        // index is removed with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LocalWaybillData\"";
        db.execSQL(sql);
    }

    // Untyped override; forwards to the typed implementation.
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        // Entry point greenDAO uses with its own DatabaseStatement wrapper; the entity must be a
        // LocalWaybillData or the cast below throws ClassCastException.
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f842aece", new Object[]{this, stmt, entity});
            return;
        }

        bindToStatement(stmt, (LocalWaybillData) entity);
    }

    /**
     * Writes the 17 fields in column order for an insert or update statement; any change here must
     * be mirrored in bindToSqliteStatement, otherwise rows differ depending on which statement
     * type greenDAO hands in.
     */
    public final void bindToStatement(DatabaseStatement stmt, LocalWaybillData entity) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4bb37875", new Object[]{this, stmt, entity});
            return;
        }

        // Clearing first matters because statements are reused: a null field is skipped below, and
        // without the clear it would keep the previous entity's value instead of becoming SQL
        // NULL.
        stmt.clearBindings();

        // Bind indices are 1-based while Property ordinals are 0-based, so ordinal 0 (id) binds at
        // 1 and ordinal 16 (ext) at 17; a null id leaves the parameter NULL so SQLite assigns the
        // next AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(2, waybillNo);
        }

        String upCpCode = entity.getUpCpCode();
        if (upCpCode != null) {
            stmt.bindString(3, upCpCode);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        // A true value is stored as 1 and false as 0; null leaves the column NULL, so the three
        // states survive a round trip.
        Boolean outbounded = entity.getOutbounded();
        if (outbounded != null) {
            stmt.bindLong(5, outbounded ? 1L : 0L);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(6, receiverPhone);
        }

        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(7, receiverName);
        }

        Integer interceptTag = entity.getInterceptTag();
        if (interceptTag != null) {
            stmt.bindLong(8, interceptTag);
        }

        Integer isCod = entity.getIsCod();
        if (isCod != null) {
            stmt.bindLong(9, isCod);
        }

        String codAmount = entity.getCodAmount();
        if (codAmount != null) {
            stmt.bindString(10, codAmount);
        }

        Integer isFreight = entity.getIsFreight();
        if (isFreight != null) {
            stmt.bindLong(11, isFreight);
        }

        String freightAmount = entity.getFreightAmount();
        if (freightAmount != null) {
            stmt.bindString(12, freightAmount);
        }

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(13, pickupCode);
        }

        String rfid = entity.getRfid();
        if (rfid != null) {
            stmt.bindString(14, rfid);
        }

        String collectionApp = entity.getCollectionApp();
        if (collectionApp != null) {
            stmt.bindString(15, collectionApp);
        }

        Long lastModifiedTimestamp = entity.getLastModifiedTimestamp();
        if (lastModifiedTimestamp != null) {
            stmt.bindLong(16, lastModifiedTimestamp);
        }

        // A null ext is not passed to the converter and leaves EXT as NULL.
        LocalWaybillExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(17, extJsonConverter.convertToDatabaseValue(ext));
        }
    }

    // Untyped override; forwards to the typed implementation.
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        // Same cast-and-forward as the DatabaseStatement overload, for greenDAO's path that uses a
        // raw Android SQLiteStatement.
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("452e9e43", new Object[]{this, stmt, entity});
            return;
        }

        bindToSqliteStatement(stmt, (LocalWaybillData) entity);
    }

    /**
     * Binds field for field exactly like bindToStatement.
     */
    public final void bindToSqliteStatement(SQLiteStatement stmt, LocalWaybillData entity) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7661dee4", new Object[]{this, stmt, entity});
            return;
        }

        // Cleared for the same reason as in bindToStatement, so skipped nulls become NULL instead
        // of stale values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String waybillNo = entity.getWaybillNo();
        if (waybillNo != null) {
            stmt.bindString(2, waybillNo);
        }

        String upCpCode = entity.getUpCpCode();
        if (upCpCode != null) {
            stmt.bindString(3, upCpCode);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        Boolean outbounded = entity.getOutbounded();
        if (outbounded != null) {
            stmt.bindLong(5, outbounded ? 1L : 0L);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(6, receiverPhone);
        }

        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(7, receiverName);
        }

        Integer interceptTag = entity.getInterceptTag();
        if (interceptTag != null) {
            stmt.bindLong(8, interceptTag);
        }

        Integer isCod = entity.getIsCod();
        if (isCod != null) {
            stmt.bindLong(9, isCod);
        }

        String codAmount = entity.getCodAmount();
        if (codAmount != null) {
            stmt.bindString(10, codAmount);
        }

        Integer isFreight = entity.getIsFreight();
        if (isFreight != null) {
            stmt.bindLong(11, isFreight);
        }

        String freightAmount = entity.getFreightAmount();
        if (freightAmount != null) {
            stmt.bindString(12, freightAmount);
        }

        String pickupCode = entity.getPickupCode();
        if (pickupCode != null) {
            stmt.bindString(13, pickupCode);
        }

        String rfid = entity.getRfid();
        if (rfid != null) {
            stmt.bindString(14, rfid);
        }

        String collectionApp = entity.getCollectionApp();
        if (collectionApp != null) {
            stmt.bindString(15, collectionApp);
        }

        Long lastModifiedTimestamp = entity.getLastModifiedTimestamp();
        if (lastModifiedTimestamp != null) {
            stmt.bindLong(16, lastModifiedTimestamp);
        }

        // Stored as the converter's string; createEntity and fillEntity turn it back with the same
        // converter.
        LocalWaybillExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(17, extJsonConverter.convertToDatabaseValue(ext));
        }
    }

    /**
     * Reads only the primary key from a row whose columns begin at offset.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("a2030576", new Object[]{this, cursor, offset});
        }

        return readIdColumn(cursor, offset);
    }

    public Long readIdColumn(Cursor cursor, int offset) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long)$ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, offset});
        }

        // Column offset + 0 is _id; a NULL there yields null instead of 0, which getLong alone
        // would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * greenDAO calls this to build a new object from a cursor row; the typed work is in
     * createEntity.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("441e1b46", new Object[]{this, cursor, offset});
        }

        return createEntity(cursor, offset);
    }

    /**
     * offset is where this table's first column sits in the cursor, which lets the same reader
     * work on joined queries whose earlier columns belong to other tables.
     */
    public LocalWaybillData createEntity(Cursor cursor, int offset) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (LocalWaybillData)$ipChange.ipc$dispatch("5d305b6e", new Object[]{this, cursor, offset});
        }

        // Constructor arguments follow column order, so for offset 0 the waybill number comes from
        // cursor column 1 and ext from column 16; each column is checked for NULL first so absent
        // values stay null rather than defaulting to 0 or false.
        LocalWaybillData entity = new LocalWaybillData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // waybillNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // upCpCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // outbounded
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // receiverPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // receiverName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // interceptTag
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isCod
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // codAmount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isFreight
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // freightAmount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pickupCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rfid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // collectionApp
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // lastModifiedTimestamp
            cursor.isNull(offset + 16) ? null : extJsonConverter.convertToEntityProperty(cursor.getString(offset + 16)) // ext
        );
        return entity;
    }

    /**
     * Refreshes an existing object from a cursor row instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("478b24d0", new Object[]{this, cursor, entity, offset});
            return;
        }

        fillEntity(cursor, (LocalWaybillData) entity, offset);
    }

    /**
     * Overwrites every field of the given entity, including id, with the row's values; fields
     * whose column is NULL are set to null rather than left unchanged.
     */
    public void fillEntity(Cursor cursor, LocalWaybillData entity, int offset) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c6228989", new Object[]{this, cursor, entity, offset});
            return;
        }

        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWaybillNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpCpCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        entity.setOutbounded(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setReceiverPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceiverName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInterceptTag(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsCod(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCodAmount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsFreight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFreightAmount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPickupCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRfid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCollectionApp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLastModifiedTimestamp(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        // The converter is called only for a non-NULL EXT, so it never receives null from this
        // path.
        entity.setExt(cursor.isNull(offset + 16) ? null : extJsonConverter.convertToEntityProperty(cursor.getString(offset + 16)));
    }

    /**
     * greenDAO calls this after an insert, with the row id SQLite returned.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("9e9c8cd0", new Object[]{this, entity, rowId});
        }

        return applyInsertedKey((LocalWaybillData) entity, rowId);
    }

    /**
     * Because _id is INTEGER PRIMARY KEY, the SQLite row id is the key itself, so writing it into
     * the entity lets a later update or delete of the same object find its row.
     */
    public final Long applyInsertedKey(LocalWaybillData entity, long rowId) {

        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long)$ipChange.ipc$dispatch("893a8072", new Object[]{this, entity, rowId});
        }

        // Mutates the passed entity, so the caller's object carries its new id right after insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's primary key, or null for a null entity.
     */
    @Override
    public Object getKey(Object entity) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("67d875a6", new Object[]{this, entity});
        }

        return keyOf((LocalWaybillData) entity);
    }

    /**
     * A null entity and an entity not yet inserted both yield null.
     */
    public Long keyOf(LocalWaybillData entity) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long)$ipChange.ipc$dispatch("232d4254", new Object[]{this, entity});
        }

        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Tells greenDAO whether the entity already has a primary key.
     */
    @Override
    public boolean hasKey(Object entity) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean)$ipChange.ipc$dispatch("22d20c4c", new Object[]{this, entity});
        }

        return hasIdSet((LocalWaybillData) entity);
    }

    /**
     * True once id is non-null, whether it was set by the caller or by applyInsertedKey after an
     * insert.
     */
    public boolean hasIdSet(LocalWaybillData entity) {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean)$ipChange.ipc$dispatch("4d6bb044", new Object[]{this, entity});
        }

        return entity.getId() != null;
    }

    /**
     * Receives a method name and arguments for this class and has no name it accepts, so every
     * call ends in InstantReloadException.
     */
    public static Object ipc$super(LocalWaybillDataDao dao, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // The message includes the requested name, its hash code and this class's path, so a
        // failed lookup can be traced to this DAO.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/smart/base/database/gen/LocalWaybillDataDao"));
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be changed in place, which
     * fillEntity and applyInsertedKey rely on.
     */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange $ipChange = LocalWaybillDataDao.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean)$ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this});
        }

        return true;
    }
    
}
