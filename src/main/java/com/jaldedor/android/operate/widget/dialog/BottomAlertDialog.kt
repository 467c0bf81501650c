/*
 * Builds a bottom sheet alert with a title, a message, and cancel and confirm buttons, inflated
 * from a layout in createContentView. bindViews caches those views and wires the buttons. The
 * chainable text setters only take effect after that has run, because before then the view fields
 * are null and the safe calls skip them. The listener setters just store lambdas that the handlers
 * read when they fire, so they may be set at any time before a tap.
 */
package com.jaldedor.android.operate.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaldedor.android.operate.R
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog

class BottomAlertDialog(context: Context, theme: Int = 0) : XNBottomSheetDialog(context, theme) {

    private var title: TextView? = null
    private var message: TextView? = null

    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    private var confirmListener: (() -> (Unit))? = null
    private var cancelListener: (() -> (Unit))? = null
    private var dismissListener: (() -> (Unit))? = null

    /**
     * Forces the sheet to wrap its content height; when params is null it is passed on unchanged.
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        super.setContentView(view, params)
    }

    override fun getContentHeight(): Int {
        return 0
    }

    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_error_bottom, null)
        bindViews(view)
        return view
    }

    /**
     * Each button runs its own listener first and then dismisses. The dismiss listener set below
     * fires on every dismissal, so a tap runs the button's listener followed by the dismiss
     * listener.
     */
    private fun bindViews(view: View) {
        title = view.findViewById(R.id.dialog_bottom_title)
        message = view.findViewById(R.id.dialog_bottom_message)

        cancelButton = view.findViewById(R.id.dialog_bottom_cancel_btn)
        confirmButton = view.findViewById(R.id.dialog_bottom_confirm_btn)

        cancelButton?.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        confirmButton?.setOnClickListener {
            confirmListener?.invoke()
            dismiss()
        }
        setOnDismissListener {
            dismissListener?.invoke()
        }
    }

    //setter function

    fun setTitle(title: String): BottomAlertDialog {
        this.title?.text = title
        return this
    }

    fun setMessage(message: String?): BottomAlertDialog {
        this.message?.text = message
        return this
    }

    fun setCancelText(text: String): BottomAlertDialog {
        this.cancelButton?.text = text
        return this
    }

    fun setConfirmText(text: String): BottomAlertDialog {
        this.confirmButton?.text = text
        return this
    }

    fun setConfirmListener(listener: () -> Unit): BottomAlertDialog {
        this.confirmListener = listener
        return this
    }

    fun setCancelListener(listener: () -> Unit): BottomAlertDialog {
        this.cancelListener = listener
        return this
    }

    fun setDismissListener(listener: () -> Unit): BottomAlertDialog {
        this.dismissListener = listener
        return this
    }

    /**
     * Passing false leaves the current visibility as it is; it never makes a hidden button visible
     * again.
     */
    fun hideCancelButton(hide: Boolean): BottomAlertDialog {
        if (hide) {
            cancelButton?.visibility = View.GONE
        }
        return this
    }

}
