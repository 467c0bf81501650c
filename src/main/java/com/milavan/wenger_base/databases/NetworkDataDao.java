/*
 * Maps NetworkData entities to the NETWORK_DATA table, which has an autoincrement _id and two NOT
 * NULL text columns, TYPE and CONTENT. Several places must agree on the column order: the
 * Properties ordinals, createTable, the 1-based bind indices and the 0-based cursor offsets. On
 * insert the id is bound only when it is set, so SQLite can assign one, and updateKeyAfterInsert
 * writes the assigned row id back into the entity.
 */
package com.milavan.wenger_base.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NETWORK_DATA".
*/
public class NetworkDataDao extends AbstractDao<NetworkData, Long> {

    public static final String TABLENAME = "NETWORK_DATA";

    /**
     * Properties of entity NetworkData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives the column position, the true flag marks the primary key, and "_id" is
         * the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }


    public NetworkDataDao(DaoConfig config) {
        super(config);
    }
    
    public NetworkDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts with CREATE TABLE IF NOT EXISTS
        // "NETWORK_DATA", so calling it on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NETWORK_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT NOT NULL ," + // 1: type
                "\"CONTENT\" TEXT NOT NULL );"); // 2: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NETWORK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetworkData entity) {
        // Statements are reused, so clearing them stops the previous entity's id from staying
        // bound when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Type and content are bound without null checks, in line with their NOT NULL columns.
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getContent());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NetworkData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getContent());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset moves the read when this entity's columns start later in a joined row; with
        // offset 3, the key comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NetworkData readEntity(Cursor cursor, int offset) {
        // A NULL _id gives a null id; type and content are read as stored.
        NetworkData entity = new NetworkData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // type
            cursor.getString(offset + 2) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NetworkData entity, int offset) {
        // Fills an existing instance in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getString(offset + 1));
        entity.setContent(cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NetworkData entity, long rowId) {
        // For example, inserting an entity with a null id that SQLite stores as row 7 sets its id
        // to 7 and returns 7 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NetworkData entity) {
        // A null entity gives a null key instead of throwing; hasKey below does not check for
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetworkData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run updates on this table.
        return true;
    }
    
}
