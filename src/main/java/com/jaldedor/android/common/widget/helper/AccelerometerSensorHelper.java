/*
 * Estimates whether the device is held still from accelerometer readings. start() registers this
 * listener at game rate. onSensorChanged keeps at most one reading per 50 ms, turns the change
 * since the previous kept reading into a speed-like value, and stores the ten newest values,
 * newest first. isDeviceStable(threshold) compares the mean and standard deviation of those stored
 * values against the threshold. stop() unregisters the listener but keeps the stored samples.
 */
package com.jaldedor.android.common.widget.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.ArrayDeque;
import java.util.Iterator;

// 加速度传感器帮助类
public class AccelerometerSensorHelper
        implements SensorEventListener {

    /**
     * When this is non-null, each method except the constructor forwards its arguments to
     * ipc$dispatch on this object instead of running its body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AccelerometerSensorHelp";
    // 两次采样之间的最小间隔(ms)
    private static final int MIN_INTERVAL_MS = 50;
    // 默认的设备晃动数据稳定的值
    private static final int DEFAULT_THRESHOLD = 50;
    // 记录最近几次的设备晃动值
    private static final int MAX_SAMPLES = 10;

    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Starts at 0, so the first event always passes the 50 ms throttle. Its interval is then the
     * whole current time, which makes the first speed close to zero.
     */
    private long lastTimestamp;
    /**
     * These start at 0, so the first kept reading's delta is the full reading itself, such as
     * gravity on a resting device.
     */
    private float lastX, lastY, lastZ;
    private Context context;
    /**
     * Holds at most MAX_SAMPLES values, with the newest at the head.
     */
    private ArrayDeque<Double> speedSamples = new ArrayDeque<>();

    public AccelerometerSensorHelper(Context context) {
        this.context = context;
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // If there is no sensor service or no accelerometer, nothing is registered. The sample
        // deque then stays empty.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService
                (Context.SENSOR_SERVICE);
        if (this.sensorManager == null) {
            return;
        }
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        } else if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("24b05a78", new Object[]{this, event});
            return;
        }
        // The interval is measured with wall-clock milliseconds taken when the callback runs, not
        // with the event's own timestamp.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTimestamp;
        if (timeInterval < MIN_INTERVAL_MS) {
            return;
        }
        lastTimestamp = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        // 这边2点间距离 * 10000 / 时间间隔，来记录设备晃动的情况
        double speed = Math.sqrt(
                deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) * 10000 / timeInterval;
        lastX = x;
        lastY = y;
        lastZ = z;

        // addFirst together with pollLast keeps the ten newest values. The eleventh and older
        // values drop off the tail.
        speedSamples.addFirst(speed);
        // 移除末尾的数据
        if (speedSamples.size() > MAX_SAMPLES) {
            speedSamples.pollLast();
        }
    }

    public boolean isDeviceStable(int threshold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a821939f",
                    new Object[]{this, Integer.valueOf(threshold)})).booleanValue();
        }
        // Zero or negative thresholds fall back to 50.
        if (threshold <= 0) {
            threshold = DEFAULT_THRESHOLD;
        }
        // A snapshot is taken so both passes below see the same samples even if new readings
        // arrive.
        ArrayDeque<Double> copySpeedSamples = new ArrayDeque<>(speedSamples);
        Iterator<Double> sumIterator = copySpeedSamples.iterator();
        int count = copySpeedSamples.size();

        // 1. 求平均值
        double sum = 0;
        while (sumIterator.hasNext()) {
            double speed = sumIterator.next().doubleValue();
            sum += speed;
        }
        // With no samples this computes 0.0 / 0, which is NaN. The final comparison is then false,
        // so the device counts as not stable.
        double speedAverage = sum / count;

        // 2. 求标准差
        Iterator<Double> varianceIterator = copySpeedSamples.iterator();
        double variance = 0;
        while (varianceIterator.hasNext()) {
            double speed = varianceIterator.next().doubleValue();
            double diff = speed - speedAverage;
            // Each squared difference is divided by count, which gives the population variance.
            variance += (diff * diff) / count;
        }
        double xins = Math.sqrt(variance);
        XNLog.i(TAG, "isDeviceStable: 标准差= " + xins + " speedAverage= " + speedAverage
             + " 差= " + (speedAverage - xins));
        // 3. 判断是否在threshold范围内波动，即 |平均值 - 标准差| < threshold，视为设备处于稳定状态
        return Math.abs(speedAverage - xins) < threshold;
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Without a dispatch object, accuracy changes are ignored.
            ipChange.ipc$dispatch("e6c61486", new Object[]{this, sensor, Integer.valueOf(accuracy)});
        }
    }
}
