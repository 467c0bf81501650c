package com.jaldedor.android.thirdparty.maymissin.activity.view

import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.common.db.entity.InBoundNeedVerifyEntity

interface IMayMissInView : MvpView {

    /**
     * May be called from a worker thread.
     */
    fun showMayMissInList(mayMissInList: List<InBoundNeedVerifyEntity>)
}
