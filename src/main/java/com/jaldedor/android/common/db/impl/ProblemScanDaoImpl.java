/*
 * Reads, writes and deletes problem-scan rows for a user through the greenDAO ProblemScanEntityDao
 * taken from the session, keyed by user id, waybill number and batch number. Queries go through
 * the generated query builder, except listBatchNos, which runs raw SQL on the DAO's database. Bulk
 * deletes first load the matching rows into memory and then remove them together in one
 * transaction with deleteInTx.
 */
package com.jaldedor.android.common.db.impl;

import android.database.Cursor;

import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.ProblemScanEntity;
import com.jaldedor.android.common.db.entity.ProblemScanEntityDao;

import java.util.ArrayList;
import java.util.List;

public class ProblemScanDaoImpl {

    private final ProblemScanEntityDao dao;


    public ProblemScanDaoImpl(DaoSession session) {
        this.dao = session.getProblemScanEntityDao();
    }

    /**
     * Rows come newest first by descending id; a user with no rows gets an empty list.
     */
    public List<ProblemScanEntity> listByUserId(String userId) {
        return dao.queryBuilder()
                .orderDesc(ProblemScanEntityDao.Properties.Id)
                .where(ProblemScanEntityDao.Properties.UserId.eq(userId))
                .list();
    }

    /**
     * limit(1) lets unique() return the first match, or null when none exists, instead of throwing
     * when several rows share the user and waybill.
     */
    public ProblemScanEntity findByUserIdAndWaybillNo(String userId, String waybillNo) {
        return dao.queryBuilder()
                .where(ProblemScanEntityDao.Properties.UserId.eq(userId),
                        ProblemScanEntityDao.Properties.WaybillNo.eq(waybillNo)).limit(1).unique();
    }

    public void insert(ProblemScanEntity problemScan) {
        dao.insert(problemScan);
    }

    public void update(ProblemScanEntity problemScan) {
        dao.update(problemScan);
    }

    /**
     * The single entity goes through the varargs form of deleteInTx, so it is removed inside its
     * own transaction.
     */
    public void delete(ProblemScanEntity problemScan) {
        dao.deleteInTx(problemScan);
    }

    public void deleteByUserId(String userId) {
        List<ProblemScanEntity> list = dao.queryBuilder()
                .where(ProblemScanEntityDao.Properties.UserId.eq(userId)).list();
        dao.deleteInTx(list);
    }

    public void deleteByUserIdAndBatchNo(String userId, String batchNo) {

        // Both conditions in one where call are joined with AND, so only the user's rows of that
        // batch are removed.
        List<ProblemScanEntity> list = dao.queryBuilder()
                .where(ProblemScanEntityDao.Properties.UserId.eq(userId),
                        ProblemScanEntityDao.Properties.BatchNo.eq(batchNo)).list();
        dao.deleteInTx(list);
    }

    /**
     * SELECT DISTINCT yields each batch number once for the user, with the user id bound as a
     * parameter. Any exception is printed and swallowed, so the caller gets whatever was read
     * before it, possibly an empty list, and the finally block closes the cursor on every path.
     */
    public List<String> listBatchNos(String userId) {
        List<String> batchNos = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql =
                    "SELECT DISTINCT " + ProblemScanEntityDao.Properties.BatchNo.columnName + " FROM ProblemScan WHERE " + ProblemScanEntityDao.Properties.UserId.columnName + " = ?";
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
