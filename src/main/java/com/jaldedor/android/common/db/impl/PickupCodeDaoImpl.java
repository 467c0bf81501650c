/*
 * Stores pickup-code records and finds one by union code plus a composite pickup key. Each method
 * checks the static $ipChange hook before using the DAO from the session. Writes act on single
 * entities, and deletion goes through a one-entity transaction.
 */
package com.jaldedor.android.common.db.impl;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.PickupCodeEntity;
import com.jaldedor.android.common.db.entity.PickupCodeEntityDao;

import java.util.List;

public class PickupCodeDaoImpl {
    // Patch hook: when set, calls are forwarded to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    private PickupCodeEntityDao dao;

    public PickupCodeDaoImpl(DaoSession daoSession) {
        this.dao = daoSession.getPickupCodeEntityDao();
    }

    public void savePickupCode(PickupCodeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8695db3", new Object[]{this, entity});
        } else {
            this.dao.insert(entity);
        }
    }

    public void updatePickupCode(PickupCodeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b91f2a74", new Object[]{this, entity});
        } else {
            this.dao.update(entity);
        }
    }

    public void deletePickupCode(PickupCodeEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c9d4f735", new Object[]{this, entity});
        } else {
            this.dao.deleteInTx(new PickupCodeEntity[]{entity});
        }
    }

    public PickupCodeEntity findByUnionCodeAndPickupKey(String unionCode, int pickupType, String pickupSuffix) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int type is boxed so it fits the hook's Object array.
            return (PickupCodeEntity) ipChange.ipc$dispatch("84e2726", new Object[]{this, unionCode, Integer.valueOf(pickupType), pickupSuffix});
        }
        // The stored key is the type and the suffix joined by a dash, with an empty or null suffix
        // becoming "". For example, type 2 with "A1" gives "2-A1", and type 3 with null gives
        // "3-". Both this key and the union code must match.
        List<PickupCodeEntity> list = this.dao.queryBuilder().where(PickupCodeEntityDao.Properties.UnionCode.eq(unionCode), PickupCodeEntityDao.Properties.RecordPickupKey.eq(String.format("%s-%s", new Object[]{Integer.valueOf(pickupType), TextUtils.isEmpty(pickupSuffix) ? "" : pickupSuffix}))).list();
        // Several rows may match. Only the first in query order is returned, and no match gives
        // null.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
