/*
 * Keeps sender records tied to deliveries, per user, in a greenDAO table. Each public method
 * checks the static $ipChange hook first; otherwise it uses the DAO taken from the session in the
 * constructor. Reads return rows highest id first, or a single match by user and waybill number.
 * Every delete path, whether by entity, list, user, or user and batch, ends in one transactional
 * deleteInTx call.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.DeliverySenderEntity;
import com.jaldedor.android.common.db.entity.DeliverySenderEntityDao;

import java.util.List;

public class DeliverySenderDaoImpl {
    // Patch hook: when set, calls are forwarded to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    private DeliverySenderEntityDao dao;

    public DeliverySenderDaoImpl(DaoSession daoSession) {
        this.dao = daoSession.getDeliverySenderEntityDao();
    }

    public List<DeliverySenderEntity> listByUserId(String userId) {
        IpChange ipChange = $ipChange;
        // Ordering by id descending puts the most recently inserted rows first. No rows gives an
        // empty list.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, userId}) : this.dao.queryBuilder().orderDesc(DeliverySenderEntityDao.Properties.Id).where(DeliverySenderEntityDao.Properties.UserId.eq(userId)).list();
    }

    public DeliverySenderEntity findByUserIdAndWaybillNo(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        // Both conditions are combined with AND. limit(1) keeps unique() to one row, so the result
        // is that row or null.
        return ipChange instanceof IpChange ? (DeliverySenderEntity) ipChange.ipc$dispatch("b122e925", new Object[]{this, userId, waybillNo}) : (DeliverySenderEntity) this.dao.queryBuilder().where(DeliverySenderEntityDao.Properties.UserId.eq(userId), DeliverySenderEntityDao.Properties.WaybillNo.eq(waybillNo)).limit(1).unique();
    }

    public void saveSender(DeliverySenderEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf0af573", new Object[]{this, entity});
        } else {
            this.dao.insert(entity);
        }
    }

    public void updateSender(DeliverySenderEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c29a79b4", new Object[]{this, entity});
        } else {
            this.dao.update(entity);
        }
    }

    public void deleteSender(DeliverySenderEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b629fdf5", new Object[]{this, entity});
        } else {
            // The entity is placed in an array to use the same transactional delete as the bulk
            // paths.
            this.dao.deleteInTx(new DeliverySenderEntity[]{entity});
        }
    }

    public void deleteByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, userId});
            return;
        }
        // Rows are loaded and then deleted together. An empty result deletes nothing.
        List<DeliverySenderEntity> list = this.dao.queryBuilder().where(DeliverySenderEntityDao.Properties.UserId.eq(userId)).list();
        this.dao.deleteInTx(list);
    }

    public void deleteSenders(List<DeliverySenderEntity> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, list});
        } else {
            // The caller's list is deleted as one transaction.
            this.dao.deleteInTx(list);
        }
    }

    public void deleteByUserIdAndBatchNo(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, userId, batchNo});
            return;
        }
        // Only rows with both this user and this batch number are removed.
        List<DeliverySenderEntity> list = this.dao.queryBuilder().where(DeliverySenderEntityDao.Properties.UserId.eq(userId), DeliverySenderEntityDao.Properties.BatchNo.eq(batchNo)).list();
        this.dao.deleteInTx(list);
    }
}
