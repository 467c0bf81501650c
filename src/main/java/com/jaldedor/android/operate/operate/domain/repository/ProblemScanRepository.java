/*
 * Keeps problem-scan records per user through the factory's DAO: lookup by user and waybill
 * number, listing, batch-number names, insert, update and several deletes. The lower group gives
 * the same operations under the names the convert manager calls, each forwarding to a method above
 * or to the DAO. findOne and query both resolve to findByKeys.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ProblemScanEntity;
import com.jaldedor.android.common.db.impl.ProblemScanDaoImpl;

import java.util.List;

public class ProblemScanRepository implements IRepository<ProblemScanEntity>{

    @Override
    public void insert(ProblemScanEntity entity) {
        insertEntity(entity);
    }

    @Override
    public ProblemScanEntity findOne(String userId, String waybillNo) {
        return findByKeys(userId, waybillNo);
    }

    @Override
    public void save(ProblemScanEntity entity) {
        insertEntity(entity);
    }

    public ProblemScanDaoImpl getDao(){
        return XNDBFactory.getInstance().getProblemScanDao();
    }

    @Override
    public List<ProblemScanEntity> findList(String userId) {
        return getDao().listByUserId(userId);
    }

    public ProblemScanEntity findByKeys(String userId,String batchNo){
        // The second argument goes to the DAO's waybill-number lookup as given.
        return getDao().findByUserIdAndWaybillNo(userId,batchNo);
    }

    /**
     * 数据保存
     * @param entity
     */
    public void insertEntity(ProblemScanEntity entity) {
        getDao().insert(entity);
    }


    /**
     * 数据修改
     * @param entity
     */
    @Override
    public void update(ProblemScanEntity entity) {
        getDao().update(entity);
    }

    /**
     * 数据删除
     * @param entity
     */
    public void saveEntity(ProblemScanEntity entity) {
        // Calls the DAO's delete, so this method removes the entity rather than storing it.
        getDao().delete(entity);
    }

    @Override
    public void deleteByKey(String key) {
        getDao().deleteByUserId(key);
    }

    public void removeByKeys(String userId,String key){
        // Deletes one batch of the user, keyed by user id and batch number, unlike deleteByKey,
        // which clears every row of the user.
        getDao().deleteByUserIdAndBatchNo(userId,key);
    }

    /**
     * 查询批次名称列表
     * @param userId
     * @return
     */
    public List<String> findNameList(String userId) {
        return getDao().listBatchNos(userId);
    }

    // Names the convert manager calls the lookups and removals by.

    public ProblemScanEntity query(String userKey, String waybillNo) {
        return findByKeys(userKey, waybillNo);
    }

    public List<ProblemScanEntity> queryAll(String userKey) {
        return findList(userKey);
    }

    public void delete(ProblemScanEntity entity) {
        getDao().delete(entity);
    }

    public void deleteByWaybillNo(String userKey, String waybillNo) {
        // Looks the row up first and deletes only if found, so an unknown waybill number changes
        // nothing.
        ProblemScanEntity entity = findByKeys(userKey, waybillNo);
        if (entity != null) {
            getDao().delete(entity);
        }
    }

    public void deleteAll(String userKey) {
        deleteByKey(userKey);
    }
}
