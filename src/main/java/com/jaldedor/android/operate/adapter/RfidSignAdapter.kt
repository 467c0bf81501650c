/*
 * Holds RFID asset rows for signing, newest first. addAsset inserts at the top and removeAsset
 * drops a row by equality. Each change reports the row count and the summed asset count through
 * the changed callback. Every holder stores its bound AssetModel in the item view's tag, so its
 * delete button can pass that model to the delete callback. The adapter does not remove the row
 * itself on delete; the callback owner must call removeAsset. Both callbacks are optional and are
 * skipped when unset.
 */
package com.jaldedor.android.operate.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.data.model.AssetModel

class RfidSignAdapter(context: Context) : RecyclerView.Adapter<ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Backing list in display order; index 0 is the most recently added asset.
     */
    private val dataList = ArrayList<AssetModel>()

    private var deleteCb: ((AssetModel) -> Unit)? = null
    private var changedCb: ((Int, Int) -> Unit)? = null

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        bindSignViewHolder(viewHolder as SignViewHolder, position)
    }

    /**
     * The view type is ignored; every row uses the item_rfid_sign layout.
     */
    override fun onCreateViewHolder(shell: ViewGroup, i: Int): ViewHolder {
        return createSignViewHolder(shell, i)
    }

    fun setDeleteCallback(deleteCb: ((AssetModel) -> Unit)) {
        this.deleteCb = deleteCb
    }

    fun setChangedCallback(changedCb: ((Int, Int) -> Unit)) {
        this.changedCb = changedCb
    }

    fun createSignViewHolder(shell: ViewGroup?, i: Int): SignViewHolder {
        return SignViewHolder(inflater.inflate(R.layout.item_rfid_sign, shell, false))
    }

    fun bindSignViewHolder(holder: SignViewHolder, i: Int) {
        holder.bind(i)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun addAsset(assetModel: AssetModel) {
        // Example: with [A, B], adding C gives [C, A, B], and only position 0 is announced as
        // inserted.
        dataList.add(0, assetModel)
        notifyItemInserted(0)
        notifyCountChanged()
    }

    fun removeAsset(assetModel: AssetModel) {
        // indexOf uses AssetModel equality, so the first matching entry is removed. An unknown
        // asset leaves the list unchanged, but the totals are still reported.
        val index = dataList.indexOf(assetModel)
        if (index >= 0) {
            dataList.removeAt(index)
            notifyItemRemoved(index)
        }
        notifyCountChanged()
    }

    private fun notifyCountChanged() {
        // Example: assets with counts 3 and 5 give invoke(2, 8), meaning two rows and eight items
        // in total.
        var count = 0
        dataList.forEach {
            count += it.assetsCount
        }
        changedCb?.invoke(dataList.size, count)
    }

    inner class SignViewHolder constructor(itemView: View) : ViewHolder(itemView) {

        private val pkgNoTv: TextView = itemView.findViewById(R.id.rfid_package_no)
        private val pkgSizeTv: TextView = itemView.findViewById(R.id.rfid_pkg_size)


        /**
         * The listener is attached once per holder and reads the tag at click time, so it reports
         * the asset most recently bound to this row.
         */
        init {
            val delete = itemView.findViewById<ImageView>(R.id.rfid_delete_btn)
            delete.setOnClickListener {
                val itemData = itemView.tag as AssetModel
                deleteCb?.invoke(itemData)
            }
        }

        fun bind(position: Int) {
            val itemData = dataList[position]
            // The delete listener reads this tag, so it must be set on every bind for recycled
            // rows to report the right asset.
            itemView.tag = itemData
            pkgNoTv.text = itemData.assetsNo
            pkgSizeTv.text = itemData.assetsCount.toString()
        }
    }
}
