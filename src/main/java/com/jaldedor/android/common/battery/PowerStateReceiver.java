/*
 * Stops the shared BatteryController from recording and reporting when a power-connected broadcast
 * arrives.
 */
package com.jaldedor.android.common.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class PowerStateReceiver extends BroadcastReceiver {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onReceive(Context context, Intent intent) {
        IpChange $ipChange = PowerStateReceiver.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
            return;
        }

        // The combined test passes only for ACTION_POWER_CONNECTED; a disconnect or any other
        // action leaves the controller running.
        if (!intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)
                && intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            BatteryController.getBatteryController().disable();
        }
    }

    /**
     * Always throws InstantReloadException with a message naming the requested method and its hash
     * code.
     */
    public static Object ipc$super(PowerStateReceiver receiver, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/battery/PowerStateReceiver"));
    }
}
