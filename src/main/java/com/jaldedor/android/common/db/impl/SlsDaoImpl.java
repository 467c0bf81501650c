/*
 * Stores SlsEntity rows tagged with a log store type; they are inserted one at a time, read oldest
 * first in batches of a given size, counted per type, and removed as a list in one transaction.
 */
package com.jaldedor.android.common.db.impl;

import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.SlsEntity;
import com.jaldedor.android.common.db.entity.SlsEntityDao;

import java.util.List;

public class SlsDaoImpl {
    private SlsEntityDao dao;

    public SlsDaoImpl(DaoSession session) {
        dao = session.getSlsEntityDao();
    }

    public void insert(SlsEntity entity) {
        dao.insert(entity);
    }

    public List<SlsEntity> listByLogStoreType(int logStoreType, int limit) {
        // Ascending id returns the oldest rows first: with limit 50 and 120 stored rows of that
        // type, the 50 lowest ids come back.
        return dao.queryBuilder()
                .orderAsc(SlsEntityDao.Properties.Id)
                .where(SlsEntityDao.Properties.LogStoreType.eq(logStoreType)).limit(limit).list();
    }

    public long countByLogStoreType(final int logStoreType) {
        // count() runs a COUNT query, so matching rows are not loaded as entities.
        return dao.queryBuilder()
                .where(SlsEntityDao.Properties.LogStoreType.eq(logStoreType))
                .count();
    }

    public void deleteEntities(List<SlsEntity> entities) {
        dao.deleteInTx(entities);
    }

}
