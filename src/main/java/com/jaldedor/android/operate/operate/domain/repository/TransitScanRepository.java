/*
 * Same shape as the problem-scan repository, for transit-scan records: per-user listing, lookup by
 * user and waybill number, batch-number names, insert, update and deletes through the factory's
 * DAO, plus aliases under the convert manager's names. insert and save both go to the DAO insert,
 * and findOne and query both resolve to findByKeys.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.TransitScanEntity;
import com.jaldedor.android.common.db.impl.TransitScanDaoImpl;

import java.util.List;

public class TransitScanRepository implements IRepository<TransitScanEntity>{

    @Override
    public void insert(TransitScanEntity entity) {
        insertEntity(entity);
    }

    @Override
    public TransitScanEntity findOne(String userId, String waybillNo) {
        return findByKeys(userId, waybillNo);
    }

    @Override
    public void save(TransitScanEntity entity) {
        insertEntity(entity);
    }

    public TransitScanDaoImpl getDao(){
        return XNDBFactory.getInstance().getTransitScanDao();
    }

    @Override
    public List<TransitScanEntity> findList(String userId) {
        return getDao().listByUserId(userId);
    }

    public TransitScanEntity findByKeys(String userId, String waybillNo){
        return getDao().findByUserIdAndWaybillNo(userId,waybillNo);
    }

    public void insertEntity(TransitScanEntity entity) {
        getDao().insert(entity);
    }

    /**
     * 数据修改
     * @param entity
     */
    @Override
    public void update(TransitScanEntity entity) {
        getDao().update(entity);
    }

    /**
     * 数据删除
     * @param entity
     */
    public void saveEntity(TransitScanEntity entity) {
        // Calls the DAO's delete, removing the entity instead of saving it.
        getDao().delete(entity);
    }

    @Override
    public void deleteByKey(String key) {
        getDao().deleteByUserId(key);
    }

    public void removeByKeys(String userId,String key){
        // Deletes one batch of the user by batch number, whereas deleteByKey and deleteAll clear
        // every row for the user.
        getDao().deleteByUserIdAndBatchNo(userId,key);
    }

    public List<String> findNameList(String userId) {
        // Returns the user's batch numbers, not full entities.
        return getDao().listBatchNos(userId);
    }

    // Names the convert manager calls the lookups and removals by.

    public TransitScanEntity query(String userKey, String waybillNo) {
        return findByKeys(userKey, waybillNo);
    }

    public List<TransitScanEntity> queryAll(String userKey) {
        return findList(userKey);
    }

    public void delete(TransitScanEntity entity) {
        getDao().delete(entity);
    }

    public void deleteByWaybillNo(String userKey, String waybillNo) {
        // Loads the row first and deletes only when found, so a missing waybill number leaves the
        // table unchanged.
        TransitScanEntity entity = findByKeys(userKey, waybillNo);
        if (entity != null) {
            getDao().delete(entity);
        }
    }

    public void deleteAll(String userKey) {
        deleteByKey(userKey);
    }
}
