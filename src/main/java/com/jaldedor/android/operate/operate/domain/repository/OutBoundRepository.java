/*
 * Mirrors the inbound repository for outbound records: per-user listing and saving through the
 * factory's DAO, with each per-user delete followed by a log upload.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.OutboundEntity;
import com.jaldedor.android.common.db.impl.OutboundDaoImpl;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

public class OutBoundRepository implements IRepository<OutboundEntity>{
    @Override
    public void save(OutboundEntity entity) {
        // save only forwards to insertEntity, so both reach saveOutbound.
        insertEntity(entity);
    }

    private OutboundDaoImpl getDao(){
        return XNDBFactory.getInstance().getOutboundDao();
    }

    @Override
    public List<OutboundEntity> findList(String userId) {
        return getDao().listByUserId(userId);
    }

    public void insertEntity(OutboundEntity entity) {
        getDao().saveOutbound(entity);
    }

    @Override
    public void deleteByKey(String key) {
        // The upload follows the DAO delete, tagged "OutBound", with the user key.
        getDao().deleteByUserId(key);
        //上传
        DBSlsUtils.uploadSlsOnDbDelete("OutBound", key, null);
    }

    @Override
    public void update(OutboundEntity entity) {

    }

}
