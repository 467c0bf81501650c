/*
 * Wraps the greenDAO DAO for CollectionSecEntity rows, with the same user-scoped shape as the
 * primary collection wrapper plus a lookup by node code. Queries filter on user id and narrow by
 * node, waybill or batch number. Bulk deletes load the matching rows and remove them with one
 * deleteInTx. queryBatchNos uses raw SQL against the SecondaryCollection table to get distinct
 * batch numbers. Every method except the constructor defers to $ipChange when it is set.
 */
package com.jaldedor.android.common.db.impl;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.CollectionSecEntity;
import com.jaldedor.android.common.db.entity.CollectionSecEntityDao;
import com.jaldedor.android.common.db.entity.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class CollectionSecDaoImpl {
    public transient static volatile IpChange $ipChange;
    private CollectionSecEntityDao collectionSecDao;

    public CollectionSecDaoImpl(DaoSession session) {
        collectionSecDao = session.getCollectionSecEntityDao();
    }

    /**
     * Returns this user's rows at this node, highest Id first, or an empty list when none match.
     */
    public List<CollectionSecEntity> queryByNodeCode(String userId, String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<CollectionSecEntity>)ipChange.ipc$dispatch("8c4a1d4b", new Object[]{this, userId, nodeCode});
        }

        return collectionSecDao.queryBuilder().orderDesc(CollectionSecEntityDao.Properties.Id)
            .where(CollectionSecEntityDao.Properties.UserId.eq(userId),
                CollectionSecEntityDao.Properties.NodeCode.eq(nodeCode))
            .list();
    }

    /**
     * Returns one row for this user and waybill, or null; limit(1) keeps unique() from throwing on
     * duplicates.
     */
    public CollectionSecEntity queryByWaybillNo(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionSecEntity)ipChange.ipc$dispatch("c5b039b0", new Object[]{this, userId, waybillNo});
        }

        return collectionSecDao.queryBuilder()
            .where(CollectionSecEntityDao.Properties.UserId.eq(userId),
                CollectionSecEntityDao.Properties.WaybillNo.eq(waybillNo))
            .limit(1)
            .unique();
    }

    public void insert(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65f792db", new Object[]{this, entity});
            return;
        }

        collectionSecDao.insert(entity);
    }

    public void update(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa36027a", new Object[]{this, entity});
            return;
        }

        collectionSecDao.update(entity);
    }

    /**
     * The entity is deleted through deleteInTx with a one-element array, so even this single
     * delete runs in a transaction.
     */
    public void delete(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e747219", new Object[]{this, entity});
            return;
        }

        collectionSecDao.deleteInTx(new CollectionSecEntity[] {entity});
    }

    public void deleteByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, userId});
            return;
        }

        List<CollectionSecEntity> list = collectionSecDao.queryBuilder()
            .where(CollectionSecEntityDao.Properties.UserId.eq(userId)).list();
        collectionSecDao.deleteInTx(list);
    }

    /**
     * Both conditions must hold, so the same batch number under another user is not touched.
     */
    public void deleteByBatchNo(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f277e37e", new Object[]{this, userId, batchNo});
            return;
        }

        List<CollectionSecEntity> list =
            collectionSecDao.queryBuilder()
                .where(CollectionSecEntityDao.Properties.UserId.eq(userId),
                    CollectionSecEntityDao.Properties.BatchNo.eq(batchNo))
                .list();
        collectionSecDao.deleteInTx(list);
    }

    public List<String> queryBatchNos(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<String>)ipChange.ipc$dispatch("89cdf874", new Object[]{this, userId});
        }

        Cursor cursor = null;
        List<String> result = new ArrayList<>();
        try {
            // Produces SELECT DISTINCT <batch column> FROM SecondaryCollection WHERE <user column>
            // = ?. The column names come from the generated properties, but the table name is
            // fixed text and must match the entity's table.
            StringBuilder builder = new StringBuilder("SELECT DISTINCT ");
            builder.append(CollectionSecEntityDao.Properties.BatchNo.columnName).append(" FROM ");

            String tableSql = builder.toString() + "SecondaryCollection";

            String columnSql = " WHERE " + CollectionSecEntityDao.Properties.UserId.columnName + " = ?";

            tableSql += columnSql;

            // userId goes in as a bind argument rather than into the SQL string.
            cursor = collectionSecDao.getDatabase().rawQuery(tableSql, new String[]{userId});

            // The do-while runs only after moveToFirst finds a row, and column 0 is the single
            // selected column. Example: batches X, Y, X for the user give X and Y once each.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Errors are printed and swallowed, so callers get the batch numbers read so far,
            // possibly none; finally still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }
}
