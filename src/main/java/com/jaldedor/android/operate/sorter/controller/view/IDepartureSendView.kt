/*
 * View callbacks for a departure send: a result model, or one of two alerts.
 */
package com.jaldedor.android.operate.sorter.controller.view

import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.operate.sorter.model.DepartureSendModel

interface IDepartureSendView : MvpView {

    fun onDepartureResult(model: DepartureSendModel)

    fun simplyAlert(message: String)

    /**
     * Carries the task and package numbers alongside the message.
     */
    fun emptyAlert(
        taskNo: String,
        packageNo: String,
        message: String
    )
}
