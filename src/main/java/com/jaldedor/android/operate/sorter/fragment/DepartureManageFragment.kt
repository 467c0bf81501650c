/*
 * Shows a paged, pull-to-refresh list of departure records filtered by query type and a time
 * window. It asks the controller for one page at a time and receives results through onLoadError
 * and onLoadResult. initView sets the window to the current day, wires the time and courier
 * pickers, the adapter's load-more hook and swipe refresh, then posts the first search. currPage
 * and requesting are shared by the search, result and reset paths: invokeSearch requests currPage
 * + 1, an accepted result advances currPage, and resetParam sets it back to zero. The first search
 * reads queryType, so setQueryType must run before that posted search for the type to apply.
 */
package com.jaldedor.android.operate.sorter.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaldedor.android.base.mvp.factory.CreateController
import com.jaldedor.android.common.base.AbstractMvpFragment
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.sorter.adapter.DepartureAdapter
import com.jaldedor.android.operate.sorter.controller.DepartureManageController
import com.jaldedor.android.operate.sorter.controller.view.IDepartureManageView
import com.jaldedor.android.operate.widget.dialog.window.CpPickerDialog
import com.jaldedor.android.operate.widget.dialog.window.TimePickerDialog
import com.jaldedor.android.ui.refresh.OnRefreshListener
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout

import kotlinx.android.synthetic.main.fragment_departure_manage.*

import java.text.SimpleDateFormat
import java.util.Date

@CreateController(DepartureManageController::class)
class DepartureManageFragment : AbstractMvpFragment<IDepartureManageView, DepartureManageController>(), IDepartureManageView {

    private var listAdapter: DepartureAdapter? = null
    /**
     * Counts pages already loaded; 0 means none, so the next request asks for page 1.
     */
    private var currPage = 0
    /**
     * True from invokeSearch until a result or error arrives, and checked by load-more so the same
     * page is not requested twice.
     */
    private var requesting = false

    private var queryType = 0;
    /**
     * Receives response.total for each accepted page, or 0 when the response is null.
     */
    private var totalCallback: ((Int) -> Unit)? = null

    fun setQueryType(type: Int) {
        this.queryType = type
    }

    fun setTotalCallback(callback: ((Int) -> Unit)) {
        this.totalCallback = callback
    }


    override fun getLayoutResource() = R.layout.fragment_departure_manage

    private var timePopup: TimePickerDialog? = null
    private var cpPopup: CpPickerDialog? = null
    private var startTime = ""
    private var endTime = ""

    override fun initView(savedInstanceState: Bundle?) {
        // The default window covers the whole current local day, midnight to 23:59:59, in the same
        // date-T-time form that picked times are turned into.
        SimpleDateFormat("yyyy-MM-dd").format(Date()).also {
            startTime = "${it}T00:00:00"
            endTime = "${it}T23:59:59"
        }
        view.findViewById<RelativeLayout>(R.id.rl_time_layout).setOnClickListener {
            // The popup and its listeners are created on the first click only and reused
            // afterwards.
            if (timePopup == null) {
                timePopup = TimePickerDialog(
                    activity as AppCompatActivity
                )
                timePopup!!.setPickListener(object : TimePickerDialog.PickListener {
                    override fun onPick(txt: String?, startTime: String, endTime: String) {
                        view.findViewById<TextView>(R.id.tv_time).text = txt
                        // The picked text's space becomes T and seconds are appended, so a start
                        // of "d 08:30" becomes "dT08:30:00". The end gets :59 so that its whole
                        // final minute is included.
                        this@DepartureManageFragment.startTime = "${startTime.replace(" ", "T")}:00"
                        this@DepartureManageFragment.endTime = "${endTime.replace(" ", "T")}:59"
                        // Resetting first makes the new search ask for page 1 and clears the old
                        // rows.
                        resetParam()
                        invokeSearch()
                    }

                })
                timePopup!!.setOnDismissListener {
                    view.findViewById<View>(R.id.departure_mask).visibility = View.GONE
                }
            }

            timePopup?.showAsDropDown(view.findViewById(R.id.departure_filter_layout), 0, 0)
            // The mask stays visible while the popup is open and is hidden by the dismiss
            // listener.
            view.findViewById<View>(R.id.departure_mask).visibility = View.VISIBLE
        }

        view.findViewById<RelativeLayout>(R.id.rl_express_layout).setOnClickListener {
            if (cpPopup == null) {
                cpPopup = CpPickerDialog(
                    activity as AppCompatActivity
                )
                cpPopup!!.setPickListener(object : CpPickerDialog.PickListener {
                    // The chosen code only changes the label and its highlight here, and no search
                    // is started.
                    override fun onPick(code: String?) {
                        view.findViewById<TextView>(R.id.tv_express).text = code
                        rl_express_layout.isSelected=true
                        tv_express.setTextColor(ContextCompat.getColor(activity,R.color.app_action_color))
                        ic_express_arrow_down.setImageResource(R.drawable.arrow_down_blue)
                    }
                })
                cpPopup!!.setOnDismissListener {
                    view.findViewById<View>(R.id.departure_mask).visibility = View.GONE
                }
            }
            cpPopup!!.showAsDropDown(view.findViewById(R.id.departure_filter_layout), 0, 0)
            view.findViewById<View>(R.id.departure_mask).visibility = View.VISIBLE
        }

        listAdapter = DepartureAdapter(activity)
        listAdapter!!.setLoadMoreListener {
            if (!requesting) {
                invokeSearch()
            }
        }

        view.findViewById<RecyclerView>(R.id.departure_recycler).layoutManager = LinearLayoutManager(
            activity
        )
        view.findViewById<RecyclerView>(R.id.departure_recycler).adapter = listAdapter


        view.findViewById<SwipeToLoadLayout>(R.id.departure_swipe_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                resetParam()
                invokeSearch()
            }

        })
        // Posted so the spinner is set after layout. With currPage at 0, this first search asks
        // for page 1.
        view.findViewById<SwipeToLoadLayout>(R.id.departure_swipe_layout).post {
            view.findViewById<SwipeToLoadLayout>(R.id.departure_swipe_layout).isRefreshing = true
            invokeSearch()
        }

    }

    private fun invokeSearch() {
        requesting = true
        this@DepartureManageFragment.controller.search(
            queryType,
            currPage + 1,
            startTime,
            endTime
        )
    }


    /**
     * currPage is left unchanged, so the next load-more retries the same page.
     */
    override fun onLoadError(errorMsg: String) {
        listAdapter!!.showError(errorMsg)
        requesting = false
        view.findViewById<SwipeToLoadLayout>(R.id.departure_swipe_layout).isRefreshing = false
    }

    override fun onLoadResult(response: DepartureResponse?) {
        // A response for a page other than the one expected belongs to a search made before a
        // reset, so it is dropped and the current request stays pending.
        if (response != null && response.pageNum != currPage + 1) {
            return
        }
        requesting = false
        view.findViewById<SwipeToLoadLayout>(R.id.departure_swipe_layout).isRefreshing = false
        // A null response is handled as empty: the total is reported as 0 and a message is shown
        // instead of rows.
        if (response != null) {
            // Example: after a reset, currPage is 0, a response with pageNum 1 is accepted, and
            // currPage becomes 1, so the next load asks for page 2.
            currPage++
           totalCallback?.invoke(response.total)
            listAdapter!!.setData(response.pageNum == 1, response.isLastPage, response.list)
        } else {
            totalCallback?.invoke(0)
            listAdapter!!.showError("数据为空")
        }
    }

    /**
     * Clearing requesting allows a new search while an older one is outstanding. A late response
     * for another page number is then dropped by the check in onLoadResult.
     */
    private fun resetParam() {
        currPage = 0
        requesting = false
        listAdapter!!.clearData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
