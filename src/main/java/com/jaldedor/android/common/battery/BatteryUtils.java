package com.jaldedor.android.common.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 手机电量: 当前剩余电量(微安时)与电池额定容量(毫安时)
 */
public class BatteryUtils {

    /**
     * @return 剩余电量(µAh), 取不到时按电量百分比和容量折算, 再取不到为 0
     */
    public static long getPhoneBattery(Context context) {
        if (context == null) {
            return 0;
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (manager != null) {
            long charge = manager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            if (charge > 0 && charge != Long.MIN_VALUE) {
                return charge;
            }
        }
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return 0;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        double capacity = getBatteryCapacity(context);
        if (level < 0 || scale <= 0 || capacity <= 0) {
            return 0;
        }
        return (long) (capacity * 1000 * level / scale);
    }

    /**
     * @return 电池额定容量(mAh), 取不到时为 0
     */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
            Object instance = profile.getConstructor(Context.class).newInstance(context);
            Object value = profile.getMethod("getBatteryCapacity").invoke(instance);
            return value instanceof Double ? (Double) value : 0;
        } catch (Throwable e) {
            return 0;
        }
    }
}
