/*
 * Keeps per-user collection rows through the collection DAO, with waybill and batch numbers as the
 * keys below the user id. The IRepository methods cast their argument to CollectionEntity and
 * forward to typed helpers, and each helper checks the static hook before its DAO call. save
 * inserts, remove deletes through updateEntity, and update rewrites through removeEntity. Bulk
 * deletes by user or by batch are reported through DBSlsUtils under the "Collection" label after
 * the DAO call. The methods after the convert-manager note reach the DAO directly and never
 * consult the hook.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.CollectionEntity;
import com.jaldedor.android.common.db.impl.CollectionDaoImpl;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

public class CollectionRepository implements IRepository {
    /**
     * Static hook shared by all instances. When it is non-null, each method that checks it passes
     * its id and arguments to ipc$dispatch and skips its own body. It is read into a local once
     * per call, so the test and the dispatch use the same object.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void save(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6251244", new Object[]{this, entity});
            return;
        }

        CollectionEntity collectionEntity = (CollectionEntity) entity;
        saveEntity(collectionEntity);
    }

    @Override
    public Object findOne(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4f41c855", new Object[]{this, key, value});
        }

        // key is taken as the user id and value as the waybill number.
        return findByKeys(key, value);
    }

    @Override
    public List<CollectionEntity> findList(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, key});
        }

        // Returns the DAO's list for the user id as is, with no filtering here.
        return getDao().queryByUserId(key);
    }

    @Override
    public void remove(Object entity) {
        // No hook check here. A non-CollectionEntity argument throws ClassCastException before
        // updateEntity, and its own hook check, is reached.
        CollectionEntity collectionEntity = (CollectionEntity) entity;
        updateEntity(collectionEntity);
    }

    @Override
    public void update(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a8844c6", new Object[]{this, entity});
            return;
        }

        CollectionEntity collectionEntity = (CollectionEntity) entity;
        // Rewrites the stored row: removeEntity's body calls the DAO's update.
        removeEntity(collectionEntity);
    }

    private CollectionDaoImpl getDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatched result is cast, so the hook must return a CollectionDaoImpl here.
            return (CollectionDaoImpl) ipChange.ipc$dispatch("8e5d7940", new Object[]{this});
        }

        return XNDBFactory.getInstance().getCollectionDao();
    }

    public CollectionEntity findByKeys(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CollectionEntity) ipChange.ipc$dispatch("1c968730", new Object[]{this, userId, waybillNo});
        }

        return getDao().queryByWaybillNo(userId,waybillNo);
    }

    public void saveEntity(CollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e911853e", new Object[]{this, entity});
            return;
        }

        getDao().insert(entity);
    }

    public void removeEntity(CollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f9c751ff", new Object[]{this, entity});
            return;
        }

        getDao().update(entity);
    }

    public void updateEntity(CollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a7d1ec0", new Object[]{this, entity});
            return;
        }

        // This helper is the physical delete that remove reaches.
        getDao().delete(entity);
    }

    @Override
    public void deleteByKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, key});
        } else {
            // The report is sent only after deleteByUserId returns, with a null batch marking a
            // whole-user delete. If the DAO call throws, nothing is reported.
            getDao().deleteByUserId(key);

            DBSlsUtils.uploadSlsOnDbDelete("Collection", key, null);
        }
    }

    public void removeByKeys(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f277e37e", new Object[]{this, userId, batchNo});
        } else {
            // Removes only that user's rows for the batch, and the report carries both the user id
            // and the batch number.
            getDao().deleteByBatchNo(userId, batchNo);

            DBSlsUtils.uploadSlsOnDbDelete("Collection", userId, batchNo);
        }
    }

    public List<String> listKeys(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("eb209513", new Object[]{this, key});
        } else {
            // Batch numbers for the user, in the order the DAO returns them.
            return getDao().queryBatchNos(key);
        }
    }

    // Names the collection convert manager calls.

    @Override
    public void insert(Object entity) {
        // No hook check and no DBSlsUtils report, unlike the save path.
        getDao().insert((CollectionEntity) entity);
    }

    public List<CollectionEntity> queryByUserId(String userId) {
        return getDao().queryByUserId(userId);
    }

    public CollectionEntity queryByWaybillNo(String userId, String waybillNo) {
        return getDao().queryByWaybillNo(userId, waybillNo);
    }

    public void delete(CollectionEntity entity) {
        getDao().delete(entity);
    }

    public void deleteByWaybillNo(String userId, String waybillNo) {
        // Looks the row up first and deletes only when one is found, so an unknown waybill number
        // does nothing. This takes two getDao calls, and no delete report is sent.
        CollectionEntity entity = getDao().queryByWaybillNo(userId, waybillNo);
        if (entity != null) {
            getDao().delete(entity);
        }
    }

    public void deleteByUserId(String userId) {
        // Unlike deleteByKey, this ignores the hook and sends no DBSlsUtils report.
        getDao().deleteByUserId(userId);
    }

    public List<String> queryWaybillNos(String userId) {
        // Builds a new list with one waybill number per row in the DAO's order, keeping duplicates
        // and null numbers as returned. A user with no rows gives an empty list.
        List<String> waybillNos = new java.util.ArrayList<>();
        for (CollectionEntity entity : getDao().queryByUserId(userId)) {
            waybillNos.add(entity.getWaybillNo());
        }
        return waybillNos;
    }
}
