/*
 * Runs a list of monitor points on a dedicated handler thread. Construction starts the thread and
 * queues an init message, and startMonitor queues the first tick 5000 ms later. Each tick runs the
 * points whose cycle has elapsed, then reposts itself, so ticks continue every 5000 ms. Both
 * messages go through one looper and the init is queued first, so the counters exist before any
 * tick reads them.
 */
package com.milavan.wenger_core.xone.edge;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_core.xone.edge.points.DeviceCycleMonitor;

import java.util.ArrayList;
import java.util.List;

public class XoneEdgeDeviceStateMonitor {
    private static final String TAG = "Xone|XoneEdgeDeviceStateMonitor";
    public static final int INIT_MONITOR = 1;
    public static final int CONTINUOUS_MONITOR = 2;
    /**
     * Tick length in ms, and also the amount that each skipped point's counter and runningTime
     * grow per tick.
     */
    public static final int MONITOR_CYCLE = 5000;
    private Context mContext;
    private HandlerThread mHandlerThread;
    private Handler mThreadHandler;
    private List<MonitorPoint> mMonitorPoints = new ArrayList<>();
    /**
     * Elapsed ms since each point last ran, indexed like mMonitorPoints; null until initMonitor
     * runs.
     */
    private int[] mExecutionTime;
    /**
     * Total ms of ticks handled; it is only logged.
     */
    private long runningTime = 0;

    public XoneEdgeDeviceStateMonitor(Context context) {
        this.mContext = context;
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mThreadHandler = new Handler(mHandlerThread.getLooper()){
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
                        runningTime += MONITOR_CYCLE;
                        WLog.d(TAG, "runningTime: " + runningTime);
                        break;
                }
            }
        };
        // Added before the init message is sent, so initMonitor sees this point.
        mMonitorPoints.add(new DeviceCycleMonitor());

        // Queued at once, ahead of the delayed first tick, and handled on the handler thread.
        mThreadHandler.sendEmptyMessage(INIT_MONITOR);

    }

    private void initMonitor() {
        if (mMonitorPoints == null || mMonitorPoints.size() == 0) {
            return;
        }
        // Sized to the point list, with every counter starting at 0.
        mExecutionTime = new int[mMonitorPoints.size()];
        for (int i = 0; i < mExecutionTime.length; ++i) {
            mExecutionTime[i] = 0;
        }

        for (int i = 0; i < mMonitorPoints.size(); ++i) {
            WLog.d(TAG, "initMonitor Init " + mMonitorPoints.get(i).getClass().getCanonicalName());
            try {
                // A point that throws during init is logged, and the others still initialize.
                mMonitorPoints.get(i).initializer(mContext);
            }catch (Exception e) {
                WLog.d(TAG, "initMonitor e: " + e.getMessage());
            }
        }

        for (int i = 0; i < mMonitorPoints.size(); ++i) {
            // Points flagged immediate() run once right after init, without waiting for the first
            // tick.
            if (mMonitorPoints.get(i).immediate()) {
                WLog.d(TAG, "onMonitor " + mMonitorPoints.get(i).getClass().getCanonicalName());
                try {
                    mMonitorPoints.get(i).onMonitor();
                }catch (Exception e) {
                    WLog.e(TAG, "onMonitor e: " + e.getMessage());
                }
            }
        }
    }

    private void onMonitor() {
        if (mMonitorPoints == null || mMonitorPoints.size() == 0) {
            return;
        }
        for (int i = 0; i < mMonitorPoints.size(); ++i) {
            MonitorPoint monitorPoint = mMonitorPoints.get(i);
            // The count includes the current tick, so a point with cycle c runs on every
            // ceil(c/5000)th tick. For example, c = 15000 counts 0, 5000, 10000 and runs on the
            // 3rd tick, so every 15000 ms. c = 0 runs on every tick.
            if (monitorPoint.cycle() <= mExecutionTime[i] + MONITOR_CYCLE) {
                WLog.d(TAG, "onMonitor " + monitorPoint.getClass().getCanonicalName());
                try {
                    monitorPoint.onMonitor();
                }catch (Exception e) {
                    WLog.e(TAG, "onMonitor e: " + e.getMessage());
                }
                // The counter resets after a run, even if onMonitor threw.
                mExecutionTime[i] = 0;
            } else {
                mExecutionTime[i] += MONITOR_CYCLE;
            }
        }
        // Reposts itself, so once started the loop keeps running while the thread lives.
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }

    /**
     * Each call starts another self-reposting chain of ticks, so call it once per instance.
     */
    public void startMonitor() {
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }


    public static void init(Context context) {
        // The instance is not kept; its handler thread keeps running the ticks.
        XoneEdgeDeviceStateMonitor instance = new XoneEdgeDeviceStateMonitor(context);
        instance.startMonitor();
    }
}
