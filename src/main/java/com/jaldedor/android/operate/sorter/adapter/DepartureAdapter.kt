/*
 * Shows departure records in a RecyclerView with one extra row at the end that acts as either a
 * loading/error footer or an all-loaded marker. Callers feed data through setData, clearData or
 * showError. Each of these updates the shared state (dataList, allLoaded, footerText,
 * skipNextLoad) and then refreshes the whole list. Binding the last row calls the load-more
 * listener unless everything is loaded or showError set the skip flag. Tapping a record row opens
 * its detail page in a web activity, or shows a toast when it has no waybills.
 */
package com.jaldedor.android.operate.sorter.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.operate.OperateConstant
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.sorter.fragment.DepartureRecordModel
import com.jaldedor.android.router.WindvaneRouter

class DepartureAdapter(context: Context, private val defaultFooterText: String = "正在加载中") : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_NORMAL = 1
        const val VIEW_TYPE_ALL_LOADED = 2
        const val VIEW_TYPE_FOOTER = 3
    }

    private val dataList = ArrayList<DepartureRecordModel>()
    private val inflater = LayoutInflater.from(context)
    private var allLoaded = false
    private var footerText: String = defaultFooterText
    private var loadMoreListener: (() -> Unit)? = null
    private var skipNextLoad = false

    fun setLoadMoreListener(listener: () -> Unit) {
        loadMoreListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ALL_LOADED -> EmptyViewHolder(
                    inflater.inflate(R.layout.item_all_loaded, parent, false)
            )

            // The footer and all-loaded rows inflate the same layout, but only FooterViewHolder
            // writes text into it, so the all-loaded row shows whatever the layout itself holds.
            VIEW_TYPE_FOOTER -> FooterViewHolder(
                    inflater.inflate(R.layout.item_all_loaded, parent, false)
            )

            else -> InnerViewHolder(
                    inflater.inflate(R.layout.item_departure_record, parent, false)
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is FooterViewHolder) {
            viewHolder.bind(footerText)
        } else if (viewHolder is InnerViewHolder) {
            viewHolder.bind(dataList[position])
        }
        // Because itemCount is dataList.size + 1, the last position is always the extra row. With
        // 10 records, binding position 10 requests more. With 0 records and allLoaded false,
        // position 0 is that row, so an empty list asks for a load as soon as it is bound.
        if (position == itemCount - 1 && !allLoaded) {
            if (skipNextLoad) {
                skipNextLoad = false
            } else {
                loadMoreListener?.invoke()
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row means the count is never below 1, even when dataList is empty.
        return dataList.size + 1
    }

    /**
     * Only the position just past the data is the extra row, and allLoaded picks which kind it is.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == dataList.size) {
            return if (allLoaded) VIEW_TYPE_ALL_LOADED else VIEW_TYPE_FOOTER
        }
        return VIEW_TYPE_NORMAL
    }

    fun showError(errorMsg: String) {
        // Clearing allLoaded keeps the footer showing the error. The bind caused by this refresh
        // does not load; a later bind of that row calls the load-more listener again as a retry.
        allLoaded = false
        skipNextLoad = true
        footerText = errorMsg
        notifyDataSetChanged()
    }

    /**
     * clear=true replaces the list and clear=false appends to it. Records with an empty packageNo
     * are dropped, so an appended page of 20 may add fewer rows. Resetting skipNextLoad and
     * footerText here discards any error shown earlier.
     */
    fun setData(clear: Boolean, allLoaded: Boolean, list: List<DepartureRecordModel>) {
        this.allLoaded = allLoaded
        skipNextLoad = false
        footerText = defaultFooterText
        if (clear) {
            dataList.clear()
        }
        list.forEach {
            if (!TextUtils.isEmpty(it.packageNo)){
                dataList.add(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Afterwards itemCount is 1 and allLoaded is false, so the next bind of the footer triggers a
     * load.
     */
    fun clearData() {
        allLoaded = false
        skipNextLoad = false
        footerText = defaultFooterText
        dataList.clear()
        notifyDataSetChanged()
    }

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The tag is set in bind, so this cast depends on bind having run for this row
                // before any click.
                val model = it.tag as DepartureRecordModel
                // A waybillCount of zero or below shows a toast instead of navigating.
                if (model.waybillCount > 0) {
                    val url =
                            OperateConstant.getDepartureDetailPage(model.packageNo, model.packageRfid, model.cellNo)
                    WindvaneRouter.launchWebActivity(itemView.context, url)
                } else {
                    XNToast.show("运单数据为空")
                }
            }
        }

        fun bind(model: DepartureRecordModel) {
            itemView.tag = model


            itemView.findViewById<TextView>(R.id.package_no_tv).text = model.packageNo
            // Both branches set visibility because holders are reused, and a row hidden for one
            // record must be shown again for the next.
            if (TextUtils.isEmpty(model.packageRfid)) {
                itemView.findViewById<LinearLayout>(R.id.package_rfid_layout).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.package_rfid_layout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.package_rfid_tv).text = model.packageRfid
            }

            if (TextUtils.isEmpty(model.taskNo)) {
                itemView.findViewById<LinearLayout>(R.id.task_no_layout).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.task_no_layout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.task_no_tv).text = model.taskNo
            }

            // An empty cellNo is shown with a fixed placeholder instead of the value.
            if (TextUtils.isEmpty(model.cellNo)) {
                itemView.findViewById<TextView>(R.id.departure_mouth_no).text =
                        Html.fromHtml("格口号: <font color='#0E254D'>未知</font>")
            } else {
                itemView.findViewById<TextView>(R.id.departure_mouth_no).text =
                        Html.fromHtml("格口号: <font color='#0E254D'>${model.cellNo}</font>")
            }
            itemView.findViewById<TextView>(R.id.departure_waybill_count).text =
                    Html.fromHtml("运单数: <font color='#0E254D'>${model.waybillCount}</font>")

            // This resets the row to visible, since a reused holder may have been hidden by the
            // else branch below.
            itemView.visibility = View.VISIBLE

            // The blue style is applied first, because a reused holder may still carry the gray
            // style of an uploaded status.
            itemView.findViewById<TextView>(R.id.departure_scan_time).setBackgroundResource(R.drawable.mark_right_top_blue_5)
            itemView.findViewById<TextView>(R.id.departure_scan_time).setTextColor(ContextCompat.getColor(itemView.context, R.color.app_action_color))
            // bunchingStatus is checked before sendStatus, and sendStatus only counts when
            // bunchingStatus is neither "1" nor "2". For example, bunching "2" with send "1" shows
            // the bunching upload time in the gray style.
            when {
                "1" == model.bunchingStatus -> { // 集包未上传
                    itemView.findViewById<TextView>(R.id.departure_scan_time).text =
                            "${model.formatBunchingTime()} 集包扫描"
                }

                "2" == model.bunchingStatus -> { // 集包已上传
                    itemView.findViewById<TextView>(R.id.departure_scan_time).setTextColor(ContextCompat.getColor(itemView.context, R.color.text_second_color))
                    itemView.findViewById<TextView>(R.id.departure_scan_time).setBackgroundResource(R.drawable.mark_right_top_gray_5)
                    itemView.findViewById<TextView>(R.id.departure_scan_time).text =
                            "${model.formatUploadTime()} 集包上传"
                }

                "1" == model.sendStatus -> { // 发件未上传
                    itemView.findViewById<TextView>(R.id.departure_scan_time).text =
                            "${model.formatScanTime()} 发件扫描"
                }

                "2" == model.sendStatus -> { // 发件已上传
                    itemView.findViewById<TextView>(R.id.departure_scan_time).setTextColor(ContextCompat.getColor(itemView.context, R.color.text_second_color))
                    itemView.findViewById<TextView>(R.id.departure_scan_time).setBackgroundResource(R.drawable.mark_right_top_gray_5)
                    itemView.findViewById<TextView>(R.id.departure_scan_time).text =
                            "${model.formatSendTime()} 发件上传"
                }

                else ->{
                    // A record that matches no status is hidden but still takes up its adapter
                    // position.
                    itemView.visibility = View.GONE
                }
            }
        }
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(msg: String) {
            // msg is either the default footer text or the last message passed to showError.
            itemView.findViewById<TextView>(R.id.list_footer).text = msg
        }
    }

    /**
     * This holder needs no binding; the inflated layout is shown as is.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
