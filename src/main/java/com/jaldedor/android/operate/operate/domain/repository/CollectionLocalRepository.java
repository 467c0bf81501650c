/*
 * Maps the generic repository calls onto the local-collection DAO, which XNDBFactory supplies
 * afresh on every getDao call, so instances hold no state beyond the static hook. Lookups pass a
 * user id and a second key to queryEarliestByNodeCode and get back one entity. The Object-taking
 * methods cast to CollectionLocalEntity and forward to typed helpers. Go by each helper's body
 * rather than its name: remove reaches the DAO's delete through updateEntity, and update reaches
 * the DAO's update through removeEntity.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.CollectionLocalEntity;
import com.jaldedor.android.common.db.impl.CollectionLocalDaoImpl;

/**
 * 揽件仓存本地仓储
 *
 */
public class CollectionLocalRepository implements IRepository {
    /**
     * Shared by every instance of this class. While non-null, each method that checks it hands the
     * call to ipc$dispatch with a fixed string id and an array holding this and the arguments,
     * then returns that result instead of running its own body. Each method copies the field to a
     * local first, so the null test and the dispatch see the same object even if another thread
     * changes it in between.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 保存实体
     *
     * @param entity 待保存的实体
     */
    @Override
    public void save(Object entity) {
        // save has no hook check of its own, so the cast always runs and a wrong type throws
        // ClassCastException; saveEntity then makes the check.
        CollectionLocalEntity localEntity = (CollectionLocalEntity) entity;
        saveEntity(localEntity);
    }

    /**
     * 根据key查找揽件仓存本地单个实体
     */
    @Override
    public Object findOne(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4f41c855", new Object[]{this, key, value});
        }

        // key is passed as the user id and value as the second key of findByKeys.
        return findByKeys(key, value);
    }

    /**
     * 删除实体
     *
     * @param entity 揽件仓存本地实体
     */
    @Override
    public void remove(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f056ab85", new Object[]{this, entity});
            return;
        }

        // The row is deleted: updateEntity's body calls the DAO's delete.
        CollectionLocalEntity localEntity = (CollectionLocalEntity) entity;
        updateEntity(localEntity);
    }

    /**
     * 修改实体
     *
     * @param entity 揽件仓存本地实体
     */
    @Override
    public void update(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a8844c6", new Object[]{this, entity});
            return;
        }

        // The existing row is rewritten: removeEntity's body calls the DAO's update.
        CollectionLocalEntity localEntity = (CollectionLocalEntity) entity;
        removeEntity(localEntity);
    }

    private CollectionLocalDaoImpl getDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's return value is cast, so a dispatched getDao must yield a
            // CollectionLocalDaoImpl or this line throws ClassCastException.
            return (CollectionLocalDaoImpl) ipChange.ipc$dispatch("3f6d08fd", new Object[]{this});
        }

        return XNDBFactory.getInstance().getCollectionLocalDao();
    }

    public CollectionLocalEntity findByKeys(String userId, String batchKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CollectionLocalEntity) ipChange.ipc$dispatch("50d88f55", new Object[]{this, userId, batchKey});
        }

        // batchKey is sent as the node-code argument of the DAO query.
        return getDao().queryEarliestByNodeCode(userId, batchKey);
    }

    public void saveEntity(CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1abdf41", new Object[]{this, entity});
            return;
        }

        getDao().insert(entity);
    }

    public void removeEntity(CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("800ce320", new Object[]{this, entity});
            return;
        }

        getDao().update(entity);
    }

    public void updateEntity(CollectionLocalEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe6de6ff", new Object[]{this, entity});
            return;
        }

        getDao().delete(entity);
    }

    // Names the second-level collection convert manager calls.

    @Override
    public void insert(Object entity) {
        // Casts and inserts directly, skipping the hook check, so this inserts even while
        // $ipChange is set; it is the same DAO call that saveEntity makes.
        getDao().insert((CollectionLocalEntity) entity);
    }

    public CollectionLocalEntity queryByNodeCode(String userId, String nodeCode) {
        // Same query as findByKeys, but without the hook check.
        return getDao().queryEarliestByNodeCode(userId, nodeCode);
    }
}
