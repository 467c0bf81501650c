/*
 * Maps BatchMessageEntity objects to rows of the batchMessage SQLite table for greenDAO's
 * AbstractDao. Each untyped override casts its argument and delegates to a typed overload:
 * bindValues writes the nine fields into statement slots 1 to 9 in column order, and readNewEntity
 * and readEntity read them back from a cursor starting at a given offset. The ext field passes
 * through one shared ExtJsonConverter as JSON text in both directions. The _id column is an
 * autoincrement integer key: hasKey tests innerId, and updateKeyAfterInsert copies the row id
 * SQLite assigned back into the entity.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.BatchMessageExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends the raw AbstractDao, so each framework override takes Object and casts before it calls
 * the typed version.
 */
public class BatchMessageEntityDao extends AbstractDao {
    public static transient volatile IpChange $ipChange;
    /**
     * One converter per DAO, reused for every bind and read; it keeps no per-call state.
     */
    private final BatchMessageEntity.ExtJsonConverter extConverter = new BatchMessageEntity.ExtJsonConverter();
    /**
     * Must match the table name written out literally in createTable and dropTable; changing one
     * without the others would point them at different tables.
     */
    public static final String TABLENAME = "batchMessage";

    @Override
    public void bindValues(SQLiteStatement sQLiteStatement, Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("452e9e43", new Object[]{this, sQLiteStatement, entity});
            return;
        }
        // The cast is what selects the typed overload; calling with the plain Object would resolve
        // to this same method and recurse until the stack overflows.
        bindValues(sQLiteStatement, (BatchMessageEntity) entity);
    }

    @Override
    public void bindValues(DatabaseStatement databaseStatement, Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f842aece", new Object[]{this, databaseStatement, entity});
            return;
        }
        // Same cast-to-overload step, for greenDAO's DatabaseStatement wrapper.
        bindValues(databaseStatement, (BatchMessageEntity) entity);
    }

    @Override
    public Object getKey(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("67d875a6", new Object[]{this, entity});
        }
        return getKey((BatchMessageEntity) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("22d20c4c", new Object[]{this, entity})).booleanValue();
        }
        return hasKey((BatchMessageEntity) entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("441e1b46", new Object[]{this, cursor, new Integer(offset)});
        }
        // Builds a new entity rather than filling an existing one; the three-argument readEntity
        // below does that.
        return readNewEntity(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("478b24d0", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        readEntity(cursor, (BatchMessageEntity) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("a2030576", new Object[]{this, cursor, new Integer(offset)});
        }
        // The key is the first entity column, at the cursor offset.
        return readInnerId(cursor, offset);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("9e9c8cd0", new Object[]{this, entity, new Long(rowId)});
        }
        return updateKeyAfterInsert((BatchMessageEntity) entity, rowId);
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c8a7ebbb", new Object[]{this})).booleanValue();
        }
        // Always true; the setter-based readEntity below is what lets an existing instance be
        // refilled.
        return true;
    }

    /**
     * The first argument of each Property is its column ordinal, and that ordinal matters, not the
     * order of the declarations here. Ordinal n is the cursor column at offset + n, the statement
     * slot n + 1, and the n-th column in createTable. For example, BatchNo has ordinal 7, is read
     * at offset + 7 and is bound to slot 8.
     */
    public static class Properties {
        public static final Property CustomerName = new Property(2, String.class, "customerName", false, "CUSTOMER_NAME");
        public static final Property CustomerCode = new Property(3, String.class, "customerCode", false, "CUSTOMER_CODE");
        public static final Property Id = new Property(1, String.class, "id", false, "ID");
        public static final Property WaybillNo = new Property(4, String.class, "waybillNo", false, "WAYBILL_NO");
        public static final Property BatchNo = new Property(7, String.class, "batchNo", false, "BATCH_NO");
        /**
         * Declared as String because the column stores the JSON text, not the BatchMessageExt
         * object.
         */
        public static final Property Ext = new Property(8, String.class, "ext", false, "EXT");
        /**
         * The only property flagged as primary key, and it maps to the _id column, not to ID; ID
         * is a separate ordinary text column.
         */
        public static final Property InnerId = new Property(0, Long.class, "innerId", true, "_id");
        public static final Property UnionCode = new Property(6, String.class, "unionCode", false, "UNION_CODE");
        public static final Property ReceiverPhone = new Property(5, String.class, "receiverPhone", false, "RECEIVER_PHONE");
    }

    public BatchMessageEntityDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    /**
     * This form passes the DaoSession on to the base class; the one-argument form leaves it out.
     */
    public BatchMessageEntityDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Builds the DDL by string concatenation. With ifNotExists true, running it against a database
     * that already has the table does nothing instead of raising an error. The column list must
     * stay in the same order as the Properties ordinals and the bind slots.
     */
    public static void createTable(Database database, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7d51f0d8", new Object[]{database, new Boolean(ifNotExists)});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"batchMessage\" (");
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so the row id reported after
        // an insert is this column's value; AUTOINCREMENT keeps SQLite from reusing the ids of
        // deleted rows.
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"ID\" TEXT,");
        sb.append("\"CUSTOMER_NAME\" TEXT,");
        sb.append("\"CUSTOMER_CODE\" TEXT,");
        sb.append("\"WAYBILL_NO\" TEXT,");
        sb.append("\"RECEIVER_PHONE\" TEXT,");
        sb.append("\"UNION_CODE\" TEXT,");
        sb.append("\"BATCH_NO\" TEXT,");
        // No column is NOT NULL, so each can hold NULL; this matches the bind methods, which leave
        // slots unbound for null fields.
        sb.append("\"EXT\" TEXT);");
        database.execSQL(sb.toString());
    }

    /**
     * Removes the table and all its rows; with ifExists true, a missing table is not an error.
     */
    public static void dropTable(Database database, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("84ffb4c5", new Object[]{database, new Boolean(ifExists)});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"batchMessage\"");
        database.execSQL(sb.toString());
    }

    public final void bindValues(SQLiteStatement sQLiteStatement, BatchMessageEntity batchMessageEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("62d57cec", new Object[]{this, sQLiteStatement, batchMessageEntity});
            return;
        }
        // Clearing first matters when a compiled statement is reused: a slot skipped below for a
        // null field would otherwise keep the previous entity's value instead of being NULL.
        sQLiteStatement.clearBindings();
        Long innerId = batchMessageEntity.getInnerId();
        if (innerId != null) {
            // A null innerId leaves slot 1 NULL, and SQLite then picks a new _id on insert.
            sQLiteStatement.bindLong(1, innerId.longValue());
        }
        String id = batchMessageEntity.getId();
        if (id != null) {
            sQLiteStatement.bindString(2, id);
        }
        String customerName = batchMessageEntity.getCustomerName();
        if (customerName != null) {
            sQLiteStatement.bindString(3, customerName);
        }
        String customerCode = batchMessageEntity.getCustomerCode();
        if (customerCode != null) {
            sQLiteStatement.bindString(4, customerCode);
        }
        String waybillNo = batchMessageEntity.getWaybillNo();
        if (waybillNo != null) {
            sQLiteStatement.bindString(5, waybillNo);
        }
        String receiverPhone = batchMessageEntity.getReceiverPhone();
        if (receiverPhone != null) {
            sQLiteStatement.bindString(6, receiverPhone);
        }
        String unionCode = batchMessageEntity.getUnionCode();
        if (unionCode != null) {
            sQLiteStatement.bindString(7, unionCode);
        }
        String batchNo = batchMessageEntity.getBatchNo();
        if (batchNo != null) {
            sQLiteStatement.bindString(8, batchNo);
        }
        BatchMessageExt ext = batchMessageEntity.getExt();
        if (ext != null) {
            // Reached only with a non-null ext, so toJson takes its toJsonString branch; a null
            // ext leaves slot 9 NULL instead of storing text.
            sQLiteStatement.bindString(9, this.extConverter.toJson(ext));
        }
    }

    /**
     * Mirrors the SQLiteStatement version slot for slot; a column added to one must be added to
     * the other in the same position.
     */
    public final void bindValues(DatabaseStatement databaseStatement, BatchMessageEntity batchMessageEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d511ed3b", new Object[]{this, databaseStatement, batchMessageEntity});
            return;
        }
        databaseStatement.clearBindings();
        Long innerId = batchMessageEntity.getInnerId();
        if (innerId != null) {
            databaseStatement.bindLong(1, innerId.longValue());
        }
        String id = batchMessageEntity.getId();
        if (id != null) {
            databaseStatement.bindString(2, id);
        }
        String customerName = batchMessageEntity.getCustomerName();
        if (customerName != null) {
            databaseStatement.bindString(3, customerName);
        }
        String customerCode = batchMessageEntity.getCustomerCode();
        if (customerCode != null) {
            databaseStatement.bindString(4, customerCode);
        }
        String waybillNo = batchMessageEntity.getWaybillNo();
        if (waybillNo != null) {
            databaseStatement.bindString(5, waybillNo);
        }
        String receiverPhone = batchMessageEntity.getReceiverPhone();
        if (receiverPhone != null) {
            databaseStatement.bindString(6, receiverPhone);
        }
        String unionCode = batchMessageEntity.getUnionCode();
        if (unionCode != null) {
            databaseStatement.bindString(7, unionCode);
        }
        String batchNo = batchMessageEntity.getBatchNo();
        if (batchNo != null) {
            databaseStatement.bindString(8, batchNo);
        }
        BatchMessageExt ext = batchMessageEntity.getExt();
        if (ext != null) {
            databaseStatement.bindString(9, this.extConverter.toJson(ext));
        }
    }

    public Long readInnerId(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("c91d47e1", new Object[]{this, cursor, new Integer(offset)});
        } else if (cursor.isNull(offset + 0)) {
            // The isNull test gives the caller null, not a number, when the _id column is NULL.
            return null;
        } else {
            return Long.valueOf(cursor.getLong(offset + 0));
        }
    }

    public BatchMessageEntity readNewEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BatchMessageEntity) ipChange.ipc$dispatch("2478ec68", new Object[]{this, cursor, new Integer(offset)});
        }
        // The offset lets the entity's columns start partway through a wider cursor. For example,
        // with offset = 3, _id is read at 3 and EXT at 11.
        int innerIdIndex = offset + 0;
        int idIndex = offset + 1;
        int customerNameIndex = offset + 2;
        int customerCodeIndex = offset + 3;
        int waybillNoIndex = offset + 4;
        int receiverPhoneIndex = offset + 5;
        int unionCodeIndex = offset + 6;
        int batchNoIndex = offset + 7;
        int extIndex = offset + 8;
        // Each column is tested with isNull before it is read, so NULL stays null in the entity.
        // For EXT this keeps a NULL column as a null ext, while text that is present but empty
        // still becomes an empty BatchMessageExt through fromJson. Arguments go in the
        // constructor's order, innerId first and ext last.
        BatchMessageEntity batchMessageEntity = new BatchMessageEntity(cursor.isNull(innerIdIndex) ? null : Long.valueOf(cursor.getLong(innerIdIndex)), cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(customerNameIndex) ? null : cursor.getString(customerNameIndex), cursor.isNull(customerCodeIndex) ? null : cursor.getString(customerCodeIndex), cursor.isNull(waybillNoIndex) ? null : cursor.getString(waybillNoIndex), cursor.isNull(receiverPhoneIndex) ? null : cursor.getString(receiverPhoneIndex), cursor.isNull(unionCodeIndex) ? null : cursor.getString(unionCodeIndex), cursor.isNull(batchNoIndex) ? null : cursor.getString(batchNoIndex), cursor.isNull(extIndex) ? null : this.extConverter.fromJson(cursor.getString(extIndex)));
        return batchMessageEntity;
    }

    public void readEntity(Cursor cursor, BatchMessageEntity batchMessageEntity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Overwrites every field of the given entity and sets a field to null where its column
            // is NULL, using the same offsets as readNewEntity. The values go through the setters,
            // so a hook set on the entity class also applies here.
            batchMessageEntity.setInnerId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
            batchMessageEntity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
            batchMessageEntity.setCustomerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
            batchMessageEntity.setCustomerCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
            batchMessageEntity.setWaybillNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
            batchMessageEntity.setReceiverPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
            batchMessageEntity.setUnionCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
            batchMessageEntity.setBatchNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
            batchMessageEntity.setExt(cursor.isNull(offset + 8) ? null : this.extConverter.fromJson(cursor.getString(offset + 8)));
            return;
        }
        ipChange.ipc$dispatch("6f16b56d", new Object[]{this, cursor, batchMessageEntity, new Integer(offset)});
    }

    public final Long updateKeyAfterInsert(BatchMessageEntity batchMessageEntity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Writes SQLite's new row id into the entity and returns it as the key; for example,
            // rowId 42 sets innerId to 42L and returns 42L. As in the setters, the inverted test
            // runs this body only when no hook is set.
            batchMessageEntity.setInnerId(Long.valueOf(rowId));
            return Long.valueOf(rowId);
        }
        return (Long) ipChange.ipc$dispatch("90461360", new Object[]{this, batchMessageEntity, new Long(rowId)});
    }

    public Long getKey(BatchMessageEntity batchMessageEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("b80c99a6", new Object[]{this, batchMessageEntity});
        } else if (batchMessageEntity != null) {
            // Null-safe: a null entity gives a null key, and so does an entity whose innerId is
            // still unset.
            return batchMessageEntity.getInnerId();
        } else {
            return null;
        }
    }

    public boolean hasKey(BatchMessageEntity batchMessageEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("ccde1014", new Object[]{this, batchMessageEntity})).booleanValue();
        } else if (batchMessageEntity.getInnerId() != null) {
            // Requires a non-null entity, since getInnerId is called on it directly. Returns true
            // only once innerId holds a value, for example after updateKeyAfterInsert; a newly
            // constructed entity gives false.
            return true;
        } else {
            return false;
        }
    }

    public static Object ipc$super(BatchMessageEntityDao dao, String s, Object... os) throws InstantReloadException {
        // Every call ends in InstantReloadException, whose message carries the requested name, its
        // hash code and this class's path; no name is ever matched. A null s throws
        // NullPointerException at this line instead.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/db/entity/BatchMessageEntityDao"));
    }
}
