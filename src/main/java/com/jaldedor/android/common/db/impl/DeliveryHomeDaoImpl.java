/*
 * Keeps delivery-home records per user in a greenDAO table and also deletes them by waybill id.
 * Each method checks the static $ipChange hook first; otherwise it works through the DAO taken
 * from the session in the constructor. Deletes by user or by waybill load the matching rows and
 * remove them in one transaction. findLatestValue reads the batch number of the user's newest row.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.DeliveryHomeEntity;
import com.jaldedor.android.common.db.entity.DeliveryHomeEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DeliveryHomeDaoImpl {
    // Patch hook: when set, calls are forwarded to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    private DeliveryHomeEntityDao dao;

    public DeliveryHomeDaoImpl(DaoSession daoSession) {
        this.dao = daoSession.getDeliveryHomeEntityDao();
    }

    public void saveDeliveryHome(DeliveryHomeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b9926c9", new Object[]{this, entity});
        } else {
            this.dao.insert(entity);
        }
    }

    public void updateDeliveryHome(DeliveryHomeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f60ec74a", new Object[]{this, entity});
        } else {
            this.dao.update(entity);
        }
    }

    public void deleteByWaybillId(String waybillId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, waybillId});
            return;
        }
        // Every row with this waybill id is deleted, not just one. If nothing matches, nothing
        // happens.
        List<DeliveryHomeEntity> list = this.dao.queryBuilder().where(DeliveryHomeEntityDao.Properties.WaybillId.eq(waybillId)).list();
        this.dao.deleteInTx(list);
    }

    public List<DeliveryHomeEntity> listByUserId(String userId) {
        IpChange ipChange = $ipChange;
        // Newest rows come first because the ordering is by id descending.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("89cdf874", new Object[]{this, userId}) : this.dao.queryBuilder().orderDesc(DeliveryHomeEntityDao.Properties.Id).where(DeliveryHomeEntityDao.Properties.UserId.eq(userId)).list();
    }

    public String findLatestValue(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b82f346c", new Object[]{this, userId});
        }
        // Descending id plus limit(1) selects only the row with the highest id for this user.
        QueryBuilder<DeliveryHomeEntity> queryBuilder = this.dao.queryBuilder().orderDesc(DeliveryHomeEntityDao.Properties.Id).where(DeliveryHomeEntityDao.Properties.UserId.eq(userId)).limit(1);
        // Each list() call runs the query. A user with no rows gets null here.
        if (queryBuilder == null || queryBuilder.list() == null || queryBuilder.list().size() <= 0) {
            return null;
        }
        // For example, rows with id 4 and batch "A" and id 9 and batch "B" give "B".
        return queryBuilder.list().get(0).getBatchNo();
    }

    public void deleteByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, userId});
            return;
        }
        List<DeliveryHomeEntity> list = this.dao.queryBuilder().where(DeliveryHomeEntityDao.Properties.UserId.eq(userId)).list();
        this.dao.deleteInTx(list);
    }
}
