/*
 * Keeps delivery-sender rows keyed by user id and waybill number through the sender DAO, which
 * XNDBFactory supplies on each getDao call. Here the helper names match their DAO calls. remove
 * reaches deleteSender through removeEntity, save and update both reach saveSender, and
 * updateEntity calls updateSender. Whole-user and per-batch deletes are reported to DBSlsUtils
 * under "DeliveryOrSender". The two methods at the end route through findByKeys and removeEntity,
 * so the hook check still applies to them.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.DeliverySenderEntity;
import com.jaldedor.android.common.db.impl.DeliverySenderDaoImpl;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

public class DeliverySenderRepository implements IRepository {
    /**
     * Static hook shared by all instances. Each checking method reads it once and, when it is
     * non-null, returns ipc$dispatch's result instead of running its body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void save(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6251244", new Object[]{this, entity});
            return;
        }

        DeliverySenderEntity senderEntity = (DeliverySenderEntity) entity;
        saveEntity(senderEntity);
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
    public List<DeliverySenderEntity> findList(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, key});
        }

        // All rows stored for the user id.
        return getDao().listByUserId(key);
    }

    @Override
    public void remove(Object entity) {
        // There is no hook check here; removeEntity checks the hook and then deletes through
        // deleteSender.
        DeliverySenderEntity senderEntity = (DeliverySenderEntity) entity;
        removeEntity(senderEntity);
    }

    @Override
    public void update(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a8844c6", new Object[]{this, entity});
            return;
        }

        // Both save and update end in saveSender.
        DeliverySenderEntity senderEntity = (DeliverySenderEntity) entity;
        saveEntity(senderEntity);
    }

    private DeliverySenderDaoImpl getDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's result is cast to DeliverySenderDaoImpl.
            return (DeliverySenderDaoImpl) ipChange.ipc$dispatch("5639366b", new Object[]{this});
        }

        return XNDBFactory.getInstance().getDeliverySenderDao();
    }

    public DeliverySenderEntity findByKeys(String userId, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DeliverySenderEntity) ipChange.ipc$dispatch("b122e925",
                    new Object[]{this, userId, waybillNo});
        }

        // One row for the user and waybill number.
        return getDao().findByUserIdAndWaybillNo(userId, waybillNo);
    }

    public void saveEntity(DeliverySenderEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf0af573", new Object[]{this, entity});
            return;
        }

        getDao().saveSender(entity);
    }

    public void removeEntity(DeliverySenderEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c29a79b4", new Object[]{this, entity});
            return;
        }

        // The delete path that remove and deleteEntity take.
        getDao().deleteSender(entity);
    }

    public void updateEntity(DeliverySenderEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b629fdf5", new Object[]{this, entity});
            return;
        }

        // updateSender is reached only through this method here, not through update.
        getDao().updateSender(entity);
    }

    @Override
    public void deleteByKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, key});
        } else {
            // The report follows the DAO delete, with a null batch marking a whole-user delete.
            getDao().deleteByUserId(key);

            DBSlsUtils.uploadSlsOnDbDelete("DeliveryOrSender", key, null);
        }

    }

    public void removeByKeys(String userId, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f277e37e", new Object[]{this, userId, batchNo});
        } else {
            // Deletes only the batch's rows for the user, then reports both keys.
            getDao().deleteByUserIdAndBatchNo(userId, batchNo);

            DBSlsUtils.uploadSlsOnDbDelete("DeliveryOrSender", userId, batchNo);
        }
    }

    public DeliverySenderEntity findByWaybillNo(String userId, String waybillNo) {
        // Same as findByKeys, hook check included.
        return findByKeys(userId, waybillNo);
    }

    public void deleteEntity(DeliverySenderEntity entity) {
        // Deletes through removeEntity, so the hook check still applies and the DAO call is
        // deleteSender.
        removeEntity(entity);
    }
}
