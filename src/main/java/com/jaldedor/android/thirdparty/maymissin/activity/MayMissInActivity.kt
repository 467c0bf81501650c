/*
 * Shows the waybills that still need reconciliation for today, yesterday or the day before, and
 * lets the user resolve them one by one or hand them all to a batch task run. The selected day is
 * kept in dayOffset, and onSelectDate asks the controller for that day's list. The list arrives in
 * showMayMissInList and is loaded into InnerAdapter, which owns the rows shown. The "manual
 * success" button on a row deletes it through the controller and drops it from the adapter. The
 * batch button turns every row into a TaskInfo for TaskDispatchService, and when the task window
 * reports it has finished, the current day is queried again.
 */
package com.jaldedor.android.thirdparty.maymissin.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jaldedor.android.base.mvp.factory.CreateController
import com.jaldedor.android.common.base.AbstractMvpActivity
import com.jaldedor.android.common.db.entity.InBoundNeedVerifyEntity
import com.jaldedor.android.common.tlog.XNLog
import com.jaldedor.android.common.util.ViewUtils
import com.jaldedor.android.router.internal.PageMeta
import com.jaldedor.android.thirdparty.collection.R
import com.jaldedor.android.thirdparty.collection.auto.boundverify.VerifyHelper
import com.jaldedor.android.thirdparty.collection.auto.task.TaskDispatchService
import com.jaldedor.android.thirdparty.collection.model.TaskInfo
import com.jaldedor.android.thirdparty.collection.window.LightWindowManager
import com.jaldedor.android.thirdparty.maymissin.activity.controller.MayMissInController
import com.jaldedor.android.thirdparty.maymissin.activity.view.IMayMissInView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * The annotation ties this screen to MayMissInController, which backs the `controller` calls
 * below.
 */
@CreateController(value = MayMissInController::class)
@PageMeta(desc = "待对账运单")
class MayMissInActivity : AbstractMvpActivity<IMayMissInView, MayMissInController>(),
    IMayMissInView {

    companion object {
        val TAG: String = MayMissInActivity::class.java.simpleName
    }

    private var recyclerView: RecyclerView? = null
    private lateinit var titleText: TextView

    private var rootLayout: FrameLayout? = null
    private var bottomShadow: View? = null
    private var bottomBtnLayout: View? = null
    private lateinit var innerAdapter: InnerAdapter
    // 0 = today, -1 = yesterday, -2 = the day before yesterday
    private var dayOffset = 0

    private var todayBtn: TextView? = null
    private var yesterdayBtn: TextView? = null
    private var beforeTwoDaysBtn: TextView? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_may_miss_in
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers on the shared LightWindowManager singleton so that a finished task run reloads
        // the list. onDestroy sets the listener back to null so the singleton stops referring to
        // this activity after it is gone.
        LightWindowManager.getInstance().setTaskStatFinishedListener(object :
            LightWindowManager.TaskStatFinishedListener {
            override fun onFinished() {
               // Reads dayOffset when the callback fires, so the reload uses the day selected at
               // that moment, not the one selected at registration.
               onSelectDate(dayOffset)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        LightWindowManager.getInstance().setTaskStatFinishedListener(null)
    }

    override fun initView() {
        val backButton = findViewById<View>(R.id.iv_left_title_back)
        backButton.setOnClickListener { finish() }
        val titleText = findViewById<TextView>(R.id.tv_title)
        titleText.text = "待对账运单"
        recyclerView = findViewById(R.id.collect_redo_recycler)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        innerAdapter = InnerAdapter(this)
        // The controller deletes the record by waybill number, while the adapter removes the row
        // from its own list. The two are kept in step only by this pairing.
        innerAdapter.onItemClickListener = {
            controller.deleteByWaybillNo(it.waybillNo)
        }
        // Hides the bottom buttons when the last row is removed by hand, matching what
        // showMayMissInList does for an empty result.
        innerAdapter.onEmptyListener = {
            bottomBtnLayout?.visibility = View.GONE
        }
        recyclerView?.adapter = innerAdapter
        bottomShadow = findViewById(R.id.redo_bottom_shadow)
        bottomBtnLayout = findViewById(R.id.redo_bottom_btn_layout)
        val batchBtn = findViewById<View>(R.id.redo_batch_btn)
        batchBtn.setOnClickListener {
            // With no rows the button does nothing, so an empty task list is never dispatched.
            if (innerAdapter.itemCount > 0) {
                val taskInfoList = ArrayList<TaskInfo>()
                // Builds one TaskInfo per row in display order, each pre-checked. The receiver
                // phone comes from the entity's ext data and the pickup code from
                // takeOutPickUpCode.
                for (entity in innerAdapter.getData()) {
                    val taskInfo = TaskInfo()
                    taskInfo.appMark = entity.appType
                    taskInfo.waybillNo = entity.waybillNo
                    val ext = entity.ext
                    taskInfo.receiverPhone = ext.phone
                    taskInfo.isChecked = true
                    taskInfo.imageUrl =
                        "https://collection-img.example/practice/sample.webp?Expires=0&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE"
                    taskInfo.cpCode = entity.cpCode
                    taskInfo.setPickupCode(entity.takeOutPickUpCode)
                    taskInfoList.add(taskInfo)
                }
                XNLog.i(TAG, "taskList:$taskInfoList")
                TaskDispatchService.getInstance().startTasks(taskInfoList)
                // Records the day offset only after startTasks has been called with the built
                // list.
                VerifyHelper.setDayOffset(dayOffset)
            }
        }
        todayBtn = findViewById(R.id.redo_today_btn)
        yesterdayBtn = findViewById(R.id.redo_yesterday_btn)
        beforeTwoDaysBtn = findViewById(R.id.redo_before_2day_btn)
        todayBtn?.setOnClickListener {
            onSelectDate()
        }
        yesterdayBtn?.setOnClickListener {
            onSelectDate(-1)
        }
        beforeTwoDaysBtn?.setOnClickListener {
            onSelectDate(-2)
        }
        rootLayout = findViewById(R.id.redo_root_layout)
        // The first load shows today, matching dayOffset's initial value of 0.
        onSelectDate()
    }

    /**
     * Starts the query before storing the offset, then highlights the chosen button in red and
     * resets the other two to the action color. Any value other than 0 or -1 falls into the else
     * branch, so -2 highlights the "before two days" button, but so would -5.
     */
    private fun onSelectDate(day: Int = 0) {
        controller.queryMayMissInList(day)
        dayOffset = day
        when (day) {
            -1 -> {
                todayBtn?.setTextColor(resources.getColor(R.color.app_action_color))
                yesterdayBtn?.setTextColor(resources.getColor(R.color.aliuser_color_red))
                beforeTwoDaysBtn?.setTextColor(resources.getColor(R.color.app_action_color))
            }

            0 -> {
                todayBtn?.setTextColor(resources.getColor(R.color.aliuser_color_red))
                yesterdayBtn?.setTextColor(resources.getColor(R.color.app_action_color))
                beforeTwoDaysBtn?.setTextColor(resources.getColor(R.color.app_action_color))
            }

            else -> {
                todayBtn?.setTextColor(resources.getColor(R.color.app_action_color))
                yesterdayBtn?.setTextColor(resources.getColor(R.color.app_action_color))
                beforeTwoDaysBtn?.setTextColor(resources.getColor(R.color.aliuser_color_red))
            }
        }
    }

    /**
     * The body is posted with runOnUiThread, so this may be called off the main thread. Button
     * visibility is set before the adapter is refilled.
     */
    override fun showMayMissInList(mayMissInList: List<InBoundNeedVerifyEntity>) {
        runOnUiThread {
            if(mayMissInList.isEmpty()){
                bottomBtnLayout?.visibility = View.GONE
            } else {
                bottomBtnLayout?.visibility = View.VISIBLE
            }
            innerAdapter.update(mayMissInList)
        }
    }

    /**
     * Holds the rows for the current day and reports row clicks and the list becoming empty
     * through the two optional callbacks set by the activity.
     */
    class InnerAdapter(context: Context) :
        RecyclerView.Adapter<InnerViewHolder>() {
        private val inflater: LayoutInflater
        private val dataList = ArrayList<InBoundNeedVerifyEntity>()
        var onItemClickListener: ((InBoundNeedVerifyEntity) -> Unit)? = null
        var onEmptyListener: (() -> Unit)? = null

        init {
            inflater = LayoutInflater.from(context)
        }

        /**
         * Replaces the whole content rather than appending, despite the parameter name, and
         * redraws every row.
         */
        fun update(addDataList: List<InBoundNeedVerifyEntity>) {
            dataList.clear()
            dataList.addAll(addDataList)
            notifyDataSetChanged()
        }

        /**
         * Returns the adapter's own backing list, not a copy, so later updates and removals are
         * visible through the returned reference.
         */
        fun getData(): List<InBoundNeedVerifyEntity> {
            return dataList
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
            val itemView = inflater.inflate(R.layout.item_may_miss_in, parent, false)
            return InnerViewHolder(itemView)
        }

        override fun onBindViewHolder(innerViewHolder: InnerViewHolder, position: Int) {
            innerViewHolder.bind(dataList[position])
            // The position is read from the holder at click time, so a stale bind-time position
            // is never used.
            innerViewHolder.manualSuccessView.setOnClickListener {
                val currentPosition = innerViewHolder.adapterPosition
                // Guards against a click arriving while the holder is detached or after the list
                // has shrunk, either of which would otherwise index past the data.
                if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= dataList.size) {
                    return@setOnClickListener
                }
                val inspectionEntity = dataList[currentPosition]
                // The callback sees the entity before it is removed, so the controller can still
                // read its waybill number.
                onItemClickListener?.invoke(inspectionEntity)
                // Removes by equality rather than by index. If two equal entities are present, the
                // first one in the list is removed.
                dataList.remove(inspectionEntity)
                if (dataList.isEmpty()) {
                    onEmptyListener?.invoke()
                }
                // Redraws the entire list instead of a single-item removal, so the positions of
                // all remaining rows are rebound.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cpImage: ImageView = itemView.findViewById(R.id.redo_cp_img)
        private val waybillNoView: TextView = itemView.findViewById(R.id.redo_waybill_no)
        private val pickupCodeView: TextView = itemView.findViewById(R.id.redo_pickup_code)
        private val appMarkView: TextView = itemView.findViewById(R.id.redo_app_mark_tv)
        private val dateView: TextView = itemView.findViewById(R.id.tv_date)
        var manualSuccessView: TextView = itemView.findViewById(R.id.redo_manual_success)
        fun bind(entity: InBoundNeedVerifyEntity) {
            // Stores the bound entity on the row view so other code holding only the view can get
            // back to its data.
            itemView.tag = entity
            ViewUtils.setCustomerLogo(cpImage, entity.cpCode)
            waybillNoView.text = entity.waybillNo
            appMarkView.text = "入 | " + entity.appType
            var pickupCode = entity.takeOutPickUpCode
            // An empty or null pickup code is replaced by the "no pickup code" placeholder text
            // before formatting.
            if (TextUtils.isEmpty(pickupCode)) {
                pickupCode = "暂无取件码"
            }
            // The code is wrapped in a black font tag inside the bracketed label and rendered as
            // HTML.
            pickupCodeView.text =
                Html.fromHtml("取件码【 <font color='black'>$pickupCode</font> 】")
            // Both formatters are created on every bind. The stored time must match yyyy-MM-dd
            // HH:mm:ss and is displayed as month-day only, for example "03-07".
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val f = SimpleDateFormat("MM-dd", Locale.getDefault())
            // An empty time, or one that fails to parse, leaves the date label blank instead of
            // keeping a recycled row's old text.
            if (entity.firstCheckTime.isNotEmpty()) {
                try {
                    val date: Date = format.parse(entity.firstCheckTime)
                    dateView.text = f.format(date)
                } catch (e: ParseException) {
                    dateView.text = ""
                }
            } else {
                dateView.text = ""
            }
        }
    }
}
