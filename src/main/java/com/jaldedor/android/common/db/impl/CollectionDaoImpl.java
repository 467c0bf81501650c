/*
 * Wraps the greenDAO DAO for CollectionEntity rows, scoped by user: each query and bulk delete
 * filters on the user id, optionally narrowed by waybill or batch number. Single-row writes go
 * straight to the generated DAO. Bulk deletes load the matching rows first and remove them with
 * one deleteInTx. queryBatchNos drops to a raw SQL query to get distinct batch numbers. Every
 * method except the constructor defers to $ipChange when it is set.
 */
package com.jaldedor.android.common.db.impl;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.CollectionEntity;
import com.jaldedor.android.common.db.entity.CollectionEntityDao;
import com.jaldedor.android.common.db.entity.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class CollectionDaoImpl {
    public transient static volatile IpChange $ipChange;
    private CollectionEntityDao collectionDao;

    public CollectionDaoImpl(DaoSession session) {
        collectionDao = session.getCollectionEntityDao();
    }

    /**
     * Highest Id first. Calling orderDesc before where does not change the resulting query.
     */
    public List<CollectionEntity> queryByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<CollectionEntity>)ipChange.ipc$dispatch("287b5bd5", new Object[]{this, userId});
        }

        return collectionDao.queryBuilder().orderDesc(CollectionEntityDao.Properties.Id).where(CollectionEntityDao.Properties.UserId.eq(userId)).list();
    }

    /**
     * Returns the row for this user and waybill, or null; limit(1) stops unique() from throwing if
     * duplicates exist.
     */
    public CollectionEntity queryByWaybillNo(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionEntity)ipChange.ipc$dispatch("1c968730", new Object[]{this, userId, waybillNo});
        }

        return collectionDao.queryBuilder().where(CollectionEntityDao.Properties.UserId.eq(userId),
                CollectionEntityDao.Properties.WaybillNo.eq(waybillNo)).limit(1).unique();
    }

    public void insert(CollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e911853e", new Object[]{this, entity});
            return;
        }

        collectionDao.insert(entity);
    }

    public void update(CollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f9c751ff", new Object[]{this, entity});
            return;
        }

        collectionDao.update(entity);
    }

    /**
     * The single entity is wrapped in an array so that it is deleted inside a transaction, like
     * the bulk deletes.
     */
    public void delete(CollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a7d1ec0", new Object[]{this, entity});
            return;
        }

        collectionDao.deleteInTx(new CollectionEntity[]{entity});
    }

    public void deleteByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, userId});
            return;
        }

        List<CollectionEntity> list = collectionDao.queryBuilder()
            .where(CollectionEntityDao.Properties.UserId.eq(userId)).list();
        collectionDao.deleteInTx(list);
    }

    /**
     * The conditions are ANDed, so only this user's rows in that batch are deleted; other users
     * with the same batch number keep theirs.
     */
    public void deleteByBatchNo(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, userId, batchNo});
            return;
        }

        List<CollectionEntity> list = collectionDao.queryBuilder()
            .where(CollectionEntityDao.Properties.UserId.eq(userId),
                CollectionEntityDao.Properties.BatchNo.eq(batchNo))
            .list();
        collectionDao.deleteInTx(list);
    }

    public List<String> queryBatchNos(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<String>)ipChange.ipc$dispatch("eb209513", new Object[]{this, userId});
        }

        Cursor cursor = null;
        List<String> result = new ArrayList<>();
        try {
            // Builds SELECT DISTINCT <batch column> FROM Collection WHERE <user column> = ?. The
            // column names come from the generated properties, but the table name is fixed text
            // and must match the entity's table.
            StringBuilder builder = new StringBuilder("SELECT DISTINCT ");
            builder.append(CollectionEntityDao.Properties.BatchNo.columnName).append(" FROM ");

            String tableSql = builder.toString() + "Collection";

            String columnSql = " WHERE " + CollectionEntityDao.Properties.UserId.columnName + " = ?";

            tableSql += columnSql;

            // userId is passed as a bind argument, not spliced into the SQL text.
            cursor = collectionDao.getDatabase().rawQuery(tableSql, new String[]{userId});

            // moveToFirst is false on an empty result, so the do-while runs only when at least one
            // row exists. Example: this user's rows with batches A, A, B give A and B once each.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Any failure, including a wrong table name, is only printed. The list built so far,
            // possibly empty, is returned, and the cursor is still closed in finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
