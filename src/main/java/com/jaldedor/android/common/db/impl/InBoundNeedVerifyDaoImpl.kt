/*
 * Keeps one inbound-verification record per waybill number in a greenDAO table and moves each
 * record through integer status codes. The two upsert methods create or refresh a record, and the
 * other writers look rows up by waybill and overwrite only `status` and related fields before
 * saving with `insertOrReplace`. Readers select rows by status set plus either a `LastUpdateTime`
 * millisecond window or a formatted `FirstCheckTime` string window. The `needUpload` flag inside
 * `ext` is raised only by `verifySuccessIn`, cleared by `clearNeedUpload` and the upserts, and
 * found by `findLatestNeedUpload`.
 */
package com.jaldedor.android.common.db.impl

import com.alibaba.android.arouter.utils.TextUtils
import com.jaldedor.android.common.db.entity.DaoSession
import com.jaldedor.android.common.db.entity.InBoundNeedVerifyEntity
import com.jaldedor.android.common.db.entity.InBoundNeedVerifyEntityDao
import com.jaldedor.android.common.db.entity.ext.InBoundNeedVerifyExt
import com.jaldedor.android.common.tlog.XNLog
import com.jaldedor.android.common.util.ext.currentFormatTime
import com.jaldedor.android.common.util.ext.toFormatTime
import java.util.Calendar

class InBoundNeedVerifyDaoImpl(daoSession: DaoSession) {

    /**
     * Every query, update and delete in this class goes through this single DAO taken from the
     * session.
     */
    val dao: InBoundNeedVerifyEntityDao = daoSession.inBoundNeedVerifyEntityDao

    companion object {

        val TAG: String = InBoundNeedVerifyDaoImpl::class.java.simpleName

        /**
         * 30天
         */
        const val OVER_TIME: Long = 30 * 24 * 60 * 60 * 1000L

    }

    /**
     * Upserts by waybill, so the record's `firstCheckTime` and `taskId` survive repeat calls.
     * Status becomes 1 when the param's `isMayVerifyMissin` flag is set and 0 otherwise, which
     * clears any earlier -1/99/100-series status.
     */
    fun insertOrUpdateNeedVerify(verifyParam: VerifyParam) {
        val (
            waybillNo,
            takeOutPickUpCode,
            xnTakeOutPickUpCode,
            appType,
            cpCode,
            timeCost,
            imgTimeCost,
            isMayVerifyMissin,
            phone
        ) = verifyParam
        XNLog.d(
            TAG,
            "insertOrUpdateNeedVerify, waybillNo: $waybillNo, takeOutPickUpCode: $takeOutPickUpCode, xnTakeOutPickUpCode: $xnTakeOutPickUpCode, appType: $appType"
        )
        val now = currentFormatTime()
        // `unique()` expects at most one row per waybill; both upsert methods rely on this to keep
        // waybill numbers distinct.
        val existEntity = dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.WaybillNo.eq(waybillNo)).unique()
        existEntity?.apply {
            this.xnTakeOutPickUpCode = xnTakeOutPickUpCode
            lastCheckTime = now
            // An empty incoming pickup code keeps the stored one instead of blanking it, unlike
            // `xnTakeOutPickUpCode`, which is always replaced.
            if (!TextUtils.isEmpty(takeOutPickUpCode)) {
                this.takeOutPickUpCode = takeOutPickUpCode
            }
            status = if (isMayVerifyMissin) 1 else 0
            this.appType = appType
            this.cpCode = cpCode
            this.timeCost = timeCost
            this.imgTimeCost = imgTimeCost
            this.optTime = currentFormatTime()
            // Mutates the existing ext object, so ext fields not set here keep their stored
            // values; `needUpload` is reset so a re-check withdraws a pending upload.
            this.ext.apply {
                this.phone = phone
                this.needUpload = false
                this.phone = phone
                this.needUpload = false
                this.phoneSource = -1
            }
            // The loaded entity carries its id, so this replaces the existing row rather than
            // adding a second one for the waybill.
            dao.insertOrReplace(existEntity)
            return
        }
        val newEntity = InBoundNeedVerifyEntity().apply {
            this.waybillNo = waybillNo
            this.firstCheckTime = now
            this.lastCheckTime = now
            this.takeOutPickUpCode = takeOutPickUpCode
            this.xnTakeOutPickUpCode = xnTakeOutPickUpCode
            this.status = if (isMayVerifyMissin) 1 else 0
            this.appType = appType
            this.cpCode = cpCode
            this.timeCost = timeCost
            this.imgTimeCost = imgTimeCost
            this.optTime = currentFormatTime()
            // `taskId` is the wall-clock millis at first creation and is not touched on later
            // updates.
            this.taskId = System.currentTimeMillis()
            this.ext = InBoundNeedVerifyExt().apply {
                this.needUpload = false
                this.phone = phone
                this.phoneSource = -1
            }
        }
        dao.insertOrReplace(newEntity)
    }

    /**
     * 进站漏扫校验
     *
     * @param waybillList List<String>
     */
    fun verifyMissIn(waybillList: List<String>) {
        // Waybills with no stored record are ignored; an empty list matches nothing and changes
        // nothing.
        val toUpdateList = dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.WaybillNo.`in`(waybillList))
            .list()
        toUpdateList.forEach {
            XNLog.d(TAG, "verifyMissIn, waybillNo: ${it.waybillNo}")
            it.apply {
                status = -1
            }
            dao.insertOrReplace(it)
        }
    }

    /**
     * Sets status 100 on success or 101 otherwise, and stores the confirmed code, which becomes ""
     * when the caller omits it.
     */
    fun verifySuccessIn(
        waybillNo: String,
        pickUpCode: String = "",
        needUploadPhone: Boolean,
        success: Boolean = true,
    ) {
        val toUpdateList = dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.WaybillNo.eq(waybillNo))
            .list()
        toUpdateList.forEach {
            XNLog.d(TAG, "verifySuccessIn, waybillNo: ${it.waybillNo}, pickUpCode: $pickUpCode")
            it.apply {
                status = if (success) 100 else 101
                confirmedPickUpCode = pickUpCode
                // Example: stored code "A12", confirmed "A13", success and `needUploadPhone` true
                // gives true; confirmed "A12", or success false, gives false.
                ext.needUpload = success && takeOutPickUpCode != pickUpCode && needUploadPhone
            }
            dao.insertOrReplace(it)
        }
    }

    /**
     * 任务失败完成入站
     *
     * @param waybillNo String
     */
    fun taskFailAdvanceIn(waybillNo: String) {
        XNLog.d(TAG, "taskFailAdvanceIn, waybillNo: $waybillNo")
        val toUpdateList = dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.WaybillNo.eq(waybillNo))
            .list()
        toUpdateList.forEach {
            XNLog.d(TAG, "taskFailAdvanceIn, waybillNo: ${it.waybillNo}")
            it.apply {
                status = 99
            }
            dao.insertOrReplace(it)
        }
    }

    /**
     * Status 102 falls outside every status set queried in this class, so these rows drop out of
     * all the lists.
     */
    fun manualIn(waybillNo: String) {
        XNLog.d(TAG, "manualIn, waybillNo: $waybillNo")
        val toUpdateList = dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.WaybillNo.eq(waybillNo))
            .list()
        toUpdateList.forEach {
            XNLog.d(TAG, "manualIn, waybillNo: ${it.waybillNo}")
            it.apply {
                status = 102
            }
            dao.insertOrReplace(it)
        }
    }

    /**
     * Returns statuses 0, 1 and 99 whose `LastUpdateTime` (epoch millis) lies within one local
     * calendar day, ordered by `AppMark` ascending.
     */
    fun queryNeedVerifyListSortedByAppType(dayOffset: Int): List<InBoundNeedVerifyEntity> {
        // Example: `dayOffset` -1 on the 15th gives 14th 00:00:00.000 to 14th 23:59:59.000 local
        // time; the millisecond field stays 0 for the end bound.
        val calendar = java.util.Calendar.getInstance()
        calendar.add(java.util.Calendar.DAY_OF_MONTH, dayOffset)
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        val startTime = calendar.timeInMillis
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 23)
        calendar.set(java.util.Calendar.MINUTE, 59)
        calendar.set(java.util.Calendar.SECOND, 59)
        val endTime = calendar.timeInMillis
        XNLog.d(TAG,"queryNeedVerifyListSortedByAppType, startTime: $startTime, endTime: $endTime")
        return dao.queryBuilder()
            .where(
                InBoundNeedVerifyEntityDao.Properties.Status.`in`(0, 1, 99),
                InBoundNeedVerifyEntityDao.Properties.LastUpdateTime.ge(startTime),
                InBoundNeedVerifyEntityDao.Properties.LastUpdateTime.le(endTime)
            )
            .orderAsc(InBoundNeedVerifyEntityDao.Properties.AppMark)
            .list()
    }

    /**
     * 根据应用标识查询待校验数据
     *
     * @param appMark 应用标识
     * @return List<InBoundNeedVerifyEntity>
     */
    fun queryNeedVerifyByAppMark(appMark: String): List<InBoundNeedVerifyEntity> {
        // Unlike the day query above, status 99 is excluded here and there is no time bound.
        val queryBuilder = dao.queryBuilder()
        queryBuilder.where(
            InBoundNeedVerifyEntityDao.Properties.Status.`in`(0, 1),
            InBoundNeedVerifyEntityDao.Properties.AppMark.eq(appMark)
        )
        return queryBuilder.list()
    }

    /**
     * Deletes by `LastUpdateTime` in SQL without loading rows; entities already cached in the
     * session are not detached.
     */
    fun deleteExpired() {
        val now = System.currentTimeMillis()
        dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.LastUpdateTime.lt(now - OVER_TIME))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * Same day window as `queryNeedVerifyListSortedByAppType`, but applied to `FirstCheckTime`,
     * and selecting statuses -1 and 99.
     */
    fun queryMayMissInList(dayOffset: Int = 0): List<InBoundNeedVerifyEntity> {
        val calendar = java.util.Calendar.getInstance()
        calendar.add(java.util.Calendar.DAY_OF_MONTH, dayOffset)
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        val startTime = calendar.timeInMillis
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 23)
        calendar.set(java.util.Calendar.MINUTE, 59)
        calendar.set(java.util.Calendar.SECOND, 59)
        val endTime = calendar.timeInMillis
        // `FirstCheckTime` is stored as formatted text, so the bounds are formatted too and
        // compared as strings; this relies on that format sorting in time order.
        val startTimeStr = startTime.toFormatTime()
        val endTimeStr = endTime.toFormatTime()
        return dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.FirstCheckTime.ge(startTimeStr))
            .where(InBoundNeedVerifyEntityDao.Properties.FirstCheckTime.le(endTimeStr))
            .where(
                InBoundNeedVerifyEntityDao.Properties.Status.`in`(
                    -1,
                    99
                )
            )
            .list()
    }

    /**
     * 判断是否存在最近2天的漏扫数据
     *
     * @return Boolean
     */
    fun hasRecentMissIn(): Boolean {
        // Window starts at local midnight two days back and ends now, both bounds exclusive.
        // Example: on the 10th at 15:00 it spans the 8th 00:00:00.000 to 15:00 on the 10th.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startTime = calendar.timeInMillis
        val endTime = System.currentTimeMillis()
        // Counts instead of listing, since only existence matters.
        val count = dao.queryBuilder()
            .where(
                InBoundNeedVerifyEntityDao.Properties.LastUpdateTime.gt(startTime)
            )
            .where(
                InBoundNeedVerifyEntityDao.Properties.LastUpdateTime.lt(endTime)
            )
            .where(
                InBoundNeedVerifyEntityDao.Properties.Status.`in`(
                    -1,
                    99
                )
            )
            .count()
        return count > 0
    }

    /**
     * Rewrites every record for the waybill with `needUpload` false, leaving status and codes as
     * they are.
     */
    fun clearNeedUpload(waybillNo: String) {
        val toUpdateList = dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.WaybillNo.eq(waybillNo))
            .list()
        toUpdateList.forEach {
            it.ext.needUpload = false
            dao.insertOrReplace(it)
        }
    }

    /**
     * 查询需要上传的数据
     *
     * @return InBoundNeedVerifyEntity? 需要上传的数据
     */
    fun findLatestNeedUpload(): InBoundNeedVerifyEntity? {
        // Matches the serialized ext text literally, so it finds rows only if ext is stored with
        // `"needUpload":true` and no space after the colon.
        return dao.queryBuilder()
            .where(
                InBoundNeedVerifyEntityDao.Properties.Ext.like("%\"needUpload\":true%")
            )
            .orderDesc(InBoundNeedVerifyEntityDao.Properties.Id)
            .limit(1)
            .list()
            .firstOrNull()
    }

    /**
     * 以指定时间插入或更新待校验数据，状态置为漏扫
     *
     * @param verifyParam VerifyParam 实体
     */
    fun insertOrUpdateNeedVerifyAt(verifyParam: VerifyParam, time: Long) {
        val (
            waybillNo,
            takeOutPickUpCode,
            xnTakeOutPickUpCode,
            appType,
            cpCode,
            timeCost,
            imgTimeCost,
            isMayVerifyMissin,
            phone
        ) = verifyParam
        XNLog.d(
            TAG,
            "insertOrUpdateNeedVerify, waybillNo: $waybillNo, takeOutPickUpCode: $takeOutPickUpCode, xnTakeOutPickUpCode: $xnTakeOutPickUpCode, appType: $appType"
        )
        val now = time.toFormatTime()
        val existEntity = dao.queryBuilder()
            .where(InBoundNeedVerifyEntityDao.Properties.WaybillNo.eq(waybillNo)).unique()
        // On an existing row, `firstCheckTime` is reset to `time`, the pickup code is overwritten
        // even when empty, and `phoneSource` is left unchanged.
        existEntity?.apply {
            this.takeOutPickUpCode = takeOutPickUpCode
            this.xnTakeOutPickUpCode = xnTakeOutPickUpCode
            this.firstCheckTime = now
            this.lastCheckTime = now
            this.status = -1
            this.appType = appType
            this.cpCode = cpCode
            this.timeCost = timeCost
            this.imgTimeCost = imgTimeCost
            this.optTime = time.toFormatTime()
            this.ext.phone = phone
            this.ext.needUpload = false
            dao.insertOrReplace(existEntity)
            return
        }
        val newEntity = InBoundNeedVerifyEntity().apply {
            this.waybillNo = waybillNo
            this.firstCheckTime = now
            this.lastCheckTime = now
            this.takeOutPickUpCode = takeOutPickUpCode
            this.xnTakeOutPickUpCode = xnTakeOutPickUpCode
            this.status = -1
            this.appType = appType
            this.cpCode = cpCode
            this.timeCost = timeCost
            this.imgTimeCost = imgTimeCost
            this.optTime = time.toFormatTime()
            this.taskId = time
            this.ext = InBoundNeedVerifyExt().apply {
                this.phone = phone
                this.needUpload = false
            }
        }
        dao.insertOrReplace(newEntity)
    }
}
