/*
 * Persists mixed-scan delivery rows keyed by user id and waybill number, with batch numbers for
 * grouped listing and deletes. The IRepository entry points cast to DeliveryMixScanEntity. save
 * and update both end in saveMixScan, while remove goes through removeEntity to updateMixScan.
 * Among the methods shown, only updateEntity calls deleteMixScan. User and batch deletes are
 * reported to DBSlsUtils under the "DeliveryMixScan" label.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.DeliveryMixScanEntity;
import com.jaldedor.android.common.db.impl.DeliveryMixScanDaoImpl;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

public class DeliveryMixScanRepository implements IRepository {
    /**
     * Static hook shared by all instances. Each checking method reads it once and, when it is
     * non-null, returns ipc$dispatch's result in place of its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void save(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6251244", new Object[]{this, entity});
            return;
        }

        DeliveryMixScanEntity mixEntity = (DeliveryMixScanEntity) entity;
        saveEntity(mixEntity);
    }

    @Override
    public Object findOne(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4f41c855", new Object[]{this, key, value});
        }

        // key is the user id and value is the waybill number.
        return findByKeys(key, value);
    }

    @Override
    public List<DeliveryMixScanEntity> findList(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, key});
        }

        // Lists every row the DAO holds for the user id.
        return getDao().listByUserId(key);
    }

    @Override
    public void remove(Object entity) {
        // There is no hook check before the cast; removeEntity performs it. Its DAO call is
        // updateMixScan, so the row is rewritten, not deleted.
        DeliveryMixScanEntity mixEntity = (DeliveryMixScanEntity) entity;
        removeEntity(mixEntity);
    }

    @Override
    public void update(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a8844c6", new Object[]{this, entity});
            return;
        }

        DeliveryMixScanEntity mixEntity = (DeliveryMixScanEntity) entity;
        // update and save end in the same saveMixScan call. Whether that inserts or replaces is
        // left to the DAO.
        saveEntity(mixEntity);
    }

    private DeliveryMixScanDaoImpl getDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's result is cast to DeliveryMixScanDaoImpl.
            return (DeliveryMixScanDaoImpl) ipChange.ipc$dispatch("31e511f5", new Object[]{this});
        }

        return XNDBFactory.getInstance().getDeliveryMixScanDao();
    }

    public DeliveryMixScanEntity findByKeys(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DeliveryMixScanEntity) ipChange.ipc$dispatch("ab3f875d",
                    new Object[]{this, userId, waybillNo});
        }

        return getDao().findByUserIdAndWaybillNo(userId, waybillNo);
    }

    public void saveEntity(DeliveryMixScanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e34f549", new Object[]{this, entity});
            return;
        }

        // The write used by both save and update.
        getDao().saveMixScan(entity);
    }

    public void removeEntity(DeliveryMixScanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc95f928", new Object[]{this, entity});
            return;
        }

        // Rewrites the row; remove routes here.
        getDao().updateMixScan(entity);
    }

    public void updateEntity(DeliveryMixScanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5af6fd07", new Object[]{this, entity});
            return;
        }

        // This helper is the delete path, calling deleteMixScan.
        getDao().deleteMixScan(entity);
    }

    @Override
    public void deleteByKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, key});
        } else {
            // The report follows the DAO delete, with a null batch for a whole-user delete; if the
            // delete throws, no report is sent.
            getDao().deleteByUserId(key);

            DBSlsUtils.uploadSlsOnDbDelete("DeliveryMixScan", key, null);
        }

    }

    public void removeByKeys(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f277e37e", new Object[]{this, userId, batchNo});
        } else {
            // Deletes only the batch's rows for the user, then reports both keys.
            getDao().deleteByUserIdAndBatchNo(userId, batchNo);

            DBSlsUtils.uploadSlsOnDbDelete("DeliveryMixScan", userId, batchNo);
        }
    }

    public List<String> listKeys(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("eb209513", new Object[]{this, key});
        }

        // The user's batch numbers as the DAO lists them.
        return getDao().listBatchNos(key);
    }

    public DeliveryMixScanEntity findOne4(String userId, String waybillNo) {
        // Delegates to findByKeys, so the hook check still applies.
        return findByKeys(userId, waybillNo);
    }
}
