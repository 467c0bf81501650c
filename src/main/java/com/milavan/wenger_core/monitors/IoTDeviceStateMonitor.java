/*
 * Runs a fixed set of six device health checks on a dedicated HandlerThread. The constructor
 * queues INIT_MONITOR, which initialises every point and runs those marked immediate. startMonitor
 * posts the first CONTINUOUS_MONITOR a minute later, and each tick schedules the next, forming a
 * one-minute loop. For each point, mExecutionTime counts milliseconds since its last run and is
 * compared with the point's cycle to decide whether it runs on this tick.
 */
package com.milavan.wenger_core.monitors;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_core.monitors.points.AppMonitor;
import com.milavan.wenger_core.monitors.points.BatteryMonitorPoint;
import com.milavan.wenger_core.monitors.points.DatabasesMonitor;
import com.milavan.wenger_core.monitors.points.DiskSpaceMonitorPoint;
import com.milavan.wenger_core.monitors.points.ScannerMonitorPoint;
import com.milavan.wenger_core.monitors.points.TimeSync;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递柜状态监控
 */
public class IoTDeviceStateMonitor {

    /**
     * 日志标签
     */
    private static final String TAG = "Operation|CabinetStateMonitor";

    /**
     * 轮询时间
     */
    public final static int MONITOR_CYCLE = (int) (1000 * 60);

    /**
     * 初始化监控
     */
    public final static int INIT_MONITOR = 1;

    /**
     * 连续监控
     */
    public final static int CONTINUOUS_MONITOR = 2;

    /**
     * Elapsed milliseconds per point since its last run, indexed like mMonitorPoints. It is
     * allocated in initMonitor, so onMonitor relies on INIT_MONITOR having run first. The single
     * queue guarantees this, because INIT_MONITOR is sent before any delayed tick.
     */
    private int[] mExecutionTime;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 子线程
     */
    private HandlerThread mHandlerThread;

    /**
     * 子线程Handler
     */
    private Handler mThreadHandler;

    /**
     * 累计运行时长
     */
    private long runningTime = 0;

    /**
     * 所有需要检测的点
     */
    private List<MonitorPoint> mMonitorPoints = new ArrayList<>();

    public IoTDeviceStateMonitor(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // Both message kinds are handled on mHandlerThread's looper, so initialisation and every
        // tick run one at a time and never overlap.
        mThreadHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case INIT_MONITOR:
                        WLog.d(TAG, "handleMessage INIT_MONITOR");
                        initMonitor();
                        break;
                    case CONTINUOUS_MONITOR:
                        WLog.d(TAG, "handleMessage CONTINUOUS_MONITOR");
                        onMonitor();
                        // runningTime grows by the fixed 60000 per tick, not by measured time, and
                        // only after onMonitor returns.
                        runningTime += MONITOR_CYCLE;
                        WLog.d(TAG, "runningTime: " + runningTime);
                        break;
                    default:
                        break;
                }
            }
        };

        //初始化磁盘监控
        mMonitorPoints.add(new DiskSpaceMonitorPoint());
        //初始化电池检测
        mMonitorPoints.add(new BatteryMonitorPoint());
        //初始化扫描仪检测
        mMonitorPoints.add(new ScannerMonitorPoint());
        //初始化时间校对
        mMonitorPoints.add(new TimeSync());
        // ORM数据库检测
        mMonitorPoints.add(new DatabasesMonitor());
        // 应用列表检测
        mMonitorPoints.add(new AppMonitor());

        // Queued at once, ahead of the first CONTINUOUS_MONITOR, which startMonitor delays by
        // MONITOR_CYCLE.
        mThreadHandler.sendEmptyMessage(INIT_MONITOR);
    }

    private void initMonitor() {
        if (mMonitorPoints == null || mMonitorPoints.size() == 0) {
            return;
        }

        // Every counter starts at 0, so a point whose cycle is 60000 or less runs on the very
        // first tick.
        mExecutionTime = new int[mMonitorPoints.size()];
        for (int i = 0; i < mExecutionTime.length; i++) {
            mExecutionTime[i] = 0;
        }

        for (int i = 0; i < mMonitorPoints.size(); i++) {
            WLog.d(TAG, "initMonitor Init " + mMonitorPoints.get(i).getClass().getCanonicalName());
            // An init failure is logged and skipped. The point stays in the list and is still run
            // by later ticks.
            try {
                mMonitorPoints.get(i).initializer(mContext);
            } catch (Exception e) {
                WLog.d(TAG, "initMonitor e: " + e.getMessage());
            }
        }

        for (int i = 0; i < mMonitorPoints.size(); i++) {
            // Only points whose immediate() is true run here. The rest wait until their cycle has
            // elapsed over later ticks.
            if (!mMonitorPoints.get(i).immediate()) {
                continue;
            }
            WLog.d(TAG, "onMonitor " + mMonitorPoints.get(i).getClass().getCanonicalName());
            try {
                mMonitorPoints.get(i).onMonitor();
            } catch (Exception e) {
                WLog.e(TAG, "onMonitor e: " + e.getMessage());
            }
        }
    }

    private void onMonitor() {
        if (mMonitorPoints == null || mMonitorPoints.size() == 0) {
            return;
        }

        for (int i = 0; i < mMonitorPoints.size(); i++) {
            MonitorPoint monitorPoint = mMonitorPoints.get(i);
            int cycle = monitorPoint.cycle();
            // cycle() is compared with a millisecond count that includes the current period. With
            // cycle 180000 the counter goes 0, 60000, 120000 and the point runs on the 3rd tick,
            // i.e. every cycle. A cycle of 0 runs every tick.
            if (cycle <= mExecutionTime[i] + MONITOR_CYCLE) {
                WLog.d(TAG, "onMonitor " + monitorPoint.getClass().getCanonicalName());
                try {
                    monitorPoint.onMonitor();
                } catch (Exception e) {
                    WLog.e(TAG, "onMonitor e: " + e.getMessage());
                }
                // Reset even when onMonitor threw, so a failing point is retried one full cycle
                // later rather than on every tick.
                mExecutionTime[i] = 0;
            } else {
                mExecutionTime[i] += MONITOR_CYCLE;
            }
        }

        // The only place that reschedules, so each tick posts the next. Point exceptions are
        // caught above and cannot stop the loop, but an empty list returns early and would end it.
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }

    /**
     * 开始侦测
     */
    public void startMonitor() {
        // Starts the chain. Each call adds another self-repeating tick sequence, and all sequences
        // advance the same counters.
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }

    /**
     * 侦测初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // No reference to the instance is returned or stored. The loop keeps going through its own
        // handler thread.
        new IoTDeviceStateMonitor(context).startMonitor();
    }
}
