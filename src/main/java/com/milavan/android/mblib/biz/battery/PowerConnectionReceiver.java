/*
 * Reports battery state on each broadcast it is registered for. Power connect and disconnect
 * intents lack EXTRA_LEVEL, so in that case it reads the sticky battery-changed intent instead,
 * and it skips the report if none is returned.
 */
package com.milavan.android.mblib.biz.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PowerConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent battery = intent.hasExtra(BatteryManager.EXTRA_LEVEL) ? intent
                : context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            MBBattery.report2MB(battery);
        }
    }
}
