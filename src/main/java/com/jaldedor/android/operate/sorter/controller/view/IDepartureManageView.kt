/*
 * View callbacks for a departure load: a result that may be null, or an error message.
 */
package com.jaldedor.android.operate.sorter.controller.view

import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.operate.sorter.fragment.DepartureResponse

interface IDepartureManageView : MvpView {

    fun onLoadResult(response: DepartureResponse?)

    fun onLoadError(msg: String)
}
