/*
 * Reports battery state to the tracing pipeline along two paths that init starts. One is a
 * PowerConnectionReceiver that reports each battery or power broadcast. The other is a
 * BatteryHandler on the main looper that, once a minute, re-registers an empty receiver to read
 * the sticky battery intent and reports it. Both paths end in report2MB, which turns intent extras
 * into an MBBatteryLogFeature through the static helpers and sends it with MBTrace. mHandler is
 * the shared state: uninit clears it so a tick already running stops scheduling the next one, and
 * uninit expects init to have run first.
 */
package com.milavan.android.mblib.biz.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.biz.trace.MBTrace;
import com.milavan.android.mblib.model.feature.MBBatteryLogFeature;
import com.milavan.android.mblib.model.put.MBPutInfoModel;

public class MBBattery {
    private static MBBattery sInstance;

    /**
     * Polling period in milliseconds: 60 * 1000 = 60000, so one tick per minute after the first.
     */
    private final static long REFRESH_BATTERY_DURATION = 60 * 1000;

    private PowerConnectionReceiver mPowerConnectionReceiver = new PowerConnectionReceiver();
    private Handler mHandler;

    /**
     * Lets the static BatteryHandler hand each fetched intent back to code that can reach mHandler
     * for rescheduling.
     */
    private interface OnBatteryListener{
        public void onBattery(Intent intent);
    }

    private MBBattery(){
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized MBBattery instance(){
        if(sInstance == null){
            sInstance = new MBBattery();
        }
        return sInstance;
    }

    public void init(Context context){
        IntentFilter iF = new IntentFilter();
        iF.addAction(Intent.ACTION_BATTERY_CHANGED);
        iF.addAction(Intent.ACTION_POWER_CONNECTED);
        iF.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered on the caller's context, so uninit must be given that same context to
        // unregister it.
        context.registerReceiver(mPowerConnectionReceiver, iF);

        mHandler = new BatteryHandler(context.getMainLooper(), new OnBatteryListener() {
            @Override
            public void onBattery(Intent intent) {
                // report2MB catches its own exceptions, so the next tick below is still posted
                // when reporting fails.
                report2MB(intent);
                // Null once uninit has run, so a tick in progress at that moment does not restart
                // the chain.
                if(mHandler != null){
                    mHandler.sendEmptyMessageDelayed(0, REFRESH_BATTERY_DURATION);
                }
            }
        });
        // The first tick runs at once; later ones are posted only from the listener, so one tick
        // message is pending at a time.
        mHandler.sendEmptyMessage(0);
    }

    public void uninit(Context context){
        context.unregisterReceiver(mPowerConnectionReceiver);
        // Drops any pending tick; a null token matches every message and callback.
        mHandler.removeCallbacksAndMessages(null);
        Context clientContext = MBClient.instance().getContext();
        if(null != clientContext){
            try{
                // Nothing is registered if no tick has run yet, and then this throws.
                clientContext.unregisterReceiver(((BatteryHandler) mHandler).mBroadcastReceiver);
            }catch (Exception e){
            }
        }
        mHandler = null;
    }


    /**
     * Static nested class, so it holds no reference to MBBattery itself; only the listener does.
     */
    private static class BatteryHandler extends Handler{
        private OnBatteryListener mOnBatteryListener;
        private BroadcastReceiver mBroadcastReceiver;
        public BatteryHandler(Looper looper, OnBatteryListener listener){
            super(looper);
            mOnBatteryListener = listener;
            // Does nothing on receive; it exists to be registered on each tick and unregistered in
            // uninit.
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
        }

        @Override
        public void handleMessage(Message msg) {
            // An exception escaping a tick is swallowed here, and because the next tick is posted
            // only by the listener, polling then stops.
            try{
                safeHandleMessage(msg);
            }catch (Exception e){
            }

        }


        public void safeHandleMessage(Message msg) {
            if(null != mOnBatteryListener){
                Context context = MBClient.instance().getContext();
                // With no client context the listener is not called, so no further tick is
                // scheduled.
                if(null != context){
                    try{
                        // Undoes the previous tick's registration so only one stays active; the
                        // first tick has none, and the resulting exception is ignored.
                        context.unregisterReceiver(mBroadcastReceiver);
                    }catch (Exception e){
                    }

                    IntentFilter iF = new IntentFilter();
                    iF.addAction(Intent.ACTION_BATTERY_CHANGED);
                    iF.addAction(Intent.ACTION_POWER_CONNECTED);
                    iF.addAction(Intent.ACTION_POWER_DISCONNECTED);

                    // Registering returns the current sticky battery intent
                    Intent intent = context.registerReceiver(mBroadcastReceiver, iF);
                    mOnBatteryListener.onBattery(intent);
                }
            }
        }
    }


    /**
     * Maps EXTRA_STATUS to a label; a missing extra reads as 0, and any unmatched code gives an
     * empty string.
     */
    public static String battaryStatus(Intent intent){
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        String strStatus = "";
        switch (status){
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                strStatus = "unknown";
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                strStatus = "charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                strStatus = "discharging";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                strStatus = "not_charging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                strStatus = "full";
                break;
        }

        return strStatus;
    }
    /**
     * Raw level, to be read against batteryScale; for example, level 45 with scale 100 is 45
     * percent. Both read 0 when absent.
     */
    public static int batteryLevel(Intent intent){
        return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }
    public static int batteryScale(Intent intent){
        return intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
    }
    /**
     * Same pattern as battaryStatus: a missing or unmatched health code gives an empty string.
     */
    public static String batteryHealth(Intent intent){
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        String strHealth = "";
        switch (health){
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                strHealth = "unknown";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                strHealth = "good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                strHealth = "overheat";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                strHealth = "dead";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                strHealth = "over_voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                strHealth = "unspecified";
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                strHealth = "cold";
                break;
        }

        return strHealth;
    }
    /**
     * A value of 0, which Android uses for running on battery and which is also the default when
     * the extra is absent, matches no case and returns an empty string.
     */
    public static String batteryPlugged(Intent intent){
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

        String strPlug = "";
        switch (plugged){
            case BatteryManager.BATTERY_PLUGGED_AC:
                strPlug = "ac";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                strPlug = "usb";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                strPlug = "wireless";
                break;
        }

        return strPlug;
    }
    /**
     * Passed through unconverted; 0 when the extra is absent.
     */
    public static int batteryTemperature(Intent intent){
        return intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }
    public static int batteryVoltage(Intent intent){
        return intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
    }

    /**
     * Called from both the polling tick and PowerConnectionReceiver; every exception, including
     * one from a null intent, is caught and printed so neither caller is interrupted.
     */
    public static void report2MB(Intent intent){
        try{
            MBBatteryLogFeature feature = new MBBatteryLogFeature();
            feature.setStatus(MBBattery.battaryStatus(intent));
            feature.setPlugged(MBBattery.batteryPlugged(intent));
            feature.setHealth(MBBattery.batteryHealth(intent));
            feature.setLevel(MBBattery.batteryLevel(intent));
            feature.setScale(MBBattery.batteryScale(intent));
            feature.setTemperature(MBBattery.batteryTemperature(intent));
            feature.setVoltage(MBBattery.batteryVoltage(intent));

            MBTrace.sendEvent(new MBPutInfoModel.BatteryPutBuilder()
                    .setFeature(feature)
                    .create());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
