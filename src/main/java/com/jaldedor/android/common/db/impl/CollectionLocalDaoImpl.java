/*
 * Wraps the greenDAO DAO for CollectionLocalEntity rows, keyed by user id and node code, with
 * plain insert, update and delete plus a per-user clear. queryEarliestByNodeCode finds the oldest
 * row by timestamp and takes the head of a sorted list. Every method except the constructor defers
 * to $ipChange when it is set.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.CollectionLocalEntity;
import com.jaldedor.android.common.db.entity.CollectionLocalEntityDao;
import com.jaldedor.android.common.db.entity.DaoSession;

import java.util.List;

public class CollectionLocalDaoImpl {
    public transient static volatile IpChange $ipChange;
    private CollectionLocalEntityDao collectionLocalDao;

    public CollectionLocalDaoImpl(DaoSession session) {
        collectionLocalDao = session.getCollectionLocalEntityDao();
    }

    /**
     * Highest Id first; returns an empty list when the user has no rows.
     */
    public List<CollectionLocalEntity> queryByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<CollectionLocalEntity>)ipChange.ipc$dispatch("287b5bd5", new Object[]{this, userId});
        }

        List<CollectionLocalEntity> collectionLocalEntities = collectionLocalDao.queryBuilder().orderDesc(CollectionLocalEntityDao.Properties.Id).where(
                CollectionLocalEntityDao.Properties.UserId.eq(userId)).list();

        return collectionLocalEntities;
    }

    /**
     * Loads every match for the user and node, sorted by TimeStamp ascending, and returns the
     * first one, or null if none. Example: timestamps 300, 100 and 200 give the row with 100. Rows
     * with equal timestamps have no set order among themselves.
     */
    public CollectionLocalEntity queryEarliestByNodeCode(String userId, String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionLocalEntity)ipChange.ipc$dispatch("50d88f55", new Object[]{this, userId, nodeCode});
        }

        List<CollectionLocalEntity> collectionLocalEntities = collectionLocalDao.queryBuilder()
                .where(CollectionLocalEntityDao.Properties.UserId.eq(userId),
                        CollectionLocalEntityDao.Properties.NodeCode.eq(nodeCode))
                .orderAsc(CollectionLocalEntityDao.Properties.TimeStamp).list();
        if(collectionLocalEntities.size() > 0){
            return collectionLocalEntities.get(0);
        }
        return null;
    }

    public void insert(CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1abdf41", new Object[]{this, entity});
            return;
        }

        collectionLocalDao.insert(entity);
    }

    public void update(CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("800ce320", new Object[]{this, entity});
            return;
        }

        collectionLocalDao.update(entity);
    }


    /**
     * The single entity goes through deleteInTx, so it is deleted inside its own transaction.
     */
    public void delete(CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe6de6ff", new Object[]{this, entity});
            return;
        }

        collectionLocalDao.deleteInTx(new CollectionLocalEntity[]{entity});
    }

    /**
     * Loads all of this user's rows, then removes them in one transaction; if there are none,
     * nothing is deleted.
     */
    public void deleteByUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, userId});
            return;
        }

        List<CollectionLocalEntity> list = collectionLocalDao.queryBuilder()
                .where(CollectionLocalEntityDao.Properties.UserId.eq(userId)).list();
        collectionLocalDao.deleteInTx(list);
    }

}
