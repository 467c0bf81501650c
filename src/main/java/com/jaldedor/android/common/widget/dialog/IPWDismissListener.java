/*
 * One listener type usable both as a PopupWindow dismiss callback and as an IDialogListener.
 */
package com.jaldedor.android.common.widget.dialog;

import android.widget.PopupWindow;

import com.jaldedor.android.smart.base.widget.IDialogListener;

public interface IPWDismissListener extends PopupWindow.OnDismissListener, IDialogListener {

}
