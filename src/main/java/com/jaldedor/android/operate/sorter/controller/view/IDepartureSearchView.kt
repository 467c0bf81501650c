/*
 * One view callback that delivers a departure search response, which may be null.
 */
package com.jaldedor.android.operate.sorter.controller.view

import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.operate.sorter.fragment.DepartureResponse

interface IDepartureSearchView : MvpView {

    fun onSearchResult(response: DepartureResponse?)
}
