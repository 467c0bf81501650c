package com.jaldedor.android.operate.operate.domain.repository;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ReturnReceiptEntity;
import com.jaldedor.android.common.db.impl.ReturnReceiptDaoImpl;

import java.util.List;

/**
 * Does not implement IRepository, so it cannot be passed where an IRepository is expected.
 */
public class ReturnReceiptRepository {

    private ReturnReceiptDaoImpl getDao() {
        return XNDBFactory.getInstance().getReturnReceiptDao();
    }

    public void insertEntity(ReturnReceiptEntity entity) {
        getDao().insert(entity);
    }

    public void updateEntity(ReturnReceiptEntity entity) {
        getDao().update(entity);
    }

    public void deleteByKey(String key) {
        // Here deleteByKey takes a log id and removeByKey takes a user id, the opposite of
        // OperateSignRepository.
        getDao().deleteByLogId(key);
    }

    public String findValue(String key) {
        return getDao().getLatestValue(key);
    }

    public List<ReturnReceiptEntity> findList(String userId) {
        return getDao().listByUserId(userId);
    }

    public void removeByKey(String key) {
        getDao().deleteByUserId(key);
    }

}
