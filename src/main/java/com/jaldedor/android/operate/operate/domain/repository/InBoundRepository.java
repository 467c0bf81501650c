/*
 * Reads and writes inbound records per user through the DAO fetched from the shared database
 * factory, and reports each per-user delete through the log-upload helper.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.InboundEntity;
import com.jaldedor.android.common.db.impl.InboundDaoImpl;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

public class InBoundRepository implements IRepository<InboundEntity>{

    @Override
    public void save(InboundEntity entity) {
        insertEntity(entity);
    }

    private InboundDaoImpl getDao(){
        // The DAO is fetched from the factory singleton on every call, not held in a field.
        return XNDBFactory.getInstance().getInboundDao();
    }

    @Override
    public List<InboundEntity> findList(String userId) {
        return getDao().listByUserId(userId);
    }

    public void insertEntity(InboundEntity entity) {
        getDao().saveInbound(entity);
    }


    @Override
    public void deleteByKey(String key) {
        // The upload follows the DAO delete, tagged "InBound", with the user key as its key and no
        // check of the delete's outcome.
        getDao().deleteByUserId(key);
        //上传
        DBSlsUtils.uploadSlsOnDbDelete("InBound", key, null);
    }

    @Override
    public void update(InboundEntity entity) {

    }
}
