/*
 * Keeps sign records in the DAO from the shared database factory, deleting either every row of a
 * user or by log id, and reading the latest stored value for a key.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.OperateSignEntity;
import com.jaldedor.android.common.db.impl.SignDaoImpl;

import java.util.List;

public class OperateSignRepository implements IRepository<OperateSignEntity>{


    @Override
    public void save(OperateSignEntity entity) {
        insertEntity(entity);
    }

    public SignDaoImpl getDao(){
        return XNDBFactory.getInstance().getSignDao();
    }
    public void insertEntity(OperateSignEntity entity) {
        getDao().insert(entity);
    }

    @Override
    public void deleteByKey(String key) {
        // Unlike the inbound and outbound repositories, this per-user delete sends no upload.
        getDao().deleteByUserId(key);
    }

    public void removeByKey(String key){
        getDao().deleteByLogId(key);
    }

    /**
     * Returns whatever the DAO reports as latest for the key; findList is not overridden, so
     * listing goes through findListByKey.
     */
    public String findValue(String key){
        return getDao().getLatestValue(key);
    }

    public List<OperateSignEntity> findListByKey(String key) {
        return getDao().listByUserId(key);
    }

    @Override
    public void update(OperateSignEntity entity) {

    }

}
