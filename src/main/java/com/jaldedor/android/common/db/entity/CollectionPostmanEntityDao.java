package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CollectionPostman": the column order in createTable, the Properties ordinals, the bind
 * indices (ordinal + 1) and the cursor positions (offset + ordinal) stay in step.
 */
public class CollectionPostmanEntityDao extends AbstractDao<CollectionPostmanEntity, Long> {

    public static final String TABLENAME = "CollectionPostman";

    /**
     * Properties of entity CollectionPostmanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NodeName = new Property(1, String.class, "nodeName", false, "NODE_NAME");
        public final static Property NodeCode = new Property(2, String.class, "nodeCode", false, "NODE_CODE");
        public final static Property PostmanJson = new Property(3, String.class, "postmanJson", false, "POSTMAN_JSON");
    }

    public CollectionPostmanEntityDao(DaoConfig config) {
        super(config);
    }

    public CollectionPostmanEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CollectionPostman\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE_NAME\" TEXT," + // 1: nodeName
                "\"NODE_CODE\" TEXT," + // 2: nodeCode
                "\"POSTMAN_JSON\" TEXT);"); // 3: postmanJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CollectionPostman\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionPostmanEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String nodeName = entity.getName();
        if (nodeName != null) {
            stmt.bindString(2, nodeName);
        }

        String nodeCode = entity.getCode();
        if (nodeCode != null) {
            stmt.bindString(3, nodeCode);
        }

        String postmanJson = entity.getRemark();
        if (postmanJson != null) {
            stmt.bindString(4, postmanJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionPostmanEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String nodeName = entity.getName();
        if (nodeName != null) {
            stmt.bindString(2, nodeName);
        }

        String nodeCode = entity.getCode();
        if (nodeCode != null) {
            stmt.bindString(3, nodeCode);
        }

        String postmanJson = entity.getRemark();
        if (postmanJson != null) {
            stmt.bindString(4, postmanJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionPostmanEntity readEntity(Cursor cursor, int offset) {
        CollectionPostmanEntity entity = new CollectionPostmanEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nodeName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // postmanJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionPostmanEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(CollectionPostmanEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionPostmanEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionPostmanEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
