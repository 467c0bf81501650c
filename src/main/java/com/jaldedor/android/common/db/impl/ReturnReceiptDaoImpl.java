/*
 * Keeps return-receipt rows in the greenDAO ReturnReceiptEntityDao, with inserts, updates,
 * newest-first listing per user, deletes by log id or user id, and a lookup of the batch number on
 * a user's newest row.
 */
package com.jaldedor.android.common.db.impl;

import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.ReturnReceiptEntity;
import com.jaldedor.android.common.db.entity.ReturnReceiptEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReturnReceiptDaoImpl {
    private ReturnReceiptEntityDao dao;

    public ReturnReceiptDaoImpl(DaoSession session) {
        dao = session.getReturnReceiptEntityDao();
    }

    public void insert(final ReturnReceiptEntity entity){
        dao.insert(entity);
    }

    public void update(final ReturnReceiptEntity entity) {
        dao.update(entity);
    }

    public void deleteByLogId(String logId) {
        // All rows with the given log id are loaded, then deleted in one transaction; no match
        // leaves the table unchanged.
        List<ReturnReceiptEntity> list = dao.queryBuilder()
                .where(ReturnReceiptEntityDao.Properties.LogId.eq(logId)).list();
        dao.deleteInTx(list);
    }

    public List<ReturnReceiptEntity> listByUserId(String userId) {
        return dao.queryBuilder()
                .orderDesc(ReturnReceiptEntityDao.Properties.Id)
                .where(ReturnReceiptEntityDao.Properties.UserId.eq(userId)).list();
    }

    public String getLatestValue(String userId) {
        // Descending id with limit(1) makes the only possible row the user's newest one.
        QueryBuilder<ReturnReceiptEntity> builder =  dao.queryBuilder()
                .orderDesc(ReturnReceiptEntityDao.Properties.Id)
                .where(ReturnReceiptEntityDao.Properties.UserId.eq(userId)).limit(1);

        // builder.list() runs the query afresh on each call; when a row exists its batch number is
        // returned, otherwise null.
        if (builder != null && builder.list() != null && builder.list().size() > 0) {
            return builder.list().get(0).getBatchNo();
        }
        return null;
    }

    public void deleteByUserId(String userId) {
        List<ReturnReceiptEntity> list = dao.queryBuilder()
                .where(ReturnReceiptEntityDao.Properties.UserId.eq(userId)).list();
        dao.deleteInTx(list);
    }
}
