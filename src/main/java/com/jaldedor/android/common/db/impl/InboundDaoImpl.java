/*
 * Records inbound entries per user in a greenDAO table and lists the most recent ones. Each method
 * checks the static $ipChange hook before using the DAO taken from the session.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.InboundEntity;
import com.jaldedor.android.common.db.entity.InboundEntityDao;

import java.util.List;

public class InboundDaoImpl {
    // Patch hook: when set, calls are forwarded to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    private InboundEntityDao dao;

    public InboundDaoImpl(DaoSession daoSession) {
        this.dao = daoSession.getInboundEntityDao();
    }

    public List<InboundEntity> listByUserId(String userId) {
        IpChange ipChange = $ipChange;
        // At most 15 rows come back, with the highest ids first. A user with 20 rows sees the
        // newest 15 here; the other 5 stay stored.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, userId}) : this.dao.queryBuilder().orderDesc(InboundEntityDao.Properties.Id).where(InboundEntityDao.Properties.UserId.eq(userId)).limit(15).list();
    }

    public void saveInbound(InboundEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f87db5", new Object[]{this, entity});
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
        // This query has no limit, so every row of the user is deleted in one transaction,
        // including those beyond the 15 that listByUserId shows.
        List<InboundEntity> list = this.dao.queryBuilder().orderDesc(InboundEntityDao.Properties.Id).where(InboundEntityDao.Properties.UserId.eq(userId)).list();
        this.dao.deleteInTx(list);
    }
}
