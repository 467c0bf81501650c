/*
 * Wraps the greenDAO DAO for CollectionPostmanEntity rows, which are looked up by node code alone,
 * with no user filter. queryByNodeCode and deleteAll return quietly when the session supplied no
 * DAO. Every method except the constructor defers to $ipChange when it is set.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.CollectionPostmanEntity;
import com.jaldedor.android.common.db.entity.CollectionPostmanEntityDao;
import com.jaldedor.android.common.db.entity.DaoSession;

import org.greenrobot.greendao.query.WhereCondition;

public class CollectionPostmanDaoImpl {
    public transient static volatile IpChange $ipChange;
    private CollectionPostmanEntityDao collectionPostmanDao;

    public CollectionPostmanDaoImpl(DaoSession session) {
        collectionPostmanDao = session.getCollectionPostmanEntityDao();
    }

    /**
     * Returns null either when the session supplied no DAO or when no row has this node code.
     * limit(1) keeps unique() from throwing on duplicates.
     */
    public CollectionPostmanEntity queryByNodeCode(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionPostmanEntity)ipChange.ipc$dispatch("f8ad36dc", new Object[]{this, nodeCode});
        }

        WhereCondition where = CollectionPostmanEntityDao.Properties.NodeCode.eq(nodeCode);

        if (collectionPostmanDao == null) {
            return null;
        }

        return collectionPostmanDao.queryBuilder().where(where)
            .limit(1)
            .unique();
    }

    public void insert(CollectionPostmanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5930112", new Object[]{this, entity});
            return;
        }

        collectionPostmanDao.insert(entity);
    }

    public void update(CollectionPostmanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fc28931", new Object[]{this, entity});
            return;
        }

        collectionPostmanDao.update(entity);
    }

    public void delete(CollectionPostmanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79f21150", new Object[]{this, entity});
            return;
        }

        // A null entity is ignored rather than passed to the DAO.
        if (entity != null) {
            collectionPostmanDao.delete(entity);
        }
    }

    /**
     * Empties the whole table in one call, for every node code.
     */
    public void deleteAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        if (collectionPostmanDao == null) {
            return;
        }

        collectionPostmanDao.deleteAll();

    }
}
