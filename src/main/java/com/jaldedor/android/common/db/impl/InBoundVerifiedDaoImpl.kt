/*
 * Stores pickup codes keyed by waybill number in a local database table and reads them back one at
 * a time or in batches. Every save stamps the row with the current time. deleteExpired later uses
 * that time to drop rows not saved again within OVER_TIME.
 */
package com.jaldedor.android.common.db.impl

import com.jaldedor.android.common.db.entity.DaoSession
import com.jaldedor.android.common.db.entity.InBoundVerifiedEntity
import com.jaldedor.android.common.db.entity.InBoundVerifiedEntityDao

class InBoundVerifiedDaoImpl(daoSession: DaoSession) {
    val dao: InBoundVerifiedEntityDao = daoSession.inBoundVerifiedEntityDao

    //根据运单号查询取件码
    fun queryTakeUpCode(waybillNo: String): String {
        // If no row matches, entity is null and the caller gets an empty string, not null.
        val entity = dao.queryBuilder().where(InBoundVerifiedEntityDao.Properties.WaybillNo.eq(waybillNo)).unique()
        return entity?.takeUpCode ?: ""
    }
    //根据运单号查询取件码
    fun queryTakeUpCodePairs(waybillList: List<String>): List<Pair<String, String>> {
        // Only waybills that have a stored row appear in the result, so the list can be shorter
        // than the input.
        return dao.queryBuilder().where(InBoundVerifiedEntityDao.Properties.WaybillNo.`in`(waybillList)).list().map { Pair(it.waybillNo, it.takeUpCode) }
    }

    //保存取件码
    fun saveTakeUpCode(waybillNo: String, takeUpCode: String) {
        // The timestamp is refreshed on every save, so the 30-day expiry counts from the latest
        // save.
        dao.insertOrReplace(InBoundVerifiedEntity(null, waybillNo, takeUpCode, System.currentTimeMillis()))
    }

    fun saveTakeUpCodes(waybillAndPickUpCodePair: List<Pair<String, String>>) {
        waybillAndPickUpCodePair.forEach {
            dao.insertOrReplace(InBoundVerifiedEntity(null, it.first, it.second, System.currentTimeMillis()))
        }
    }

    //根据运单号查询取件码
    fun queryTakeUpCodeMap(waybillList: List<String>): Map<String, String?> {
        // Waybills with no stored row are missing from the map, and if a waybill matches more than
        // one row, associate keeps the last.
        return dao.queryBuilder().where(InBoundVerifiedEntityDao.Properties.WaybillNo.`in`(waybillList)).list().associate { it.waybillNo to it.takeUpCode }
    }

    //删除超过 OVER_TIME 未更新的记录
    fun deleteExpired() {
        // OVER_TIME is 2,592,000,000 ms, so only rows last saved more than 30 days before now fall
        // below this cutoff.
        val expired = System.currentTimeMillis() - OVER_TIME
        dao.queryBuilder().where(InBoundVerifiedEntityDao.Properties.LastUpdateTime.lt(expired)).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    companion object {
        val TAG = InBoundVerifiedDaoImpl::class.java.simpleName
        //30 天（毫秒）
        const val OVER_TIME = 1L * 30 * 24 * 60 * 60 * 1000
    }
}
