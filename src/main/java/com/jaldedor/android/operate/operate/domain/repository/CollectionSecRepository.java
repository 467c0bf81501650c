/*
 * Persists second-level collection rows in the same shape as the first-level collection
 * repository. The IRepository methods cast to CollectionSecEntity and delegate to helpers that
 * check the hook, and those helpers take a fresh DAO from XNDBFactory on each call. Rows are
 * fetched one at a time by user id and waybill number, or as a list by user id and node code.
 * Whole-user and per-batch deletes are reported to DBSlsUtils under the "Collection" label, the
 * same label CollectionRepository uses. The methods after the convert-manager note call the DAO
 * directly, without the hook.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.CollectionSecEntity;
import com.jaldedor.android.common.db.impl.CollectionSecDaoImpl;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

public class CollectionSecRepository implements IRepository {
    /**
     * Static hook shared across instances. Each checking method reads it once into a local and,
     * when it is set, returns ipc$dispatch's result instead of running its body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void save(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6251244", new Object[]{this, entity});
            return;
        }

        CollectionSecEntity secEntity = (CollectionSecEntity) entity;
        // save checks the hook first, so with the hook set the cast never runs.
        saveEntity(secEntity);
    }

    @Override
    public Object findOne(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4f41c855", new Object[]{this, key, value});
        }

        // key is the user id and value is the waybill number passed to findByKeys.
        return findByKeys(key, value);
    }

    @Override
    public void remove(Object entity) {
        // This override skips the hook check, so the cast always runs. An entity of another type
        // fails here before updateEntity is entered.
        CollectionSecEntity secEntity = (CollectionSecEntity) entity;
        updateEntity(secEntity);
    }

    @Override
    public void update(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a8844c6", new Object[]{this, entity});
            return;
        }

        CollectionSecEntity secEntity = (CollectionSecEntity) entity;
        // Reaches the DAO's update through removeEntity.
        removeEntity(secEntity);
    }

    private CollectionSecDaoImpl getDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's return value is cast to CollectionSecDaoImpl.
            return (CollectionSecDaoImpl) ipChange.ipc$dispatch("413dbe23", new Object[]{this});
        }

        return XNDBFactory.getInstance().getCollectionSecDao();
    }

    public List<CollectionSecEntity> listByKeys(String userId, String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("8c4a1d4b", new Object[]{this, userId, nodeCode});
        }

        // Returns every row for the user and node code as the DAO lists them; the waybill lookup
        // below returns a single entity instead.
        return getDao().queryByNodeCode(userId, nodeCode);
    }

    public CollectionSecEntity findByKeys(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CollectionSecEntity) ipChange.ipc$dispatch("f5676db1", new Object[]{this, userId, waybillNo});
        }

        return getDao().queryByWaybillNo(userId, waybillNo);
    }

    public void saveEntity(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65f792db", new Object[]{this, entity});
            return;
        }

        getDao().insert(entity);
    }

    public void removeEntity(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa36027a", new Object[]{this, entity});
            return;
        }

        getDao().update(entity);
    }

    public void updateEntity(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e747219", new Object[]{this, entity});
            return;
        }

        // The actual delete; remove routes here.
        getDao().delete(entity);
    }

    @Override
    public void deleteByKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, key});
        } else {
            getDao().deleteByUserId(key);
            // The batch argument is null because every row of the user is removed.
            DBSlsUtils.uploadSlsOnDbDelete("Collection", key, null);
        }

    }

    public void removeByKeys(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f180e7f", new Object[]{this, userId, batchNo});
        } else {
            // Deletes only the named batch for the user, then reports both keys.
            getDao().deleteByBatchNo(userId, batchNo);
            DBSlsUtils.uploadSlsOnDbDelete("Collection", userId, batchNo);
        }
    }

    public List<String> listKeys(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("eb209513", new Object[]{this, key});
        }

        // The user's batch numbers as the DAO returns them.
        return getDao().queryBatchNos(key);
    }

    // Names the second-level collection convert manager calls.

    @Override
    public void insert(Object entity) {
        // Goes straight to the DAO, so the hook is not consulted.
        getDao().insert((CollectionSecEntity) entity);
    }

    public List<CollectionSecEntity> queryList(String userId, String nodeCode) {
        // Same query as listByKeys, without the hook check.
        return getDao().queryByNodeCode(userId, nodeCode);
    }

    public CollectionSecEntity queryByWaybillNo(String userId, String waybillNo) {
        return getDao().queryByWaybillNo(userId, waybillNo);
    }

    public void delete(CollectionSecEntity entity) {
        getDao().delete(entity);
    }

    public void deleteByWaybillNo(String userId, String waybillNo) {
        // When no row matches, nothing is deleted and no exception is raised here.
        CollectionSecEntity entity = getDao().queryByWaybillNo(userId, waybillNo);
        if (entity != null) {
            getDao().delete(entity);
        }
    }
}
