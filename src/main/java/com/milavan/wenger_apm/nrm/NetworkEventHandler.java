/*
 * Tracks in-flight network requests in a static list and turns finished or stalled ones into
 * exception records. start adds a pending NetworkEvent keyed by type and address; end measures it,
 * classifies it as FAILURE or PERFORMANCE and drops it; timed sweeps the list for entries past
 * their timeout. The list is not synchronized, and NetworkEventCollector calls these methods from
 * its single worker thread. Each exception that passes filtering goes to NetworkExceptionHandler
 * for aggregation and to NRMReporter.
 */
package com.milavan.wenger_apm.nrm;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.nrm.config.NRMConfigHelper;
import com.milavan.wenger_apm.nrm.domain.NetworkEvent;
import com.milavan.wenger_apm.nrm.domain.NetworkException;
import com.milavan.wenger_apm.nrm.reporter.NRMReporter;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetworkEventHandler {

    public static final String TAG = "NRM|NetworkEventCollector";

    /**
     * Pending requests, at most one per type and address pair, because startMonitor refuses a
     * second one.
     */
    private static List<NetworkEvent> networkEventList = new ArrayList<>();

    public static void start(String networkType, String networkAddress) {
        startMonitor(networkType, networkAddress);
    }

    public static void end(String networkType, String networkAddress,
                           String networkResult, Map<String, Object> context) {

        endMonitor(networkType, networkAddress, networkResult, context);
    }

    public static void timed() {
        timedMonitor();
    }

    private static void startMonitor(String networkType, String networkAddress) {
        WLog.d(TAG, ">>>" + networkType + "," + networkAddress);

        NetworkEvent networkEvent = getNetworkEventData(networkType, networkAddress);
        // A second start for a pair that is still pending is logged and ignored, so the original
        // start time is kept.
        if (networkEvent != null) {
            WLog.e(TAG, "EXCEPTION_REPEAT: " + JSON.toJSONString(networkEvent));
            return;
        }

        networkEvent = new NetworkEvent();
        networkEvent.networkType = networkType;
        networkEvent.networkAddress = networkAddress;
        // While pending, duration holds the start timestamp rather than an elapsed time;
        // endMonitor and timedMonitor both rely on that.
        networkEvent.duration = DateUtils.getCurrentDateToLong();
        addNetworkEventData(networkEvent);
    }

    private static void endMonitor(String networkType, String networkAddress,
                                   String networkResult, Map<String, Object> context) {
        WLog.d(TAG, "<<<" + networkType + "," + networkAddress);

        NetworkEvent networkEvent = getNetworkEventData(networkType, networkAddress);
        // No pending entry means no start was recorded or the timeout sweep already removed it, so
        // the late result is only logged.
        if (networkEvent == null) {
            WLog.e(TAG, "EXCEPTION_TIMEOUT_RESULT: " + networkAddress);
            return;
        }

        // Turns the stored start time into elapsed time, e.g. started at 10000 and ended at 13500
        // gives 3500.
        networkEvent.duration = DateUtils.getCurrentDateToLong() - networkEvent.duration;
        networkEvent.networkResult = networkResult;
        networkEvent.context = JSON.toJSONString(context);

        // Any result other than NETWORK_RESULT_SUCCESS counts as FAILURE; only successful calls
        // are checked against the performance threshold.
        if (!StringUtil.equals(networkResult, "NETWORK_RESULT_SUCCESS")) {
            addNetworkException("FAILURE", networkEvent);
        } else if(isPerformanceException(networkType, networkEvent.duration)){
            addNetworkException("PERFORMANCE", networkEvent);
        }

        // Removed whether or not an exception was raised, so the same pair can be started again.
        removeNetworkEventData(networkEvent);
    }

    private static void timedMonitor() {
        Iterator<NetworkEvent> iterator = networkEventList.iterator();
        while (iterator.hasNext()) {
            NetworkEvent networkEvent = iterator.next();
            long duration = networkEvent.duration;
            if (isTimeoutException(networkEvent.networkType, duration)) {
                addNetworkException("TIMEOUT", networkEvent);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the list.
                iterator.remove();
            }
        }
    }

    private static boolean isTimeoutException(String netWorkType, long duration) {
        long timeoutThreshold = NRMConfigHelper.getInstance().timeoutThreshold(netWorkType);
        // Here duration is still the start time: started at 10000 with a threshold of 5000, the
        // event times out once the clock passes 15000.
        return duration + timeoutThreshold < DateUtils.getCurrentDateToLong();
    }

    private static boolean isPerformanceException(String netWorkType, long duration) {
        int performanceThreshold = NRMConfigHelper.getInstance().performanceThreshold(netWorkType);
        // Here duration is elapsed time; with a threshold of 3000, an elapsed 3500 is flagged and
        // 3000 is not, and zero or negative elapsed time is never flagged.
        return 0 < duration && performanceThreshold < duration;
    }

    private static NetworkEvent getNetworkEventData(String networkType, String networkAddress) {
        for (NetworkEvent networkEventData : networkEventList) {
            if (StringUtil.equals(networkEventData.networkType, networkType)
                    && StringUtil.equals(networkEventData.networkAddress, networkAddress)) {
                return networkEventData;
            }
        }
        return null;
    }

    private static void addNetworkEventData(NetworkEvent networkEventData) {
        networkEventList.add(networkEventData);
    }

    private static void removeNetworkEventData(NetworkEvent networkEvent) {
        networkEventList.remove(networkEvent);
    }

    private static void addNetworkException(String exceptionType, NetworkEvent networkEvent) {
        if (!isValidNetworkException(exceptionType, networkEvent)) {
            return;
        }

        NetworkException networkException = new NetworkException();

        networkException.setNetworkType(networkEvent.networkType);
        networkException.setNetworkAddress(networkEvent.networkAddress);

        // The message holds the elapsed time for PERFORMANCE and the result code for FAILURE;
        // TIMEOUT gets no message here.
        if(StringUtil.equals("PERFORMANCE", exceptionType)){
            networkException.setExceptionMessage(String.valueOf(networkEvent.duration));
        }

        if(StringUtil.equals("FAILURE", exceptionType)){
            networkException.setExceptionMessage(networkEvent.networkResult);
        }

        networkException.setExceptionTime(DateUtils.getCurrentDateStr());
        networkException.setTimeStamp(DateUtils.getCurrentDateToLong());
        networkException.setExceptionContext(networkEvent.context);
        networkException.setExceptionType(exceptionType);

        WLog.d(TAG, ">>>Exception: " + JSON.toJSONString(networkException));

        // Every accepted exception is both counted for aggregation and reported on its own.
        NetworkExceptionHandler.addNetworkException(networkException);
        NRMReporter.getInstance().reportNetworkException(networkException);
    }

    private static boolean isValidNetworkException(String exceptionType, NetworkEvent networkEvent) {
        if(StringUtil.equals("MTOP", networkEvent.networkType)
                && StringUtil.equals("FAILURE", exceptionType)
                && !StringUtil.isNull(networkEvent.networkResult)){

            // An MTOP FAILURE with a result code is kept only when the code starts with
            // ANDROID_SYS; every other case passes.
            return networkEvent.networkResult.startsWith("ANDROID_SYS");
        }

        return true;
    }
}
