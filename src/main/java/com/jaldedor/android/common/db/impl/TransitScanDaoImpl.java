/*
 * Reads, writes and deletes transit-scan rows for a user through the greenDAO TransitScanEntityDao
 * from the session, keyed by user id, waybill number and batch number. Lookups and deletes use the
 * generated query builder, while listBatchNos runs raw SQL on the DAO's database. Bulk deletes
 * load the matching rows first and remove them in one transaction with deleteInTx.
 */
package com.jaldedor.android.common.db.impl;

import android.database.Cursor;

import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.TransitScanEntity;
import com.jaldedor.android.common.db.entity.TransitScanEntityDao;

import java.util.ArrayList;
import java.util.List;

public class TransitScanDaoImpl {

    private final TransitScanEntityDao dao;


    public TransitScanDaoImpl(DaoSession session) {
        this.dao = session.getTransitScanEntityDao();
    }

    /**
     * Newest first by descending id; a user with no rows gets an empty list.
     */
    public List<TransitScanEntity> listByUserId(String userId) {
        return dao.queryBuilder()
                .orderDesc(TransitScanEntityDao.Properties.Id)
                .where(TransitScanEntityDao.Properties.UserId.eq(userId))
                .list();
    }

    /**
     * limit(1) keeps unique() from throwing when several rows share the user and waybill; it
     * returns the first match or null.
     */
    public TransitScanEntity findByUserIdAndWaybillNo(String userId, String waybillNo) {
        return dao.queryBuilder()
                .where(TransitScanEntityDao.Properties.UserId.eq(userId),
                        TransitScanEntityDao.Properties.WaybillNo.eq(waybillNo)).limit(1).unique();
    }

    public void insert(TransitScanEntity entity) {
        dao.insert(entity);
    }

    public void update(TransitScanEntity entity) {
        dao.update(entity);
    }

    /**
     * The varargs form of deleteInTx wraps the single delete in its own transaction.
     */
    public void delete(TransitScanEntity entity) {
        dao.deleteInTx(entity);
    }

    public void deleteByUserId(String userId) {
        List<TransitScanEntity> list = dao.queryBuilder()
                .where(TransitScanEntityDao.Properties.UserId.eq(userId)).list();
        dao.deleteInTx(list);
    }

    public void deleteByUserIdAndBatchNo(String userId, String batchNo) {

        // Both conditions in the one where call must hold, so other batches of the same user are
        // kept.
        List<TransitScanEntity> list = dao.queryBuilder()
                .where(TransitScanEntityDao.Properties.UserId.eq(userId),
                        TransitScanEntityDao.Properties.BatchNo.eq(batchNo)).list();
        dao.deleteInTx(list);
    }

    /**
     * SELECT DISTINCT gives each batch number of the user once, with the user id bound as a
     * parameter. An exception is printed and swallowed, so the caller gets the numbers read before
     * it, possibly none, and the finally block closes the cursor whether or not the query failed.
     */
    public List<String> listBatchNos(String userId) {
        List<String> batchNos = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql =
                    "SELECT DISTINCT " + TransitScanEntityDao.Properties.BatchNo.columnName + " FROM TransitScan WHERE " + TransitScanEntityDao.Properties.UserId.columnName + " = ?";
            cursor = dao.getDatabase().rawQuery(sql, new String[]{userId});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    batchNos.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return batchNos;
    }

}
