/*
 * Queues network start and end events onto a single background thread, where each task hands the
 * event to NetworkEventHandler and then runs its timeout sweep. The one shared instance owns one
 * single-thread executor, so calls made through it run one at a time in submission order and never
 * overlap on the handler's static pending list. An end submitted after its start is therefore
 * processed after it. Any exception in a task is logged and swallowed, so the worker keeps taking
 * later tasks.
 */
package com.milavan.wenger_apm.nrm;

import com.milavan.wenger_base.log.WLog;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkEventCollector {

    private static final String TAG = "NRM|NetworkEventCollector";

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final NetworkEventCollector ourInstance = new NetworkEventCollector();

    public static NetworkEventCollector getInstance() {
        return ourInstance;
    }

    private final ExecutorService mExecutor;

    private NetworkEventCollector() {
        // One worker thread gives first-in, first-out handling of every submitted event.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public void start(final String networkType, final String networkAddress) {
        // Each start also triggers a timeout sweep, so stalled requests are detected only when
        // some event arrives.
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkEventHandler.start(networkType, networkAddress);
                    NetworkEventHandler.timed();
                } catch (Exception e) {
                    WLog.e(TAG, "start error: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Submits the same work as start.
     */
    public void start_xn(final String networkType, final String networkAddress) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkEventHandler.start(networkType, networkAddress);
                    NetworkEventHandler.timed();
                } catch (Exception e) {
                    WLog.e(TAG, "start error: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Submits the same work as end.
     */
    public void end_xn(final String networkType, final String networkAddress,
                    final String networkResult, final Map<String, Object> context) {

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkEventHandler.end(networkType, networkAddress, networkResult, context);
                    NetworkEventHandler.timed();
                } catch (Exception e) {
                    WLog.e(TAG, "end error: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    public void end(final String networkType, final String networkAddress,
                    final String networkResult, final Map<String, Object> context) {

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkEventHandler.end(networkType, networkAddress, networkResult, context);
                    NetworkEventHandler.timed();
                } catch (Exception e) {
                    WLog.e(TAG, "end error: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
