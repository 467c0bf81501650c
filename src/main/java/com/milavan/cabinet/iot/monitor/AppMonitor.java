/*
 * Stores a front-guard on/off flag in a DataKeeper store and schedules delayed wake-ups of the app
 * itself. The instance is created eagerly, and init must run before the flag methods because
 * mDataKeeper stays null until then.
 */
package com.milavan.cabinet.iot.monitor;

import android.content.Context;

import com.milavan.cabinet.iot.ScheduleManager;
import com.milavan.cabinet.iot.common.storage.DataKeeper;
import com.milavan.cabinet.iot.common.utils.AppUtils;

public class AppMonitor {

    private static final String TAG = AppMonitor.class.getSimpleName();
    private DataKeeper mDataKeeper;

    private AppMonitor() {
    }

    public static AppMonitor getInstance() {
        return AppMonitor.instance;
    }

    public static AppMonitor instance = new AppMonitor();

    public void init(Context context) {
        // Repeat calls keep the first store, so contexts passed later are ignored.
        if (mDataKeeper == null) {
            mDataKeeper = new DataKeeper(context, "key_iot_app_sp_data");
        }
    }


    public void setFrontGuard(boolean flag) {
        mDataKeeper.put("key_app_force_wake_up", flag);
    }

    //防护默认开启
    public boolean getFrontGuardStatus() {
        return mDataKeeper.get("key_app_force_wake_up", true);
    }



    public void wakeupAppTask(final Context context, long delay) {
        // The task wakes the package of the given context, that is this app, after delay
        // milliseconds on the ScheduleManager.
        ScheduleManager.getInstance().postTaskDelay(new Runnable() {
            @Override
            public void run() {
                AppUtils.wakeupApp(context,context.getPackageName());
            }
        }, delay);

    }


}
