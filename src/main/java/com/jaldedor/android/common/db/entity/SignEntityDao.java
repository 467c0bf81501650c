/*
 * Maps SignEntity objects to rows of the Sign table for greenDAO: it creates and drops the table,
 * binds an entity's fields into statements, and rebuilds entities from cursor rows. One column
 * order, given by the Properties ordinals 0 to 10, drives the CREATE TABLE text, the 1-based bind
 * indices and the cursor offsets, so all of these must change together. The row id is the key; it
 * is generated on insert and written back through updateKeyAfterInsert. The ext column holds text
 * written by extConverter.serializeExt and read back by parseExt.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.SignExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Sign".
*/
public class SignEntityDao extends AbstractDao<SignEntity, Long> {

    /**
     * Static and shared by all DAO instances; while it is null, every method runs its own body
     * instead of dispatching.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The same name is also written as a literal inside the CREATE and DROP statements below, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "Sign";

    /**
     * Properties of entity SignEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        /**
         * Ordinal 0 is the primary key column _id; the entity field it reads and fills is rowId,
         * not a field named id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property WaybillNo = new Property(2, String.class, "waybillNo", false, "WAYBILL_NO");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        /**
         * Declared as int.class to match the NOT NULL column and the primitive entity field.
         */
        public final static Property Count = new Property(4, int.class, "count", false, "COUNT");
        public final static Property CustomerCode = new Property(5, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property SignDesc = new Property(7, String.class, "signDesc", false, "SIGN_DESC");
        public final static Property Amount = new Property(8, String.class, "amount", false, "AMOUNT");
        public final static Property TotalAmount = new Property(9, String.class, "totalAmount", false, "TOTAL_AMOUNT");
        /**
         * Typed as String because the column stores the converter's text, not a SignExt object.
         */
        public final static Property Ext = new Property(10, String.class, "ext", false, "EXT");
    }
    /**
     * One converter per DAO, shared by both bindValues overloads and both readEntity overloads; it
     * has no instance fields, so sharing it carries no per-call state.
     */
    private final SignEntity.ExtJsonConverter extConverter = new SignEntity.ExtJsonConverter();



    public SignEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SignEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createTable.(Lorg/greenrobot/greendao/database/Database;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "Sign" (...), so
        // calling it on an existing table does nothing; with false, SQLite reports an error for an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite assign ids that are never reused after deletes, and
        // COUNT is the only NOT NULL column besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"Sign\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"CUSTOMER_NAME\" TEXT," + // 1: customerName
                "\"WAYBILL_NO\" TEXT," + // 2: waybillNo
                "\"TAG\" TEXT," + // 3: tag
                "\"COUNT\" INTEGER NOT NULL ," + // 4: count
                "\"CUSTOMER_CODE\" TEXT," + // 5: customerCode
                "\"USER_ID\" TEXT," + // 6: userId
                "\"SIGN_DESC\" TEXT," + // 7: signDesc
                "\"AMOUNT\" TEXT," + // 8: amount
                "\"TOTAL_AMOUNT\" TEXT," + // 9: totalAmount
                "\"EXT\" TEXT);"); // 10: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dropTable.(Lorg/greenrobot/greendao/database/Database;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // With ifExists false, dropping a table that is not there raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sign\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SignEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindValues.(Lorg/greenrobot/greendao/database/DatabaseStatement;Ljava/lang/Object;)V", new Object[]{this, stmt, entity});
            return;
        }
        // greenDAO reuses compiled statements, so clearing first makes a null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            // Bind indices are the Property ordinal plus one; a null rowId leaves index 1 unbound,
            // so the insert gets NULL there and SQLite picks the id.
            stmt.bindLong(1, rowId);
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
        // Always bound because the column is NOT NULL; no null check is possible or needed for a
        // primitive.
        stmt.bindLong(5, entity.getCount());
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(6, customerCode);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String signDesc = entity.getSignDesc();
        if (signDesc != null) {
            stmt.bindString(8, signDesc);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(9, amount);
        }
 
        String totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindString(10, totalAmount);
        }
 
        SignExt ext = entity.getExt();
        if (ext != null) {
            // Only a non-null ext is converted, so serializeExt's null branch is not reached from
            // here; for a null ext the slot stays cleared to NULL.
            stmt.bindString(11, extConverter.serializeExt(ext));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; both must
     * keep identical indices.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SignEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Ljava/lang/Object;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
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
 
        String signDesc = entity.getSignDesc();
        if (signDesc != null) {
            stmt.bindString(8, signDesc);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(9, amount);
        }
 
        String totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindString(10, totalAmount);
        }
 
        SignExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(11, extConverter.serializeExt(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Object;", new Object[]{this, cursor, new Integer(offset)});
        }
        // Column offset+0 is _id; a NULL there gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SignEntity readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SignEntity) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Ljava/lang/Object;", new Object[]{this, cursor, new Integer(offset)});
        }
        // offset is where this entity's columns begin in the cursor row; with offset 3, for
        // example, waybillNo (ordinal 2) is read from column 5, and each nullable column is
        // checked with isNull before its getter runs.
        SignEntity entity = new SignEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waybillNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
            cursor.getInt(offset + 4), // count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // signDesc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // amount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // totalAmount
            cursor.isNull(offset + 10) ? null : extConverter.parseExt(cursor.getString(offset + 10)) // ext
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SignEntity entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Ljava/lang/Object;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Overwrites every field of the given entity, setting fields to null when their columns
        // are NULL, so no earlier values remain.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaybillNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // COUNT is read without an isNull check because the column cannot hold NULL.
        entity.setCount(cursor.getInt(offset + 4));
        entity.setCustomerCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSignDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAmount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotalAmount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL ext column yields a null ext, while a non-NULL but empty string yields a fresh
        // empty SignExt from parseExt, so the two read back differently.
        entity.setExt(cursor.isNull(offset + 10) ? null : extConverter.parseExt(cursor.getString(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SignEntity entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Ljava/lang/Object;J)Ljava/lang/Object;", new Object[]{this, entity, new Long(rowId)});
        }
        // Receives the id SQLite generated for the insert and stores it in the entity, so getKey
        // and hasKey see it afterwards; an entity inserted with rowId null that receives id 42
        // then holds 42, and 42 is returned.
        entity.setRowId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SignEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("getKey.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, entity});
        }
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SignEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("hasKey.(Ljava/lang/Object;)Z", new Object[]{this, entity});
        }
        // Unlike getKey, this dereferences entity, so the argument must be non-null; a null rowId
        // makes it return false.
        return entity.getRowId() != null;
    }

    // Super-call entry point for hot patches; no super method is routed here, so every name fails.
    public static Object ipc$super(SignEntityDao dao, String name, Object... args) {
        try {
            // The hash is computed again for the message; a null name throws NullPointerException
            // here, and the catch rethrows that too.
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/db/entity/SignEntityDao"));
        } catch (Throwable thrown) {
            // rethrow never returns, but its RuntimeException return type lets this line be
            // written as a throw statement, so the compiler accepts that the method ends here
            // while the original throwable propagates unchanged.
            throw rethrow(thrown);
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this});
        }
        // Returning true lets greenDAO's update methods operate on this entity type.
        return true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so any Throwable, checked or not,
        // leaves here without being wrapped or declared.
        throw (T) thrown;
    }

}
