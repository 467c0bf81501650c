/*
 * Wraps the delivery-home DAO in methods that each check the static hook. The class implements no
 * repository interface, so callers use these typed methods directly. Rows are saved, rewritten,
 * removed by a single key, read as one value or as a per-user list, and cleared per user. None of
 * its deletes is reported to DBSlsUtils.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.DeliveryHomeEntity;
import com.jaldedor.android.common.db.impl.DeliveryHomeDaoImpl;

import java.util.List;

public class DeliveryHomeRepository {
    /**
     * Static hook shared by all instances. When set, each method dispatches its id and arguments
     * and skips the DAO.
     */
    public static transient volatile IpChange $ipChange;

    private DeliveryHomeDaoImpl getDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // A dispatched result must be a DeliveryHomeDaoImpl or the cast throws.
            return (DeliveryHomeDaoImpl) ipChange.ipc$dispatch("8a6dbe55", new Object[]{this});
        }

        return XNDBFactory.getInstance().getDeliveryHomeDao();
    }

    /**
     * 保存实体
     *
     * @param entity 待保存的实体
     */
    public void saveEntity(DeliveryHomeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b9926c9", new Object[]{this, entity});
            return;
        }

        getDao().saveDeliveryHome(entity);
    }

    public void removeEntity(DeliveryHomeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f60ec74a", new Object[]{this, entity});
            return;
        }

        // Despite the name, this rewrites the row through the DAO's update. Rows are deleted only
        // by removeByKey and clearKey.
        getDao().updateDeliveryHome(entity);
    }

    /**
     * 根据key删除实体
     */
    public void removeByKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, key});
            return;
        }

        // key is used as the waybill id, so this removes by waybill rather than by user.
        getDao().deleteByWaybillId(key);
    }

    public String findValue(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6111438d", new Object[]{this, key});
        }

        // Returns the DAO's latest value string for the key.
        return getDao().findLatestValue(key);
    }

    public List<DeliveryHomeEntity> findAll(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("eb209513", new Object[]{this, key});
        }

        // key is treated as the user id.
        return getDao().listByUserId(key);
    }

    public void clearKey(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, userId});
            return;
        }

        // Removes every row of the user.
        getDao().deleteByUserId(userId);
    }
}
