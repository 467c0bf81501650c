/*
 * View callbacks for departure setup: a device list with a status flag, and a task list passed
 * back with its out type and number; either list may be null.
 */
package com.jaldedor.android.operate.sorter.controller.view

import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.common.model.IoTDeviceModel
import com.jaldedor.android.operate.sorter.model.DepartureTaskModel

interface IDepartureSettingView : MvpView {

    fun onDevicesLoaded(
        status: Boolean,
        models: List<IoTDeviceModel>?
    )

    fun onTasksLoaded(
        outType: String,
        outNo: String,
        models: List<DepartureTaskModel>?
    )
}
