/*
 * Shows a list of SelectorData rows in a bottom sheet half the screen tall and reports the payload
 * of the row the user taps. createContentView inflates the layout and keeps the title and list
 * views, and onCreate then attaches an adapter. The adapter reads selectedPosition only in
 * onCreate, so setSelectedPosition must be called before the dialog is created to change which row
 * is highlighted. Tapping a row closes the dialog and then passes that row's data to the listener,
 * if one is set.
 */
package com.jaldedor.android.operate.widget.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.common.widget.DividerDecoration
import com.jaldedor.android.operate.R
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog

class BottomSelectorDialog(context: Context, private val dataList: List<SelectorData>) : XNBottomSheetDialog(context) {

    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var listener: ((Any) -> Unit)? = null
    /**
     * -1 means no row is highlighted. The value is copied into the adapter only in onCreate, so
     * changing it later leaves the shown list as it is.
     */
    private var selectedPosition = -1

    override fun getContentHeight(): Int {
        // Integer division, so a 1920 px screen gives a 960 px sheet.
        return XNSizeUtil.getScreenHeight() / 2
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // titleView stays null until createContentView runs. Before that, only the super call
        // receives the title.
        titleView?.text = title
    }

    override fun createContentView(context: Context): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_selector, null)
        titleView = contentView.findViewById(R.id.selector_top_title)
        contentView.findViewById<ImageView>(R.id.selector_dismiss_btn).setOnClickListener { dismiss() }
        recyclerView = contentView.findViewById(R.id.selector_recycler_view)
        // findViewById can return null when the layout lacks the id, so the !! throws here in that
        // case.
        recyclerView!!.addItemDecoration(DividerDecoration(context))
        val layoutMgr = LinearLayoutManager(context)
        recyclerView!!.layoutManager = layoutMgr
        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = InnerAdapter(context, dataList)
        adapter.setSelectedPosition(selectedPosition)
        // The safe call means no adapter is attached if createContentView has not run yet.
        recyclerView?.adapter = adapter
    }

    fun setListener(listener: (Any) -> Unit) {
        this.listener = listener
    }

    data class SelectorData(val title: String, val subTitle: String, val data: Any)

    inner class InnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            view.setOnClickListener {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                this@BottomSelectorDialog.dismiss()
                // The tag is read at click time, so it holds the payload of whichever item was
                // last bound to this recycled holder.
                listener?.invoke(itemView.tag)
            }
        }

        fun bind(data: SelectorData) {
            // the item's payload travels in the view tag and is handed to the listener on click
            itemView.tag = data.data
            itemView.findViewById<TextView>(R.id.selector_main_title).text = data.title
            itemView.findViewById<TextView>(R.id.selector_sub_title).text = data.subTitle
        }

        fun setHighlighted(highlighted: Boolean) {
            val color = if (highlighted) {
                ContextCompat.getColor(this@BottomSelectorDialog.context, R.color.app_action_color)
            } else {
                ContextCompat.getColor(this@BottomSelectorDialog.context, R.color.text_main_color)
            }
            itemView.findViewById<TextView>(R.id.selector_main_title).setTextColor(color)
        }

    }

    inner class InnerAdapter(context: Context, private val items: List<SelectorData>) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        /**
         * This is kept apart from the dialog's own field and is set only through
         * setSelectedPosition.
         */
        private var selectedPosition = -1

        fun createItemViewHolder(group: ViewGroup, i: Int): InnerViewHolder {
            val itemView = inflater.inflate(R.layout.item_selector_dialog, group, false)
            return InnerViewHolder(itemView)
        }

        fun bindItemViewHolder(holder: InnerViewHolder, i: Int) {
            holder.bind(items[i])
            // Each bind sets the colour both ways, so a recycled holder never keeps an old
            // highlight.
            holder.setHighlighted(selectedPosition == i)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItemViewHolder(holder as InnerViewHolder, position)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // viewType is passed through but ignored, because every row uses the same layout.
            return createItemViewHolder(parent, viewType)
        }

        fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
            // Negative values only store the position. For example, passing 2 redraws row 2, while
            // passing -1 redraws nothing.
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition)
            }
        }
    }
}
