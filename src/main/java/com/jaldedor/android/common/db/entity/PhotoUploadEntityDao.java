/*
 * Maps PhotoUploadEntity objects onto the PhotoUpload SQLite table for greenDAO's AbstractDao.
 * Columns 0 to 4 are _id, FILE_PATH, FILE_NAME, BILL_NUMBER and EXT, and that order is shared by
 * the Properties indexes, the CREATE TABLE text, the 1-based bind positions and the cursor
 * offsets. On write, bindValues clears the statement and binds each non-null field, turning the
 * extension into JSON through one shared converter. On read, readEntity builds a new entity or
 * refills a given one column by column. After an insert the new row id comes back through
 * updateKeyAfterInsert and is stored on the entity; most methods first defer to ipc$dispatch when
 * the static $ipChange hook is set.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.PhotoUploadExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PhotoUpload".
 */
public class PhotoUploadEntityDao extends AbstractDao {
    /**
     * Hook checked at the top of most methods here; it is separate from the entity's and the
     * nested converter's hooks.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Properties of entity PhotoUploadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        /**
         * The first Property argument is the column position, not the declaration order: FileName
         * is column 2 although it is listed first. Ext is typed String because the column holds
         * the converted JSON text.
         */
        public static final Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public static final Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public static final Property BillNumber = new Property(3, String.class, "billNumber", false, "BILL_NUMBER");
        public static final Property Ext = new Property(4, String.class, "ext", false, "EXT");
        /**
         * Only Id is flagged as primary key, and it maps to SQLite's _id column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public static final String TABLENAME = "PhotoUpload";

    /**
     * The converter has no instance fields, so one instance serves every bind and read on this
     * DAO.
     */
    private final PhotoUploadEntity.ExtJsonConverter extConverter = new PhotoUploadEntity.ExtJsonConverter();

    public PhotoUploadEntityDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public PhotoUploadEntityDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("createTable.(Lorg/greenrobot/greendao/database/Database;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PhotoUpload"
        // (...), so calling it on an existing table does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row; every other column is
        // nullable TEXT, which matches the null checks on bind and read.
        db.execSQL("CREATE TABLE " + constraint + "\"PhotoUpload\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"BILL_NUMBER\" TEXT," + // 3: billNumber
                "\"EXT\" TEXT);"); // 4: ext
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dropTable.(Lorg/greenrobot/greendao/database/Database;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        StringBuilder append = new StringBuilder().append("DROP TABLE ");
        // Mirrors createTable: with ifExists false, dropping a table that is not there raises an
        // error.
        String constraint = ifExists ? "IF EXISTS " : "";
        db.execSQL(append.append(constraint).append("\"PhotoUpload\"").toString());
    }

    /**
     * AbstractDao binds either a raw Android statement or its own DatabaseStatement wrapper. Each
     * overload routes to the matching bindEntity, and both apply the same column logic.
     */
    @Override
    public void bindValues(SQLiteStatement sQLiteStatement, Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Ljava/lang/Object;)V", new Object[]{this, sQLiteStatement, entity});
        } else {
            bindEntity(sQLiteStatement, (PhotoUploadEntity) entity);
        }
    }

    @Override
    public void bindValues(DatabaseStatement databaseStatement, Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bindValues.(Lorg/greenrobot/greendao/database/DatabaseStatement;Ljava/lang/Object;)V", new Object[]{this, databaseStatement, entity});
        } else {
            bindEntity(databaseStatement, (PhotoUploadEntity) entity);
        }
    }

    /**
     * Yields null both for a null entity and for one not yet inserted, through getEntityId.
     */
    @Override
    public Object getKey(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("getKey.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, entity});
        }
        return getEntityId((PhotoUploadEntity) entity);
    }

    /**
     * Expects a non-null entity, since hasId calls getId on it directly.
     */
    @Override
    public boolean hasKey(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("hasKey.(Ljava/lang/Object;)Z", new Object[]{this, entity})).booleanValue();
        }
        return hasId((PhotoUploadEntity) entity);
    }

    public final void bindEntity(DatabaseStatement stmt, PhotoUploadEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.(Lorg/greenrobot/greendao/database/DatabaseStatement;Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Null fields are skipped rather than bound, so without clearing, a reused statement would
        // write the previous row's value at that position instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound keeps it NULL, so on insert SQLite assigns the next
        // AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            // Bind positions are 1-based, one more than the Properties index: filePath, index 1,
            // goes to parameter 2.
            stmt.bindString(2, filePath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String billNumber = entity.getBillNumber();
        if (billNumber != null) {
            stmt.bindString(4, billNumber);
        }

        PhotoUploadExt ext = entity.getExt();
        if (ext != null) {
            // The extension is turned into JSON text by the shared converter before binding.
            stmt.bindString(5, extConverter.toJson(ext));
        }
    }

    /**
     * Same column-by-column binding as the DatabaseStatement overload. A change to one must be
     * made to the other, or the two write paths will store rows differently.
     */
    public final void bindEntity(SQLiteStatement stmt, PhotoUploadEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.(Landroid/database/sqlite/SQLiteStatement;Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String billNumber = entity.getBillNumber();
        if (billNumber != null) {
            stmt.bindString(4, billNumber);
        }

        PhotoUploadExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, extConverter.toJson(ext));
        }
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Object;", new Object[]{this, cursor, new Integer(offset)});
        } else {
            return readIdColumn(cursor, offset);
        }
    }

    public Long readIdColumn(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("go.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        } else {
            // offset is the cursor index of this entity's first column, so the id is read at
            // offset + 0. With offset 3, for example, _id is cursor column 3 and EXT is column 7.
            // A NULL id reads back as null, not 0.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
    }


    /**
     * Builds a fresh entity from the current cursor row through loadEntity.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Ljava/lang/Object;", new Object[]{this, cursor, new Integer(offset)});
        } else {
            return loadEntity(cursor, offset);
        }
    }


    /**
     * Refills an existing entity in place, so every field is overwritten, including with null
     * where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Ljava/lang/Object;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
        } else {
            fillEntity(cursor, (PhotoUploadEntity) entity, offset);
        }
    }


    /**
     * Called with SQLite's row id after an insert; that id becomes both the entity's id and the
     * returned key.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("updateKeyAfterInsert.(Ljava/lang/Object;J)Ljava/lang/Object;", new Object[]{this, entity, new Long(rowId)});
        } else {
            return setIdAfterInsert((PhotoUploadEntity) entity, rowId);
        }
    }

    public PhotoUploadEntity loadEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PhotoUploadEntity) ipChange.ipc$dispatch("O1.(Landroid/database/Cursor;I)Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;", new Object[]{this, cursor, new Integer(offset)});
        }
        // Arguments follow the constructor order id, filePath, fileName, billNumber, ext, and a
        // NULL column becomes a null field. EXT is converted only when it is non-NULL, so a stored
        // NULL stays a null extension instead of the empty one fromJson would return.
        PhotoUploadEntity entity = new PhotoUploadEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // billNumber
                cursor.isNull(offset + 4) ? null : extConverter.fromJson(cursor.getString(offset + 4)) // ext
        );
        return entity;
    }

    public void fillEntity(Cursor cursor, PhotoUploadEntity entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.(Landroid/database/Cursor;Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBillNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same NULL check as loadEntity, so a refilled entity loses any extension it had when the
        // row's EXT is NULL.
        entity.setExt(cursor.isNull(offset + 4) ? null : extConverter.fromJson(cursor.getString(offset + 4)));
    }


    public final Long setIdAfterInsert(PhotoUploadEntity photoUploadEntity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;J)Ljava/lang/Long;", new Object[]{this, photoUploadEntity, new Long(rowId)});
        }
        // The entity is updated in place as well as the key being returned, so afterwards hasId
        // reports true for the caller's object.
        photoUploadEntity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getEntityId(PhotoUploadEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;)Ljava/lang/Long;", new Object[]{this, entity});
        } else if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasId(PhotoUploadEntity entity) {
        IpChange ipChange = $ipChange;
        // Same hook check written as one expression. Without a hook the result is whether the id
        // is non-null, so an entity built with the no-argument constructor reports false until it
        // is inserted.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? entity.getId() != null : ((Boolean) ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;)Z", new Object[]{this, entity})).booleanValue();
    }

    /**
     * Fallback for hook code that calls a superclass method by name. No name is recognized, so
     * every call ends in an InstantReloadException carrying the name and its hash code.
     */
    public static Object ipc$super(PhotoUploadEntityDao dao, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/db/entity/PhotoUploadEntityDao"));
        } catch (Throwable throwable) {
            // Passes the caught throwable on unchanged, including the InstantReloadException
            // thrown just above.
            throw rethrow$(throwable);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})).booleanValue();
        }
        // Returning true lets the base class's update methods write changes back to existing rows.
        return true;
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is while
        // the compiler sees no checked exception. The RuntimeException return type only lets
        // callers write "throw rethrow$(...)" for flow analysis.
        throw (T) thrown;
    }
}
