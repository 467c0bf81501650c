/*
 * Records outbound entries per user in a greenDAO table and lists the most recent ones. Each
 * method checks the static $ipChange hook before using the DAO taken from the session.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.OutboundEntity;
import com.jaldedor.android.common.db.entity.OutboundEntityDao;

import java.util.List;

public class OutboundDaoImpl {
    // Patch hook: when set, calls are forwarded to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    private OutboundEntityDao dao;

    public OutboundDaoImpl(DaoSession daoSession) {
        this.dao = daoSession.getOutboundEntityDao();
    }

    public List<OutboundEntity> listByUserId(String userId) {
        IpChange ipChange = $ipChange;
        // Returns at most 15 rows, highest ids first. With 20 stored rows, the 5 oldest are left
        // out of the list but not deleted.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, userId}) : this.dao.queryBuilder().orderDesc(OutboundEntityDao.Properties.Id).where(OutboundEntityDao.Properties.UserId.eq(userId)).limit(15).list();
    }

    public void saveOutbound(OutboundEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("78f26ec", new Object[]{this, entity});
        } else {
            this.dao.insert(entity);
        }
    }

    public void deleteByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, userId});
            return;
        }
        List<OutboundEntity> list = this.dao.queryBuilder().where(OutboundEntityDao.Properties.UserId.eq(userId)).list();
        // No limit applies here, so every row of the user is removed in one transaction.
        this.dao.deleteInTx(list);
    }
}
