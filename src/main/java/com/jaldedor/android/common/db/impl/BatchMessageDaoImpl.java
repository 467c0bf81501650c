/*
 * Wraps the generated greenDAO DAO for BatchMessageEntity rows, taken once from the DaoSession
 * given to the constructor, with lookups and changes keyed by batch number, waybill number and
 * union code. The delete and update methods first load the matching rows with a query builder,
 * then pass that list to one deleteInTx or updateInTx call, so each change runs in a single
 * transaction. Every method except the constructor defers to $ipChange when it is set.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.BatchMessageEntity;
import com.jaldedor.android.common.db.entity.BatchMessageEntityDao;
import com.jaldedor.android.common.db.entity.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class BatchMessageDaoImpl {
    public transient static volatile IpChange $ipChange;
    private BatchMessageEntityDao batchMessageDao;

    public BatchMessageDaoImpl(DaoSession session) {
        batchMessageDao = session.getBatchMessageEntityDao();
    }

    /**
     * Returns all rows with this batch number in no set order, or an empty list when none match.
     */
    public List<BatchMessageEntity> queryByBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<BatchMessageEntity>)ipChange.ipc$dispatch("287b5bd5", new Object[]{this, batchNo});
        }

        WhereCondition condition = BatchMessageEntityDao.Properties.BatchNo.eq(batchNo);
        return batchMessageDao.queryBuilder()
            .where(condition)
            .list();
    }

    public void insert(BatchMessageEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12686f8f", new Object[]{this, entity});
            return;
        }

        batchMessageDao.insert(entity);
    }

    /**
     * The two conditions given to where are joined with AND, so only rows for this waybill inside
     * this batch are removed; the same waybill in other batches stays.
     */
    public void deleteByBatchNoAndWaybillNo(String batchNo, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, batchNo, waybillNo});
            return;
        }

        WhereCondition condition1 = BatchMessageEntityDao.Properties.BatchNo.eq(batchNo);
        WhereCondition condition2 = BatchMessageEntityDao.Properties.WaybillNo.eq(waybillNo);

        List<BatchMessageEntity> list = batchMessageDao.queryBuilder()
            .where(condition1, condition2)
            .list();

        batchMessageDao.deleteInTx(list);
    }

    public void deleteByBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, batchNo});
            return;
        }

        List<BatchMessageEntity> list = batchMessageDao.queryBuilder()
            .where(BatchMessageEntityDao.Properties.BatchNo.eq(batchNo))
            .list();
        batchMessageDao.deleteInTx(list);
    }

    /**
     * limit(1) keeps unique() from failing when several rows share the union code. With no order
     * given, which of those rows supplies the phone is left to the database. Returns null when no
     * row matches.
     */
    public String queryReceiverPhoneByUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("b82f346c", new Object[]{this, unionCode});
        }

        WhereCondition unionCodeCondition = BatchMessageEntityDao.Properties.UnionCode.eq(unionCode);

        BatchMessageEntity unique = (BatchMessageEntity)
            batchMessageDao.queryBuilder()
                .where(unionCodeCondition)
                .limit(1)
                .unique();

        if (unique != null) {
            return unique.getReceiverPhone();
        }

        return null;
    }

    /**
     * Matches on waybill number alone, so every row for that waybill is changed, whatever batch it
     * belongs to.
     */
    public void updateReceiverPhone(String waybillNo, String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, waybillNo, receiverPhone});
            return;
        }

        WhereCondition waybillNoCondition = BatchMessageEntityDao.Properties.WaybillNo.eq(waybillNo);
        List<BatchMessageEntity> entities =
            batchMessageDao.queryBuilder()
                .where(waybillNoCondition)
                .list();
        if (entities != null) {
            for (BatchMessageEntity entity : entities) {
                // The loop only changes the loaded objects; updateInTx then writes them all back
                // in one transaction, and an empty match writes nothing.
                entity.setReceiverPhone(receiverPhone);
            }
            batchMessageDao.updateInTx(entities);
        }
    }
}
