/*
 * Handles signing records through the greenDAO OperateSignEntityDao: insert, newest-first listing
 * per user, deletes by user id or log id, and the signer name on a user's newest row.
 */
package com.jaldedor.android.common.db.impl;

import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.OperateSignEntity;
import com.jaldedor.android.common.db.entity.OperateSignEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SignDaoImpl {
    private final OperateSignEntityDao dao;

    public SignDaoImpl(DaoSession session) {
        this.dao = session.getOperateSignEntityDao();
    }

    public void insert(OperateSignEntity entity) {
        dao.insert(entity);
    }

    public void deleteByUserId(String userId) {
        List<OperateSignEntity> list = dao.queryBuilder()
                .where(OperateSignEntityDao.Properties.UserId.eq(userId)).list();
        dao.deleteInTx(list);
    }

    public void deleteByLogId(String logId) {
        // Matching rows are loaded first and then removed together in one transaction.
        List<OperateSignEntity> list = dao.queryBuilder().where(OperateSignEntityDao.Properties.LogId.eq(logId)).list();
        dao.deleteInTx(list);
    }

    public String getLatestValue(String userId) {

        // Descending id with limit(1) picks the user's newest row, whose signer name is returned;
        // null comes back when the user has none. Each builder.list() call runs the query again.
        QueryBuilder<OperateSignEntity> builder = dao.queryBuilder().orderDesc(OperateSignEntityDao.Properties.Id)
                .where(OperateSignEntityDao.Properties.UserId.eq(userId)).limit(1);

        if (builder != null && builder.list() != null && builder.list().size() > 0){
            return builder.list().get(0).getSignerName();
        }
        return null;
    }

    public List<OperateSignEntity> listByUserId(String userId) {
        return dao.queryBuilder()
                .orderDesc(OperateSignEntityDao.Properties.Id)
                .where(OperateSignEntityDao.Properties.UserId.eq(userId)).list();
    }
}
