/*
 * Presents asset types as a bottom-sheet list. createContentView inflates the sheet and keeps its
 * list container. setAssetTypes then adds one text row per AssetType to that container. Tapping a
 * row hands its AssetType to the caller's listener and closes the sheet.
 */
package com.jaldedor.android.operate.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.model.AssetType
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog

class SelectDeviceTypeDialog(
        context: Context,
        theme: Int = 0
) : XNBottomSheetDialog(context, theme) {

    private var listContainer: LinearLayout? = null
    private var listener: SelectListener? = null

    /**
     * Forces wrap-content height so the sheet fits its rows rather than a given height.
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        super.setContentView(view, params)
    }

    override fun getContentHeight(): Int = 0

    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_device_type, null)

        view.findViewById<ImageView>(R.id.device_type_back).setOnClickListener { dismiss() }

        listContainer = view.findViewById(R.id.device_type_list_container)

        return view
    }

    /**
     * Rows are appended, so a second call adds duplicates; before createContentView runs,
     * listContainer is null and no row is added.
     */
    fun setAssetTypes(assetList: List<AssetType>, listener: SelectListener) {
        val layoutInflater = LayoutInflater.from(context)
        assetList.forEach {

            val itemView = layoutInflater.inflate(R.layout.item_device_type, null) as TextView
            itemView.text = it.assetsTypeName
            // The row stores its AssetType as the view tag, and the click handler reads it back
            // from the clicked view.
            itemView.tag = it
            itemView.setOnClickListener {
                val assetType = it.tag as AssetType
                listener.onAssetTypeSelected(assetType)
                dismiss()
            }
            listContainer?.addView(itemView)

        }

    }


    interface SelectListener {
        fun onAssetTypeSelected(assetType: AssetType)
    }

}
