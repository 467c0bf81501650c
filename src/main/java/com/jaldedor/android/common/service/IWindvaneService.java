/*
 * Sets up the WebView from a Context, sets up mini extensions, and builds a custom dialog fragment
 * for a url that reports to an IDialogListener.
 */
package com.jaldedor.android.common.service;

import android.content.Context;

import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

/**
 * 功能描述：WindVane subService
 *
 */
public interface IWindvaneService extends IXNService {

    void initWebView(Context context);

    void initMiniExtensions();

    XNDialogFragment createWvCustomDialog(String url, IDialogListener listener);

}
