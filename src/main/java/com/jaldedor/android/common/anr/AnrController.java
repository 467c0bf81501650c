/*
 * Detects main-thread stalls by comparing a frame timestamp, refreshed by a self-reposting
 * Choreographer callback, against a check that runs every loop interval on a background handler
 * thread. While frames are late, each check samples the main thread's stack. Once frames resume
 * after at least maxCount late checks, the samples are hashed. Unless that hash was reported
 * recently, a report is uploaded and the in-window samples are logged.
 */
package com.jaldedor.android.common.anr;

import android.os.Looper;
import android.view.Choreographer;

import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe：卡顿检测控制类，轮询主线程帧回调，采集卡顿信息并上报
 */
public class AnrController {
    public static final String TAG = "AnrController";
    /**
     * Upper bound on stored stack samples; recordStackTrace drops the oldest once this many are
     * held.
     */
    private static final int MAX_STACK_COUNT = 60;

    /**
     * anr发生的时间
     */
    private long ANR_TIME;
    /**
     * 轮询卡顿判定的产生时间
     */
    private long ANR_LOOP_TIME;

    /**
     * 从第一次发生卡顿到至此连续卡顿次数
     */
    private AtomicInteger blockCount = new AtomicInteger(0);

    /**
     * Stack samples keyed by capture time in milliseconds, in insertion order so the first key is
     * the oldest.
     */
    private final LinkedHashMap<Long, String> stackTraces = new LinkedHashMap();

    private SimpleDateFormat dateFormat;

    private Thread mainThread;

    /**
     * Written by the frame callback and read by the check on the handler thread.
     */
    private AtomicLong lastFrameTime = new AtomicLong(0);

    public boolean running;

    /**
     * Start of the current stall window; with endTime it fills the report and limits which samples
     * logStacks writes.
     */
    private long startTime;

    private long endTime;

    private Runnable checkRunnable;

    private static AnrController instance;

    /**
     * Consecutive late checks needed before a stall is reported.
     */
    private int maxCount;

    private AnrController() {
    }

    public static AnrController getAnrController() {
        if(instance == null){
            instance = new AnrController();
        }
        return instance;
    }

    /**
     * 开启卡顿检测功能
     */
    public void start() {
        ANR_TIME = OrangeConfigHelper.getAnrTime();
        // A configured stall time of zero disables detection.
        if(ANR_TIME == 0){
            return;
        }

        startMonitoring();
    }

    private void startMonitoring() {
        ANR_LOOP_TIME = OrangeConfigHelper.getAnrLoopTime();
        // For example 3000 ms with a 500 ms interval gives 6; 1000 ms with 500 ms gives 2, raised
        // to the floor of 4.
        maxCount = (int) (ANR_TIME / ANR_LOOP_TIME);
        if (maxCount < 4) {
            maxCount = 4;
        }

        dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        startTime = System.currentTimeMillis();
        mainThread = Looper.getMainLooper().getThread();
        running = true;

        checkRunnable = new Runnable() {
            @Override
            public void run() {
                // A frame older than one interval means nothing was drawn since, e.g. a frame 700
                // ms ago with a 500 ms interval; abs also counts a clock moved backwards as late.
                long diff = System.currentTimeMillis() - lastFrameTime.get();
                if (Math.abs(diff) >= ANR_LOOP_TIME) {
                    if (blockCount.get() == 0) {
                        // The window is backdated to the last frame, when drawing was last seen.
                        startTime = lastFrameTime.get();
                    }
                    recordStackTrace();
                    blockCount.getAndIncrement();
                } else {
                    //连续卡顿达到阈值次数后，判断此次卡顿是否为新卡顿
                    if (blockCount.get() != 0) {
                        // A stall is judged only once frames resume: with a 500 ms interval and
                        // maxCount 6, a 3.2 s freeze is passed on, a 1.2 s one discarded.
                        if (blockCount.get() >= maxCount) {
                            saveStackIfNew();
                        } else {
                            startTime = System.currentTimeMillis();
                            blockCount.set(0);
                            clearStacks();
                        }
                    }
                }
                // Re-posts itself on every pass, so checking continues until stop removes pending
                // callbacks.
                AnrHandlerThreadFactory.getTimerThreadHandler().postDelayed(checkRunnable, ANR_LOOP_TIME);
            }
        };

        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // While the looper stops processing frames, this timestamp goes stale.
                lastFrameTime.set(System.currentTimeMillis());
                if (running) {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        });
        // Seeding the timestamp keeps the first check from comparing against zero and counting as
        // a stall.
        lastFrameTime.set(System.currentTimeMillis());
        AnrHandlerThreadFactory.getTimerThreadHandler().postDelayed(checkRunnable, ANR_LOOP_TIME);
    }

    /**
     * Hashes of recent reported summaries, used as an insertion-ordered set so the oldest is
     * evicted first.
     */
    private final LinkedHashMap<Integer, String> stackHashes = new LinkedHashMap();

    /**
     * 堆栈标识已记录过则视为重复卡顿，否则上报并记录其hashcode
     */
    private void saveStackIfNew() {
        int hash = buildStackSummary().hashCode();
        // A repeat of a recent stall resets the counter and samples without reporting.
        if (stackHashes.containsKey(hash)) {
            startTime = System.currentTimeMillis();
            blockCount.set(0);
            clearStacks();
            return;
        }
        reportAnr();
        // Evicting before the put caps the set at 31 hashes.
        if (stackHashes.size() > 30) {
            stackHashes.remove(stackHashes.keySet().iterator().next());
        }
        stackHashes.put(hash, "");
    }

    /**
     * 将记录的堆栈拼装成一个堆栈标识，用于判断是否为重复卡顿
     */
    public String buildStackSummary() {
        StringBuilder buffer = new StringBuilder();
        // Empty when no samples are held; otherwise every sample in capture order, each followed
        // by the path separator.
        if (!stackTraces.isEmpty()) {
            StringBuilder stackbuffer = new StringBuilder();
            for (String stack : stackTraces.values()) {
                stackbuffer.append(stack);
                stackbuffer.append(File.separator);
            }
            buffer.append("stack");
            buffer.append(" = ");
            buffer.append(stackbuffer);
            buffer.append(File.separator);
        }
        return buffer.toString();
    }

    private void reportAnr() {
        // endTime is set first because uploading and logging both use it; logStacks empties the
        // samples before the window restarts.
        endTime = System.currentTimeMillis();
        uploadReport();
        logStacks();
        startTime = System.currentTimeMillis();
        blockCount.set(0);
    }

    private void uploadReport() {
        JSONObject jsonObject = new JSONObject();
        try {
            // No top activity gives an empty class name; a JSONException is only printed and the
            // partial detail is still sent.
            jsonObject.put("className", ActivityStack.getTopActivity() == null ? "" : ActivityStack.getTopActivity().getClass().getSimpleName());
            // 卡顿开始时间/结束时间
            jsonObject.put("startTime", dateFormat.format(startTime));
            jsonObject.put("endTime", dateFormat.format(endTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap();
        params.put("category", "AnrCatch");
        params.put("abstract", "发生卡顿");
        params.put("detail", jsonObject.toString());
        XNLog.sls(params);
    }

    private synchronized void clearStacks() {
        synchronized (stackTraces) {
            if (stackTraces.size() > 0) {
                stackTraces.clear();
            }
        }
    }

    private synchronized void logStacks() {
        if (stackTraces.size() > 0) {
            Iterator<Long> iterator = stackTraces.keySet().iterator();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("anrCatch");
            while (iterator.hasNext()) {
                Long next = iterator.next();
                // Only samples taken strictly inside the window are written, then all samples are
                // dropped.
                if (startTime < next && next < endTime) {
                    stringBuilder.append(dateFormat.format(next));
                    stringBuilder.append("\r\n");
                    stringBuilder.append(stackTraces.get(next));
                }
            }
            XNLog.i(TAG,stringBuilder.toString());

            stackTraces.clear();
        }
    }

    public void stop() {
        clearStacks();
        running = false;
        // Removes every pending message on the shared timer handler, not only checkRunnable.
        AnrHandlerThreadFactory.getTimerThreadHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 记录卡顿堆栈
     */
    private void recordStackTrace() {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stackTrace = mainThread.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            stringBuilder.append(stackTraceElement.toString());
            stringBuilder.append("\r\n");
        }
        synchronized (stackTraces) {
            // The oldest sample is evicted before the duplicate check runs.
            if (stackTraces.size() == MAX_STACK_COUNT) {
                stackTraces.remove(stackTraces.keySet().iterator().next());
            }
            boolean eqSame = false;
            Iterator iterator = stackTraces.values().iterator();
            while (iterator.hasNext()) {
                String stack = (String) iterator.next();
                if (stack.equals(stringBuilder.toString())) {
                    eqSame = true;
                    break;
                }
            }
            // An identical stack is not stored again, so a stall stuck in one place keeps one
            // sample.
            if (!eqSame) {
                stackTraces.put(System.currentTimeMillis(), stringBuilder.toString());
            }
        }

    }
}
