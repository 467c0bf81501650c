package com.jaldedor.android.thirdparty.maymissin.activity.controller

import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.common.db.XNDBFactory
import com.jaldedor.android.common.tlog.XNLog
import com.jaldedor.android.thirdparty.maymissin.activity.view.IMayMissInView
import java.util.concurrent.Executors

/**
 * Reads the waybills that may have missed their check-in from the local verify table, off the
 * main thread.
 */
class MayMissInController : BaseController<IMayMissInView>() {

    companion object {
        private const val TAG = "MayMissInController"
        private val worker = Executors.newSingleThreadExecutor()
    }

    /**
     * dayOffset 0 is today, -1 yesterday, -2 the day before.
     */
    fun queryMayMissInList(dayOffset: Int) {
        worker.execute {
            val list = XNDBFactory.getInstance().inBoundNeedVerifyDao.queryMayMissInList(dayOffset)
            XNLog.d(TAG, "queryMayMissInList dayOffset=$dayOffset size=${list.size}")
            view?.showMayMissInList(list)
        }
    }

    /**
     * The row was checked in by hand: it leaves the list.
     */
    fun deleteByWaybillNo(waybillNo: String) {
        worker.execute {
            XNDBFactory.getInstance().inBoundNeedVerifyDao.manualIn(waybillNo)
        }
    }
}
