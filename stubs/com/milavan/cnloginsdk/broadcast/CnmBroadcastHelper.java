/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;

public class CnmBroadcastHelper {

    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (CnmNotificationEnum e : CnmNotificationEnum.values()) {
            filter.addAction(e.getName());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void sendBroadcast(Context context, CnmNotificationEnum notification) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(notification.getName()));
    }
}
