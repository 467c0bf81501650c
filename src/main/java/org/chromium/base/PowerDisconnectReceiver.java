/*
 * Marks PowerMonitor as on battery when the received action is power-disconnected, and as not on
 * battery for any other action.
 */
package org.chromium.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PowerDisconnectReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PowerMonitor.setOnBattery(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED));
    }
}
