/*
 * IWindvaneService implementation registered with ARouter at /windvane/wvService. It hands
 * web-view warm-up to WebViewPool and builds WVCustomDialogFragment instances. Each method first
 * defers to $ipChange when that field is set.
 */
package com.jaldedor.android.windvane;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.service.IWindvaneService;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;
import com.jaldedor.android.windvane.ui.dialog.WVCustomDialogFragment;
import com.jaldedor.android.windvane.utils.WebViewPool;

@Route(path = "/windvane/wvService")
public class WvServiceImpl implements IWindvaneService {
    public static transient volatile IpChange $ipChange;

    @Override
    public void initWebView(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("76d780d8", new Object[]{this, context});
        } else {
            // Passes the context to schedulePrefill on the shared WebViewPool instance; nothing is
            // returned to the caller.
            WebViewPool.getInstance().schedulePrefill(context);
        }

    }

    /**
     * Has no body of its own: unless $ipChange is set, the call returns without effect.
     */
    @Override
    public void initMiniExtensions() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8ee7d002", new Object[]{this});
        }

    }

    @Override
    public XNDialogFragment createWvCustomDialog(String url, IDialogListener listener) {
        IpChange change = $ipChange;
        // Sets the listener before the URL through the fragment's chained setters and returns the
        // result typed as XNDialogFragment.
        return (XNDialogFragment)(change != null && change instanceof IpChange ? (XNDialogFragment)change.ipc$dispatch("1062b3a3", new Object[]{this, url, listener}) : (new WVCustomDialogFragment()).setListener(listener).setUrl(url));
    }

}
