package com.milavan.android.mblib.biz.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every battery-changed and power broadcast, so reports can come far more often than once
 * a minute.
 */
public class PowerConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MBBattery.report2MB(intent);
    }
}
