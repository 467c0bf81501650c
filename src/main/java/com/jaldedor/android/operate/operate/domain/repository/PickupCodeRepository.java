/*
 * Looks up and stores pickup-code records through the factory's DAO. Lookups go by workstation id,
 * package status and scene code, and query passes its own three arguments straight to the same
 * lookup. Writes return without acting when the DAO or the entity is null.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.PickupCodeEntity;
import com.jaldedor.android.common.db.impl.PickupCodeDaoImpl;

public class PickupCodeRepository implements IRepository<PickupCodeEntity> {

    private PickupCodeDaoImpl getDao() {
        return XNDBFactory.getInstance().getPickupCodeDao();
    }

    @Override
    public void insert(PickupCodeEntity entity) {
        // insert and save both end in savePickupCode, through saveEntity and insertEntity
        // respectively, which carry identical guards.
        saveEntity(entity);
    }

    @Override
    public void save(PickupCodeEntity entity) {
        insertEntity(entity);
    }

    public PickupCodeEntity findPickupCode(String workStationId,
                                           int packageStatus,
                                           String sceneCode) {
        return getDao().findByUnionCodeAndPickupKey(workStationId, packageStatus,
                sceneCode);
    }

    public void insertEntity(PickupCodeEntity entity) {
        PickupCodeDaoImpl dao = getDao();
        // A null DAO or entity returns without writing or throwing, so callers get no signal that
        // nothing was stored.
        if (dao == null || entity == null) return;
        dao.savePickupCode(entity);
    }

    @Override
    public void update(PickupCodeEntity entity) {
        PickupCodeDaoImpl dao = getDao();
        if (dao == null || entity == null) return;
        dao.updatePickupCode(entity);
    }

    public void saveEntity(PickupCodeEntity entity) {
        PickupCodeDaoImpl dao = getDao();
        if (dao == null || entity == null) return;
        dao.savePickupCode(entity);
    }

    public PickupCodeEntity query(String unionCode, int mode, String ownerCode) {
        return findPickupCode(unionCode, mode, ownerCode);
    }
}
