/*
 * Detects a phone shake from accelerometer readings and calls the listener at most once per
 * five-second window. On each reported shake it also hands the top activity to onBaseActivityTop
 * when that activity is a BaseActivity. start() registers the sensor listener and hooks foreground
 * and background callbacks that re-register and unregister it, with started tracking whether the
 * listener is registered. pause() and resume() stop and restart sensing explicitly, and the paused
 * flag keeps the foreground callback from re-registering while paused.
 */
package com.jaldedor.android.common.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ForegroundCallbacks;

/**
 * 晃动监听器
 */
public class ShakeWatcher implements SensorEventListener {

    private static final String LOG_TAG = "ShakeWatcher";


    /**
     * Compared with the sum of absolute axis accelerations in m/s², which includes gravity: a
     * phone at rest gives about 0 + 0 + 9.8 = 9.8, below it, while 20, 10 and 9.8 sum to 39.8 and
     * count as a shake.
     */
    private static final int SHAKE_THRESHOLD = 35;

    private static final long SHAKE_INTERVAL_MS = 5000L; // 5秒内只回调一次

    private SensorManager sensorManager;

    private Sensor accelerometer;

    /**
     * Time of the last reported shake in milliseconds; starting at 0 lets the first qualifying
     * reading pass the interval check.
     */
    private long lastShakeTime = 0;

    private ShakeListener listener;

    /**
     * True while this object is registered with the sensor manager; it is also the guard that
     * makes a repeated start() return early.
     */
    private boolean started = false;

    private boolean paused;

    public interface ShakeListener {

        void onShake();
    }

    public ShakeWatcher(ShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        // Set before registering, so the guard holds even when no sensor manager exists.
        started = true;
        sensorManager = (SensorManager) ContextUtil.getContext().getSystemService(Context.SENSOR_SERVICE); // 获取传感器管理服务
        if (sensorManager != null) {
            // May be null on a device without an accelerometer.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 加速度传感器
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            XNLog.e(LOG_TAG, "当前手机没有传感器");
        }
        // These callbacks unregister the sensor when the app goes to the background and register
        // it again on return, so sensing stops in the background without the caller's help.
        ForegroundCallbacks.init().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                XNLog.d("回到前台 " + started);
                // 暂停、已开始或没有传感器管理器时不执行
                if (paused || started || sensorManager == null) {
                    return;
                }
                started = true;
                sensorManager.registerListener(ShakeWatcher.this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }

            @Override
            public void onBecameBackground() {
                XNLog.d("退到后台 " + started);
                // 暂停、没开始或没有传感器管理器时不执行
                if (paused || !started || sensorManager == null) {
                    return;
                }
                started = false;
                sensorManager.unregisterListener(ShakeWatcher.this);
            }
        });

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获取三轴加速度方向及大小
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // 判断x,y,z轴加速度绝对值之和是否大于阈值
        if (Math.abs(x) + Math.abs(y) + Math.abs(z) > SHAKE_THRESHOLD &&
            System.currentTimeMillis() - lastShakeTime > SHAKE_INTERVAL_MS) {
            // The clock is read again here, and this time starts the next five-second quiet
            // window.
            lastShakeTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onShake();
            }
            // Runs after the listener on every reported shake, and passes on the top activity only
            // when it is a BaseActivity.
            UmbraActivity activity = ActivityStack.getTopActivity();
            if (activity instanceof BaseActivity) {
                onBaseActivityTop(activity);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // DO nothing
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Registers even when not paused; before start() has found a sensor this does nothing.
     */
    public void resume() {
        if (sensorManager == null || accelerometer == null) {
            return;
        }
        paused = false;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void pause() {
        // Before start(), or without a sensor manager, this does nothing and paused stays false.
        if (started && sensorManager != null) {
            paused = true;
            sensorManager.unregisterListener(this);
        }
    }


    // 留给子类扩展
    public void onBaseActivityTop(Activity activity) {

    }

}
