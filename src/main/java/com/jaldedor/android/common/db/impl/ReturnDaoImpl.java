/*
 * Inserts, lists and deletes return records for a user through the greenDAO ReturnEntityDao from
 * the session, with deletes running in one transaction.
 */
package com.jaldedor.android.common.db.impl;

import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.ReturnEntity;
import com.jaldedor.android.common.db.entity.ReturnEntityDao;

import java.util.List;

public class ReturnDaoImpl {
    private ReturnEntityDao dao;

    public ReturnDaoImpl(DaoSession session) {
        dao = session.getReturnEntityDao();
    }

    public void insert(final ReturnEntity entity) {
        dao.insert(entity);
    }

    public List<ReturnEntity> listByUserId(String userId) {
        // Only the 15 rows with the highest ids for the user come back, newest first; older rows
        // stay in the table until deleteByUserId removes them.
        return dao.queryBuilder()
                .orderDesc(ReturnEntityDao.Properties.Id)
                .where(ReturnEntityDao.Properties.UserId.eq(userId)).limit(15)
                .list();
    }

    public void deleteByUserId(String userId) {
        // The descending order does not change which rows go; every row of the user is loaded and
        // then deleted in one transaction.
        List<ReturnEntity> list = dao.queryBuilder()
                .orderDesc(ReturnEntityDao.Properties.Id)
                .where(ReturnEntityDao.Properties.UserId.eq(userId)).list();
        dao.deleteInTx(list);
    }

    public void delete(ReturnEntity entity){
        dao.deleteInTx(new ReturnEntity[]{entity});
    }
}
