/*
 * Reacts to connectivity broadcasts by notifying MainActivityLifecycleManager and then reporting
 * the active network type to XnEnv as a text label.
 */
package com.jaldedor.android.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.util.XnEnv;
import com.jaldedor.android.router.lifecycle.MainActivityLifecycleManager;

public class NetWorkBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The lifecycle manager hears about every connectivity broadcast. The type is reported
        // only when an active network exists and is available, so losing the connection sends no
        // label.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            MainActivityLifecycleManager.onNetworkStateChanged();
            ConnectivityManager connMgr = (ConnectivityManager) ContextUtil.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                onNetworkTypeChanged(activeNetInfo.getType());
            }
        }
    }

    /**
     * Any type other than Wi-Fi or mobile, for example TYPE_ETHERNET, is reported as "NONE".
     */
    public void onNetworkTypeChanged(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                XnEnv.getInstance().onNetWordChanged("WIFI");
                break;
            case ConnectivityManager.TYPE_MOBILE:
                XnEnv.getInstance().onNetWordChanged("MOBILE");
                break;
            default:
                XnEnv.getInstance().onNetWordChanged("NONE");
                break;
        }
    }
}
