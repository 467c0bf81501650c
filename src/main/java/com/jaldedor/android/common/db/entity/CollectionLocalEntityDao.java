/*
 * Maps CollectionLocalEntity objects to rows of the "CollectionLocal" SQLite table through the
 * greenDAO AbstractDao base class. The static Properties list, the column list in createTable and
 * the cursor offsets in readEntity all use the same twelve-column order. The greenDAO base class
 * calls bindValues when writing, readKey and readEntity when loading rows, and
 * updateKeyAfterInsert after an insert. Every method first checks the shared static $ipChange
 * field and, when it is set, hands the whole call to it instead of running its own body.
 */
package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CollectionLocal".
 */
public class CollectionLocalEntityDao extends AbstractDao<CollectionLocalEntity, Long> {

    /**
     * Shared by every method in this class. When it holds an IpChange instance, each method passes
     * a fixed string key and its arguments (with this first for instance methods) to ipc$dispatch,
     * returns that result and skips its own body. While it is null, the normal body runs. Being
     * volatile, a value written on one thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "CollectionLocal";

    /**
     * Properties of entity CollectionLocalEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, and it equals the column's position in
         * createTable and its cursor offset in readEntity. The statement binding index is the
         * ordinal plus one: for example PickupMode has ordinal 6, so it is bound at index 7 and
         * read at offset + 6. Only Id carries the primary-key flag and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property NodeCode = new Property(2, String.class, "nodeCode", false, "NODE_CODE");
        public final static Property NodeName = new Property(3, String.class, "nodeName", false, "NODE_NAME");
        public final static Property SelectNodeCode = new Property(4, String.class, "selectNodeCode", false, "SELECT_NODE_CODE");
        public final static Property SelectNodeName = new Property(5, String.class, "selectNodeName", false, "SELECT_NODE_NAME");
        public final static Property PickupMode = new Property(6, int.class, "pickupMode", false, "PICKUP_MODE");
        public final static Property OwnerCode = new Property(7, String.class, "ownerCode", false, "OWNER_CODE");
        public final static Property StartCode = new Property(8, int.class, "startCode", false, "START_CODE");
        public final static Property PickupName = new Property(9, String.class, "pickupName", false, "PICKUP_NAME");
        public final static Property ResetStartCode = new Property(10, int.class, "resetStartCode", false, "RESET_START_CODE");
        public final static Property TimeStamp = new Property(11, long.class, "timeStamp", false, "TIME_STAMP");
    }


    public CollectionLocalEntityDao(DaoConfig config) {
        super(config);
    }

    public CollectionLocalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /**
     * The switch has no case labels, so every name falls through. The method then throws an
     * InstantReloadException whose message holds the name, its hash code and this class's path.
     */
    public static Object ipc$super(CollectionLocalEntityDao paramCollectionLocalEntityDao, String paramString, Object... paramArrayOfObject) throws InstantReloadException {
        switch (paramString.hashCode()) {
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[] { paramString, Integer.valueOf(paramString.hashCode()), "com/jaldedor/android/common/db/entity/CollectionLocalEntityDao" }));
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d51f0d8", new Object[] { db, Boolean.valueOf(ifNotExists) });
            return;
        }
        // Joins the fragments into one statement in Properties ordinal order. With ifNotExists set
        // it starts "CREATE TABLE IF NOT EXISTS "CollectionLocal" ("_id" INTEGER PRIMARY KEY
        // AUTOINCREMENT ,", and without it an existing table makes execSQL fail.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        String sqlFragment = "\"CollectionLocal\" (";
        builder.append(ifNotExists ? "IF NOT EXISTS " : "").append(sqlFragment);
        // When _id is inserted as NULL, SQLite assigns the next id. With AUTOINCREMENT, ids of
        // deleted rows are not handed out again.
        sqlFragment = "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,";
        builder.append(sqlFragment);
        sqlFragment = "\"USER_ID\" TEXT,";
        builder.append(sqlFragment);
        sqlFragment = "\"NODE_CODE\" TEXT,";
        builder.append(sqlFragment);
        sqlFragment = "\"NODE_NAME\" TEXT,";
        builder.append(sqlFragment);
        sqlFragment = "\"SELECT_NODE_CODE\" TEXT,";
        builder.append(sqlFragment);
        sqlFragment = "\"SELECT_NODE_NAME\" TEXT,";
        builder.append(sqlFragment);
        // The four primitive fields (pickupMode, startCode, resetStartCode, timeStamp) are NOT
        // NULL columns. Every TEXT column accepts NULL.
        sqlFragment = "\"PICKUP_MODE\" INTEGER NOT NULL ,";
        builder.append(sqlFragment);
        sqlFragment = "\"OWNER_CODE\" TEXT,";
        builder.append(sqlFragment);
        sqlFragment = "\"START_CODE\" INTEGER NOT NULL ,";
        builder.append(sqlFragment);
        sqlFragment = "\"PICKUP_NAME\" TEXT,";
        builder.append(sqlFragment);
        sqlFragment = "\"RESET_START_CODE\" INTEGER NOT NULL ,";
        builder.append(sqlFragment);
        // This last fragment also closes the column list and the statement, so a new column must
        // go before it.
        sqlFragment = "\"TIME_STAMP\" INTEGER NOT NULL );";
        builder.append(sqlFragment);
        db.execSQL(builder.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84ffb4c5", new Object[] { db, Boolean.valueOf(ifExists) });
            return;
        }
        // With ifExists false this runs DROP TABLE "CollectionLocal", which fails inside execSQL
        // if the table is absent.
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE ");
        builder.append(ifExists ? "IF EXISTS " : "");
        builder.append("\"CollectionLocal\"");
        db.execSQL(builder.toString());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b837215", new Object[] { this, stmt, entity });
            return;
        }
        // Resets every parameter to NULL first, so a null field skipped below is written as NULL
        // rather than keeping a value bound by an earlier use of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the insert sends NULL and SQLite generates the key that
        // updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String nodeCode = entity.getNodeCode();
        if (nodeCode != null) {
            stmt.bindString(3, nodeCode);
        }

        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(4, nodeName);
        }

        String selectNodeCode = entity.getSelectNodeCode();
        if (selectNodeCode != null) {
            stmt.bindString(5, selectNodeCode);
        }

        String selectNodeName = entity.getSelectNodeName();
        if (selectNodeName != null) {
            stmt.bindString(6, selectNodeName);
        }
        // Primitive fields are bound without a null check, which matches their NOT NULL columns.
        stmt.bindLong(7, entity.getPickupMode());

        String ownerCode = entity.getOwnerCode();
        if (ownerCode != null) {
            stmt.bindString(8, ownerCode);
        }
        stmt.bindLong(9, entity.getStartCode());

        String pickupName = entity.getPickupName();
        if (pickupName != null) {
            stmt.bindString(10, pickupName);
        }
        stmt.bindLong(11, entity.getResetStartCode());
        stmt.bindLong(12, entity.getTimeStamp());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4431f8c4", new Object[] { this, stmt, entity });
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String nodeCode = entity.getNodeCode();
        if (nodeCode != null) {
            stmt.bindString(3, nodeCode);
        }

        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(4, nodeName);
        }

        String selectNodeCode = entity.getSelectNodeCode();
        if (selectNodeCode != null) {
            stmt.bindString(5, selectNodeCode);
        }

        String selectNodeName = entity.getSelectNodeName();
        if (selectNodeName != null) {
            stmt.bindString(6, selectNodeName);
        }
        stmt.bindLong(7, entity.getPickupMode());

        String ownerCode = entity.getOwnerCode();
        if (ownerCode != null) {
            stmt.bindString(8, ownerCode);
        }
        stmt.bindLong(9, entity.getStartCode());

        String pickupName = entity.getPickupName();
        if (pickupName != null) {
            stmt.bindString(10, pickupName);
        }
        stmt.bindLong(11, entity.getResetStartCode());
        stmt.bindLong(12, entity.getTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("c91d47e1", new Object[] { this, cursor, Integer.valueOf(offset) });
        }
        // offset is where this entity's columns begin in the cursor row, and the key sits in the
        // first of them. A NULL key comes back as null instead of 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * @inheritdoc
     */
    @Override
    public CollectionLocalEntity readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionLocalEntity) ipChange.ipc$dispatch("d45bc38e", new Object[] { this, cursor, Integer.valueOf(offset) });
        }
        // Constructor arguments follow the column order. The id and the string columns are checked
        // for NULL, while the four NOT NULL numeric columns are read directly.
        CollectionLocalEntity entity = new CollectionLocalEntity(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nodeName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // selectNodeCode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // selectNodeName
                cursor.getInt(offset + 6), // pickupMode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ownerCode
                cursor.getInt(offset + 8), // startCode
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pickupName
                cursor.getInt(offset + 10), // resetStartCode
                cursor.getLong(offset + 11) // timeStamp
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CollectionLocalEntity entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0b31929", new Object[] { this, cursor, entity, Integer.valueOf(offset) });
            return;
        }
        // Refills an existing instance in the same column order and overwrites every field,
        // including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNodeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNodeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelectNodeCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSelectNodeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPickupMode(cursor.getInt(offset + 6));
        entity.setOwnerCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartCode(cursor.getInt(offset + 8));
        entity.setPickupName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResetStartCode(cursor.getInt(offset + 10));
        entity.setTimeStamp(cursor.getLong(offset + 11));
    }

    @Override
    public final Long updateKeyAfterInsert(CollectionLocalEntity entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("56e7df12", new Object[] { this, entity, Long.valueOf(rowId) });
        }
        // rowId is the SQLite rowid of the new row, which equals _id because that column is the
        // INTEGER PRIMARY KEY. For example, a first insert into an empty table gives rowId 1, so
        // the entity's id becomes 1 and hasKey returns true from then on.
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }

    @Override
    public Long getKey(CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("11098fb4", new Object[] { this, entity });
        }
        // Returns null both for a null entity and for an entity whose id has not been set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("800ce324", new Object[] { this, entity })).booleanValue();
        }
        // A non-null id is what marks the entity as already stored, since updateKeyAfterInsert
        // sets it after an insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c8a7ebbb", new Object[] { this })).booleanValue();
        }
        // Returning true lets the greenDAO base class update stored rows from entities and refill
        // existing instances through the three-argument readEntity.
        return true;
    }

}
