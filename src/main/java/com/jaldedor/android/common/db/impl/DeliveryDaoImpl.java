/*
 * Keeps per-user delivery records in a local greenDAO table and reads them back. The constructor
 * takes the entity DAO from the session once. Each public method first checks the static $ipChange
 * hook and, when it is set, hands its arguments to it; otherwise it runs the local query. Reads
 * return rows highest id first, or a single match. Writes insert or update one entity, and every
 * delete runs in one transaction. listBatchNos alone skips the query builder and runs raw SQL.
 */
package com.jaldedor.android.common.db.impl;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.DeliveryEntity;
import com.jaldedor.android.common.db.entity.DeliveryEntityDao;

import java.util.ArrayList;
import java.util.List;

public class DeliveryDaoImpl {
    // Patch hook: when set, calls are forwarded to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    private DeliveryEntityDao dao;

    public DeliveryDaoImpl(DaoSession daoSession) {
        this.dao = daoSession.getDeliveryEntityDao();
    }

    public List<DeliveryEntity> listByUserId(String userId) {
        IpChange ipChange = $ipChange;
        // Ordering is by id descending, so rows with ids 3, 7 and 5 come back as 7, 5, 3. A user
        // with no rows gets an empty list.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, userId}) : this.dao.queryBuilder().orderDesc(DeliveryEntityDao.Properties.Id).where(DeliveryEntityDao.Properties.UserId.eq(userId)).list();
    }

    public DeliveryEntity findByUserIdAndWaybillNo(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        // Both conditions must hold. With limit(1), unique() sees at most one row, so it yields
        // the first match, or null when there is none.
        return ipChange instanceof IpChange ? (DeliveryEntity) ipChange.ipc$dispatch("e70bd29a", new Object[]{this, userId, waybillNo}) : (DeliveryEntity) this.dao.queryBuilder().where(DeliveryEntityDao.Properties.UserId.eq(userId), DeliveryEntityDao.Properties.WaybillNo.eq(waybillNo)).limit(1).unique();
    }

    public void saveDelivery(DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d6dda68", new Object[]{this, entity});
        } else {
            this.dao.insert(entity);
        }
    }

    public void updateDelivery(DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6301e369", new Object[]{this, entity});
        } else {
            this.dao.update(entity);
        }
    }

    public void deleteDelivery(DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8895ec6a", new Object[]{this, entity});
        } else {
            // The single entity is wrapped in an array so it uses the same transactional batch
            // delete as the list variants.
            this.dao.deleteInTx(new DeliveryEntity[]{entity});
        }
    }

    public void deleteByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, userId});
            return;
        }
        // Matching rows are loaded first and then removed together in one transaction. An empty
        // result deletes nothing.
        List<DeliveryEntity> list = this.dao.queryBuilder().where(DeliveryEntityDao.Properties.UserId.eq(userId)).list();
        this.dao.deleteInTx(list);
    }

    public void deleteDeliveries(List<DeliveryEntity> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, list});
        } else {
            this.dao.deleteInTx(list);
        }
    }

    public void deleteByUserIdAndBatchNo(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, userId, batchNo});
            return;
        }
        List<DeliveryEntity> list = this.dao.queryBuilder().where(DeliveryEntityDao.Properties.UserId.eq(userId), DeliveryEntityDao.Properties.BatchNo.eq(batchNo)).list();
        this.dao.deleteInTx(list);
    }

    public List<String> listBatchNos(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("eb209513", new Object[]{this, userId});
        }
        Cursor cursor = null;
        List<String> list = new ArrayList<>();
        try {
            // Column names come from the generated properties, but the table name is written out
            // here. The user id is bound as a parameter rather than joined into the text.
            String sql = "SELECT DISTINCT " + DeliveryEntityDao.Properties.BatchNo.columnName + " FROM Delivery WHERE " + DeliveryEntityDao.Properties.UserId.columnName + " = ?";
            cursor = this.dao.getDatabase().rawQuery(sql, new String[]{userId});
            // moveToFirst is false on an empty result, which skips the loop and leaves the list
            // empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column 0 is the only selected column, the batch number, and DISTINCT makes
                    // each value appear once.
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets whatever was read before the
            // failure, possibly an empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
