/*
 * Keeps an in-memory list of waybills for a RecyclerView, newest first, and shows each row's
 * waybill number and a carrier logo. Callers add items with addItem and take them out with
 * removeItem, and both report the new size to the count listener. Tapping a row's logo image
 * passes its listId and model to the delete callback, which must call removeItem itself for the
 * row to disappear.
 */
package com.jaldedor.android.operate.sorter.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaldedor.android.common.util.ViewUtils
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.sorter.model.PackageWaybillModel

class PackagePruneAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val dataList = ArrayList<ItemData>()
    private val inflater = LayoutInflater.from(context)

    private var countListener: ((Int) -> Unit)? = null
    /**
     * Only notified by taps; the adapter never drops the item on its own.
     */
    private var deleteItemCb: ((Long, PackageWaybillModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createInnerViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindInnerViewHolder(holder as InnerViewHolder, position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setCountListener(listener: ((Int) -> Unit)?) {
        countListener = listener
    }

    fun setDeleteItemCb(cb: (Long, PackageWaybillModel) -> Unit) {
        this.deleteItemCb = cb
    }

    fun addItem(waybill: PackageWaybillModel) {
        val itemData = ItemData(waybill)
        // Inserting at index 0 keeps the newest waybill on top and shifts every earlier row down
        // by one.
        dataList.add(0, itemData)
        notifyItemInserted(0)
        countListener?.invoke(dataList.size)
    }

    fun removeItem(listId: Long) {
        // Stops at the first matching listId; with no match nothing changes, yet the listener
        // still gets the unchanged size.
        for (i in 0 until dataList.size) {
            if (listId == dataList[i].listId) {
                dataList.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
        countListener?.invoke(dataList.size)
    }

    fun createInnerViewHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
        val v = inflater.inflate(R.layout.item_sorter_package_prune, parent, false)
        return InnerViewHolder(v)
    }

    fun bindInnerViewHolder(viewHolder: InnerViewHolder, position: Int) {
        viewHolder.bindData(dataList[position])
    }

    inner class InnerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            // Set once per holder; the click reads itemView.tag, so it acts on whichever item
            // bindData attached last.
            itemView.findViewById<ImageView>(R.id.item_waybill_cp_image).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val model = (itemView.tag as ItemData)
                    deleteItemCb?.invoke(model.listId, model.waybillModel)
                }
            })
        }

        fun bindData(itemData: ItemData) {
            itemView.tag = itemData
            val waybillModel = itemData.waybillModel
            val cpCode = waybillModel.cpCode
            // 单号
            itemView.findViewById<TextView>(R.id.item_waybill_no).run {
                text = waybillModel.waybillNo
            }
            // 物流公司图标
            itemView.findViewById<ImageView>(R.id.item_waybill_cp_image).run {
                ViewUtils.setCustomerLogo(this, cpCode)
            }
        }
    }

    /**
     * listId defaults to the creation time in milliseconds, so two items made in the same
     * millisecond share an id, and removeItem takes out the newer one because it sits first.
     */
    data class ItemData(
        val waybillModel: PackageWaybillModel,
        val listId: Long = System.currentTimeMillis()
    )
}
