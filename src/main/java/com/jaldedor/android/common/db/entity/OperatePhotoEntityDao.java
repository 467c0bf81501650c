package com.jaldedor.android.common.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedor.android.common.db.entity.ext.OperatePhotoExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OperatePhoto": the column order in createTable, the Properties ordinals, the bind
 * indices (ordinal + 1) and the cursor positions (offset + ordinal) stay in step.
 */
public class OperatePhotoEntityDao extends AbstractDao<OperatePhotoEntity, Long> {

    public static final String TABLENAME = "OperatePhoto";

    /**
     * Properties of entity OperatePhotoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocalPath = new Property(1, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property RemoteOssPath = new Property(3, String.class, "remoteOssPath", false, "REMOTE_OSS_PATH");
        public final static Property UploadUrl = new Property(4, String.class, "uploadUrl", false, "UPLOAD_URL");
        public final static Property Uploaded = new Property(5, boolean.class, "uploaded", false, "UPLOADED");
        public final static Property ThumbnailPath = new Property(6, String.class, "thumbnailPath", false, "THUMBNAIL_PATH");
        public final static Property OriginalPath = new Property(7, String.class, "originalPath", false, "ORIGINAL_PATH");
        public final static Property Ext = new Property(8, String.class, "ext", false, "EXT");
    }

    private final OperatePhotoEntity.ExtJsonConverter extConverter = new OperatePhotoEntity.ExtJsonConverter();

    public OperatePhotoEntityDao(DaoConfig config) {
        super(config);
    }

    public OperatePhotoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OperatePhoto\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCAL_PATH\" TEXT," + // 1: localPath
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"REMOTE_OSS_PATH\" TEXT," + // 3: remoteOssPath
                "\"UPLOAD_URL\" TEXT," + // 4: uploadUrl
                "\"UPLOADED\" INTEGER NOT NULL ," + // 5: uploaded
                "\"THUMBNAIL_PATH\" TEXT," + // 6: thumbnailPath
                "\"ORIGINAL_PATH\" TEXT," + // 7: originalPath
                "\"EXT\" TEXT);"); // 8: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OperatePhoto\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperatePhotoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String remoteOssPath = entity.getWaybillNo();
        if (remoteOssPath != null) {
            stmt.bindString(4, remoteOssPath);
        }

        String uploadUrl = entity.getUploadUrl();
        if (uploadUrl != null) {
            stmt.bindString(5, uploadUrl);
        }
        stmt.bindLong(6, entity.isUploaded() ? 1L: 0L);

        String thumbnailPath = entity.getThumbnailPath();
        if (thumbnailPath != null) {
            stmt.bindString(7, thumbnailPath);
        }

        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(8, originalPath);
        }

        OperatePhotoExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, extConverter.serializeExt(ext));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OperatePhotoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String remoteOssPath = entity.getWaybillNo();
        if (remoteOssPath != null) {
            stmt.bindString(4, remoteOssPath);
        }

        String uploadUrl = entity.getUploadUrl();
        if (uploadUrl != null) {
            stmt.bindString(5, uploadUrl);
        }
        stmt.bindLong(6, entity.isUploaded() ? 1L: 0L);

        String thumbnailPath = entity.getThumbnailPath();
        if (thumbnailPath != null) {
            stmt.bindString(7, thumbnailPath);
        }

        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(8, originalPath);
        }

        OperatePhotoExt ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, extConverter.serializeExt(ext));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OperatePhotoEntity readEntity(Cursor cursor, int offset) {
        OperatePhotoEntity entity = new OperatePhotoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remoteOssPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uploadUrl
            cursor.getShort(offset + 5) != 0, // uploaded
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnailPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // originalPath
            cursor.isNull(offset + 8) ? null : extConverter.parseExt(cursor.getString(offset + 8)) // ext
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OperatePhotoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWaybillNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUploadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploaded(cursor.getShort(offset + 5) != 0);
        entity.setThumbnailPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOriginalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExt(cursor.isNull(offset + 8) ? null : extConverter.parseExt(cursor.getString(offset + 8)));
     }

    @Override
    protected final Long updateKeyAfterInsert(OperatePhotoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OperatePhotoEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OperatePhotoEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
