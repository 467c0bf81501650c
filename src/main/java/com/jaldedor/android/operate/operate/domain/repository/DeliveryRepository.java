/*
 * Stores delivery rows per user and waybill number through the delivery DAO, with batch numbers
 * used for grouped listing and deletion. The IRepository methods cast to DeliveryEntity. save and
 * update both end in saveDelivery, and remove ends in updateDelivery through removeEntity. Among
 * the methods shown, only updateEntity reaches deleteDelivery. Deletes by user or by batch are
 * reported to DBSlsUtils under the "Delivery" label once the DAO call returns.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.DeliveryEntity;
import com.jaldedor.android.common.db.impl.DeliveryDaoImpl;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

/**
 * 持久化存储 - 收件
 *
 */
public class DeliveryRepository implements IRepository {
    /**
     * Static hook shared by all instances. When it is set, every checking method passes its id and
     * arguments to ipc$dispatch and returns without touching the DAO.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 保存数据
     *
     * @param entity 待保存的数据
     */
    @Override
    public void save(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6251244", new Object[]{this, entity});
            return;
        }

        DeliveryEntity deliveryEntity = (DeliveryEntity) entity;
        saveEntity(deliveryEntity);
    }

    /**
     * 根据key查找持久化存储 - 收件实体
     */
    @Override
    public Object findOne(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4f41c855", new Object[]{this, key, value});
        }

        // key becomes the user id and value the waybill number.
        return findByKeys(key, value);
    }

    /**
     * 获取持久化存储 - 收件实体列表
     */
    @Override
    public List<DeliveryEntity> findList(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, key});
        }

        // Returns all of the user's rows unfiltered.
        return getDao().listByUserId(key);
    }

    /**
     * 删除持久化存储 - 收件实体
     *
     * @param entity 持久化存储 - 收件实体
     */
    @Override
    public void remove(Object entity) {
        // No hook check before the cast. removeEntity checks the hook and then calls
        // updateDelivery, so the row is rewritten rather than deleted.
        DeliveryEntity deliveryEntity = (DeliveryEntity) entity;
        removeEntity(deliveryEntity);
    }

    /**
     * 保存持久化存储 - 收件实体
     *
     * @param entity 持久化存储 - 收件实体
     */
    @Override
    public void update(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a8844c6", new Object[]{this, entity});
            return;
        }

        // Same path as save, ending in saveDelivery.
        DeliveryEntity deliveryEntity = (DeliveryEntity) entity;
        saveEntity(deliveryEntity);
    }

    private DeliveryDaoImpl getDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // A dispatched result must be a DeliveryDaoImpl.
            return (DeliveryDaoImpl) ipChange.ipc$dispatch("e74412d6", new Object[]{this});
        }

        return XNDBFactory.getInstance().getDeliveryDao();
    }

    public DeliveryEntity findByKeys(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DeliveryEntity) ipChange.ipc$dispatch("e70bd29a", new Object[]{this, userId, waybillNo});
        }

        // Single row for the user and waybill number.
        return getDao().findByUserIdAndWaybillNo(userId, waybillNo);
    }

    public void saveEntity(DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d6dda68", new Object[]{this, entity});
            return;
        }

        getDao().saveDelivery(entity);
    }

    public void removeEntity(DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6301e369", new Object[]{this, entity});
            return;
        }

        // Makes the same factory call getDao makes, but without going through getDao. With the
        // hook set, the method has already returned before this line.
        XNDBFactory.getInstance().getDeliveryDao().updateDelivery(entity);
    }

    public void updateEntity(DeliveryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8895ec6a", new Object[]{this, entity});
            return;
        }

        // The only delete helper here, calling deleteDelivery.
        getDao().deleteDelivery(entity);
    }

    /**
     * 根据key删除持久化存储 - 收件实体
     */
    @Override
    public void deleteByKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, key});
        } else {
            // The report is sent after the DAO delete, with a null batch to mean all of the user's
            // rows.
            getDao().deleteByUserId(key);

            DBSlsUtils.uploadSlsOnDbDelete("Delivery", key, null);
        }

    }

    public void removeByKeys(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f277e37e", new Object[]{this, userId, batchNo});
        } else {
            // Deletes the user's rows in one batch, then reports both keys.
            getDao().deleteByUserIdAndBatchNo(userId, batchNo);

            DBSlsUtils.uploadSlsOnDbDelete("Delivery", userId, batchNo);
        }
    }

    public List<String> listKeys(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("eb209513", new Object[]{this, key});
        } else {
            // The user's batch numbers from the DAO.
            return getDao().listBatchNos(key);
        }
    }

    /** The delivery manager's lookup: rows are scoped by the sign codes kept as the user id. */
    public DeliveryEntity findOne5(String signCodes, String waybillNo) {
        return findByKeys(signCodes, waybillNo);
    }
}
