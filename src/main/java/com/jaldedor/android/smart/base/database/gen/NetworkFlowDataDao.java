/*
 * Stores NetworkFlowData rows in the SQLite table NetworkFlow through greenDAO's AbstractDao,
 * keyed by a Long row id. Table creation, the Properties column list, both bindValues overloads
 * and both readEntity variants share one fixed column order: ordinal 0 is the id, and ordinals 1
 * to 11 follow the order of the CREATE TABLE statement. Writes push entity getters into 1-based
 * statement slots; reads pull values from 0-based cursor columns shifted by an offset. The id is
 * left null until an insert, and updateKeyAfterInsert then copies the generated row id back into
 * the entity.
 */
package com.jaldedor.android.smart.base.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedor.android.smart.base.database.NetworkFlowData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * DAO for table "NetworkFlow".
 */
public class NetworkFlowDataDao extends AbstractDao<NetworkFlowData, Long> {

    public static final String TABLENAME = "NetworkFlow";

    /**
     * Properties of entity NetworkFlowData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, a primary-key flag and the
         * column name. Only Id sets the flag, and its column is _id. Ordinals must match cursor
         * positions in readEntity, so reordering columns means changing the numbers here too.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property IsWifi = new Property(2, boolean.class, "isWifi", false, "IS_WIFI");
        public final static Property ApCount = new Property(3, int.class, "apCount", false, "AP_COUNT");
        public final static Property Download_speed = new Property(4, float.class, "download_speed", false, "DOWNLOAD_SPEED");
        public final static Property Upload_speed = new Property(5, float.class, "upload_speed", false, "UPLOAD_SPEED");
        public final static Property Ping_delay = new Property(6, float.class, "ping_delay", false, "PING_DELAY");
        public final static Property Ping_loss = new Property(7, int.class, "ping_loss", false, "PING_LOSS");
        public final static Property Mcs = new Property(8, int.class, "mcs", false, "MCS");
        public final static Property Wifi_signal = new Property(9, int.class, "wifi_signal", false, "WIFI_SIGNAL");
        public final static Property QualityLevel = new Property(10, int.class, "qualityLevel", false, "QUALITY_LEVEL");
        public final static Property QualityDesc = new Property(11, String.class, "qualityDesc", false, "QUALITY_DESC");
    }


    public NetworkFlowDataDao(DaoConfig config) {
        super(config);
    }
    
    public NetworkFlowDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id and QUALITY_DESC are the only columns without NOT NULL. They are also the only two
        // values that bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"NetworkFlow\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"IS_WIFI\" INTEGER NOT NULL ," + // 2: isWifi
                "\"AP_COUNT\" INTEGER NOT NULL ," + // 3: apCount
                "\"DOWNLOAD_SPEED\" REAL NOT NULL ," + // 4: download_speed
                "\"UPLOAD_SPEED\" REAL NOT NULL ," + // 5: upload_speed
                "\"PING_DELAY\" REAL NOT NULL ," + // 6: ping_delay
                "\"PING_LOSS\" INTEGER NOT NULL ," + // 7: ping_loss
                "\"MCS\" INTEGER NOT NULL ," + // 8: mcs
                "\"WIFI_SIGNAL\" INTEGER NOT NULL ," + // 9: wifi_signal
                "\"QUALITY_LEVEL\" INTEGER NOT NULL ," + // 10: qualityLevel
                "\"QUALITY_DESC\" TEXT);"); // 11: qualityDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NetworkFlow\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NetworkFlowData entity) {
        // Statements are reused across entities, so clearing first keeps a previous entity's id or
        // text out of the slots this call leaves unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite's AUTOINCREMENT picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot k fills column ordinal k-1, so slot 2 is TIMESTAMP and slot 12 is QUALITY_DESC.
        stmt.bindLong(2, entity.getTimestamp());
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(3, entity.isConnected() ? 1L: 0L);
        stmt.bindLong(4, entity.getRetryCount());
        stmt.bindDouble(5, entity.getDownloadSpeed());
        stmt.bindDouble(6, entity.getUploadSpeed());
        stmt.bindDouble(7, entity.getAverageSpeed());
        stmt.bindLong(8, entity.getNetworkType());
        stmt.bindLong(9, entity.getSignalLevel());
        stmt.bindLong(10, entity.getErrorCount());
        stmt.bindLong(11, entity.getStatusCode());
 
        // A null value leaves slot 12 as NULL, which the nullable TEXT column accepts.
        String qualityDesc = entity.getSsid();
        if (qualityDesc != null) {
            stmt.bindString(12, qualityDesc);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NetworkFlowData entity) {
        // This overload binds the same values in the same slots for a raw Android SQLiteStatement.
        // Any change to the binding order has to be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.isConnected() ? 1L: 0L);
        stmt.bindLong(4, entity.getRetryCount());
        stmt.bindDouble(5, entity.getDownloadSpeed());
        stmt.bindDouble(6, entity.getUploadSpeed());
        stmt.bindDouble(7, entity.getAverageSpeed());
        stmt.bindLong(8, entity.getNetworkType());
        stmt.bindLong(9, entity.getSignalLevel());
        stmt.bindLong(10, entity.getErrorCount());
        stmt.bindLong(11, entity.getStatusCode());
 
        String qualityDesc = entity.getSsid();
        if (qualityDesc != null) {
            stmt.bindString(12, qualityDesc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset + 0, and it reads as null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NetworkFlowData readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed by position in column order. For example, offset + 2
        // comes back true for any nonzero value, and offset + 11 comes back null for NULL.
        NetworkFlowData entity = new NetworkFlowData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timestamp
            cursor.getShort(offset + 2) != 0, // isWifi
            cursor.getInt(offset + 3), // apCount
            cursor.getFloat(offset + 4), // download_speed
            cursor.getFloat(offset + 5), // upload_speed
            cursor.getFloat(offset + 6), // ping_delay
            cursor.getInt(offset + 7), // ping_loss
            cursor.getInt(offset + 8), // mcs
            cursor.getInt(offset + 9), // wifi_signal
            cursor.getInt(offset + 10), // qualityLevel
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // qualityDesc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NetworkFlowData entity, int offset) {
        // This fills an existing instance instead of creating one. Each setter is the counterpart
        // of the getter that bindValues uses at the same position, so a written row reads back
        // into the same fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setConnected(cursor.getShort(offset + 2) != 0);
        entity.setRetryCount(cursor.getInt(offset + 3));
        entity.setDownloadSpeed(cursor.getFloat(offset + 4));
        entity.setUploadSpeed(cursor.getFloat(offset + 5));
        entity.setAverageSpeed(cursor.getFloat(offset + 6));
        entity.setNetworkType(cursor.getInt(offset + 7));
        entity.setSignalLevel(cursor.getInt(offset + 8));
        entity.setErrorCount(cursor.getInt(offset + 9));
        entity.setStatusCode(cursor.getInt(offset + 10));
        entity.setSsid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NetworkFlowData entity, long rowId) {
        // The row id that SQLite assigned becomes the entity's id, so a later hasKey call returns
        // true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NetworkFlowData entity) {
        // A null entity gives a null key here. hasKey, by contrast, dereferences its argument, so
        // it needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NetworkFlowData entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true for every entity, so instances of this type are never treated as read-only.
        return true;
    }
    
}
