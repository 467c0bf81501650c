/*
 * Keeps a newest-first list of package rows for a RecyclerView and binds each one to
 * item_sorter_package_out. Rows come from a MouthModel or a DepartureSendModel and are always
 * inserted at position 0. The top row's package number and RFID can be filled in later, and rows
 * are removed by their listId. Each change is followed by the matching notifyItem call. Tapping a
 * row's delete icon hands that row's ids to the delete callback.
 */
package com.jaldedor.android.operate.sorter.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.sorter.model.DepartureSendModel
import com.jaldedor.android.operate.sorter.model.MouthModel

/**
 * 建包 列表适配器
 */
class PackageOutAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index 0 holds the most recently added row, and positions here equal adapter positions.
     */
    private val dataList = ArrayList<ItemData>()
    private var sizeChangedCb: ((Int) -> Unit)? = null
    /**
     * Receives the listId, mouthNo, packageNo and packageRfid of the row whose delete icon was
     * tapped.
     */
    private var deleteItemCb: ((Long, String, String, String) -> Unit)? = null

    private val inflater = LayoutInflater.from(context)

    fun setSizeChangedCb(cb: ((Int) -> Unit)?) {
        sizeChangedCb = cb
    }

    fun setDeleteItemCb(cb: (taskId: Long, mouthNo: String, packageNo: String, rfId: String) -> Unit) {
        deleteItemCb = cb
    }

    /**
     * 根据id删除，返回口袋号
     */
    fun removeItem(listId: Long): String? {
        // Scans from the top and stops at the first row with this listId. If no row matches,
        // nothing changes, no callback fires and an empty string is returned rather than null.
        for (i in 0 until dataList.size) {
            if (listId == dataList[i].listId) {
                val mouthNo = dataList[i].mouthNo
                dataList.removeAt(i)
                notifyItemRemoved(i)
                sizeChangedCb?.invoke(dataList.size)
                return mouthNo
            }
        }
        return ""
    }

    fun addMouth(model: MouthModel) {
        val itemData = ItemData(
            mouthNo = model.mouthNo,
            totalCount = model.waybillCount
        )
        // New rows go on top, which shifts existing rows down by one. notifyItemInserted(0)
        // reports that shift without a full rebind.
        dataList.add(0, itemData)
        notifyItemInserted(0)
        sizeChangedCb?.invoke(dataList.size)
    }

    fun addDeparture(model: DepartureSendModel) {
        // An empty or null cellNo is shown as 未知 instead of a blank mouth number.
        val mouthNo = if (TextUtils.isEmpty(model.cellNo)) "未知" else model.cellNo
        val itemData = ItemData(
            mouthNo = mouthNo,
            totalCount = model.waybillCount.toInt()
        )
        // When the model has no RFID, packageRfid keeps its empty default, so bind hides the RFID
        // line.
        if (model.packageRfid != null) {
            itemData.packageRfid = model.packageRfid
        }
        // A non-empty taskNo marks the row as a build task. bind then shows the task number and
        // hides the delete icon.
        itemData.packageNo = model.packageNo
        itemData.taskNo = model.taskNo
        dataList.add(0, itemData)
        notifyItemInserted(0)
    }

    fun updateFirstItem(mouthNo: String, packageNo: String, packageRfid: String) {
        if (dataList.size > 0) {
            val item = dataList[0]
            // Only the top row is checked, and only when its mouth number matches. For example,
            // after addMouth with mouthNo "A12", a call with "A12" fills it in, while a call with
            // "A13" does nothing.
            if (TextUtils.equals(mouthNo, item.mouthNo)) {
                item.packageNo = packageNo
                item.packageRfid = packageRfid
                notifyItemChanged(0)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates InnerViewHolder.
        bindHolder(holder as InnerViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
        // The view is not attached here because RecyclerView adds it to the parent itself. The
        // parent is still passed so its layout params apply.
        val v = inflater.inflate(
            R.layout.item_sorter_package_out,
            parent,
            false
        )
        return InnerViewHolder(v)
    }

    fun bindHolder(holder: InnerViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class InnerViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        init {
            // 点击删除 建包任务
            v.findViewById<ImageView>(R.id.package_delete_iv).setOnClickListener {
                // The listener is set once per holder and reads the row from the view tag. bind
                // refreshes that tag on every rebind, so a recycled holder reports its current
                // row.
                val data = v.tag as ItemData
                deleteItemCb?.invoke(data.listId, data.mouthNo, data.packageNo, data.packageRfid)
            }
        }

        fun bind(data: ItemData) {
            itemView.tag = data
            itemView.findViewById<TextView>(R.id.mouth_no_tv).text = data.mouthNo
            itemView.findViewById<TextView>(R.id.package_size_tv).text = "${data.totalCount}"

            // Every section sets visibility in both branches because holders are reused and would
            // otherwise keep the previous row's state.
            if (TextUtils.isEmpty(data.packageRfid)) {
                itemView.findViewById<LinearLayout>(R.id.package_rfid_layout).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.package_rfid_tv).text = data.packageRfid
                itemView.findViewById<LinearLayout>(R.id.package_rfid_layout).visibility = View.VISIBLE
            }

            if (TextUtils.isEmpty(data.packageNo)) {
                itemView.findViewById<LinearLayout>(R.id.package_info_layout).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.package_no_tv).text = data.packageNo
                itemView.findViewById<LinearLayout>(R.id.package_info_layout).visibility = View.VISIBLE
            }

            //建包任务显示任务编号
            if (TextUtils.isEmpty(data.taskNo).not()) {
                itemView.findViewById<LinearLayout>(R.id.package_task_layout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.package_task_tv).text = data.taskNo
                //隐藏删除任务按钮
                itemView.findViewById<ImageView>(R.id.package_delete_iv).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.package_task_layout).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.package_delete_iv).visibility = View.VISIBLE
            }
        }

    }

    /**
     * listId defaults to the creation time in milliseconds and is the key that removeItem matches.
     */
    data class ItemData(
        val mouthNo: String,
        val totalCount: Int,
        val listId: Long = System.currentTimeMillis(),
        var packageNo: String = "",
        var packageRfid: String = "",
        var taskNo: String = ""
    )
}
