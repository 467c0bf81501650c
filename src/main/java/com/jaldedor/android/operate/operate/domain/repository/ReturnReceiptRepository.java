/*
 * Keeps return-receipt records through the factory's DAO without implementing the shared
 * repository interface. The lower methods are aliases under the names the data manager calls, each
 * forwarding to one method above.
 */
package com.jaldedor.android.operate.operate.domain.repository;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ReturnReceiptEntity;
import com.jaldedor.android.common.db.impl.ReturnReceiptDaoImpl;

import java.util.List;

public class ReturnReceiptRepository {

    private ReturnReceiptDaoImpl getDao() {
        return XNDBFactory.getInstance().getReturnReceiptDao();
    }

    public void insertEntity(ReturnReceiptEntity entity) {
        // Insert and update map one-to-one onto DAO calls, with no null checks on the entity.
        getDao().insert(entity);
    }

    public void updateEntity(ReturnReceiptEntity entity) {
        getDao().update(entity);
    }

    public void deleteByKey(String key) {
        // deleteByKey deletes by log id while removeByKey clears a user's rows; the aliases keep
        // this split, with delete going to the log id and deleteAll to the user.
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


    // Names the return receipt data manager calls.

    /** The receipt (batch) number last used by the user. */
    public String queryReceiptNo(String userId) {
        // Reads the DAO's latest stored value, using the user id as the key.
        return findValue(userId);
    }

    public List<ReturnReceiptEntity> queryAll(String userId) {
        return findList(userId);
    }

    public void insert(ReturnReceiptEntity entity) {
        insertEntity(entity);
    }

    public void delete(String key) {
        deleteByKey(key);
    }

    public void deleteAll(String userId) {
        removeByKey(userId);
    }
}
