/*
 * Keeps mixed-scan delivery records per user in a greenDAO table. The DAO is taken from the
 * session once and held in a final field. Each public method first checks the static $ipChange
 * hook and forwards its arguments there when it is set. Lookups return rows highest id first, or
 * at most one match. Deletes by entity, by user, or by user and batch run in one transaction.
 * listBatchNos uses raw SQL to get a user's distinct batch numbers.
 */
package com.jaldedor.android.common.db.impl;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.DeliveryMixScanEntity;
import com.jaldedor.android.common.db.entity.DeliveryMixScanEntityDao;

import java.util.ArrayList;
import java.util.List;

public class DeliveryMixScanDaoImpl {
    // Patch hook: when set, calls are forwarded to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    private final DeliveryMixScanEntityDao dao;

    public DeliveryMixScanDaoImpl(DaoSession daoSession) {
        this.dao = daoSession.getDeliveryMixScanEntityDao();
    }

    public List<DeliveryMixScanEntity> listByUserId(String userId) {
        IpChange ipChange = $ipChange;
        // Ordering is by id descending, so the newest rows come first. No match gives an empty
        // list.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, userId}) : this.dao.queryBuilder().orderDesc(DeliveryMixScanEntityDao.Properties.Id).where(DeliveryMixScanEntityDao.Properties.UserId.eq(userId)).list();
    }

    public DeliveryMixScanEntity findByUserIdAndWaybillNo(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        // Both user id and waybill number must match. limit(1) lets unique() return the first
        // match, or null when there is none.
        return ipChange instanceof IpChange ? (DeliveryMixScanEntity) ipChange.ipc$dispatch("ab3f875d", new Object[]{this, userId, waybillNo}) : (DeliveryMixScanEntity) this.dao.queryBuilder().where(DeliveryMixScanEntityDao.Properties.UserId.eq(userId), DeliveryMixScanEntityDao.Properties.WaybillNo.eq(waybillNo)).limit(1).unique();
    }

    public void saveMixScan(DeliveryMixScanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e34f549", new Object[]{this, entity});
        } else {
            this.dao.insert(entity);
        }
    }

    public void updateMixScan(DeliveryMixScanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc95f928", new Object[]{this, entity});
        } else {
            this.dao.update(entity);
        }
    }

    public void deleteMixScan(DeliveryMixScanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5af6fd07", new Object[]{this, entity});
        } else {
            // The one entity is wrapped in an array so it goes through the transactional batch
            // delete.
            this.dao.deleteInTx(new DeliveryMixScanEntity[]{entity});
        }
    }

    public void deleteByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, userId});
            return;
        }
        List<DeliveryMixScanEntity> list = this.dao.queryBuilder().where(DeliveryMixScanEntityDao.Properties.UserId.eq(userId)).list();
        this.dao.deleteInTx(list);
    }

    public void deleteByUserIdAndBatchNo(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, userId, batchNo});
            return;
        }
        // Only rows matching both the user and the batch are loaded and then deleted in one
        // transaction. Other batches of the same user stay.
        List<DeliveryMixScanEntity> list = this.dao.queryBuilder().where(DeliveryMixScanEntityDao.Properties.UserId.eq(userId), DeliveryMixScanEntityDao.Properties.BatchNo.eq(batchNo)).list();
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
            // The table name is written out while the column names come from the properties. The
            // user id is bound as a parameter.
            String sql = "SELECT DISTINCT " + DeliveryMixScanEntityDao.Properties.BatchNo.columnName + " FROM DeliveryMixScan WHERE " + DeliveryMixScanEntityDao.Properties.UserId.columnName + " = ?";
            cursor = this.dao.getDatabase().rawQuery(sql, new String[]{userId});
            // An empty result makes moveToFirst false, so the list stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column 0 is the single selected column, and DISTINCT gives each batch number
                    // once.
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure is printed and swallowed, so the result holds only the values read before
            // it. The finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
