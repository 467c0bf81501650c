/*
 * Keeps a rolling static list of network exceptions and, on each new one, decides whether a kind
 * of exception has occurred often enough to raise an aggregated error. Each add prunes records
 * older than the configured validity time. It then counts the remaining records that fall inside
 * their aggregate cycle, grouped by network type and exception type. Every group whose count
 * reaches its configured limit goes to NetworkErrorHandler, and each further add within the cycle
 * passes that group again with the new count.
 */
package com.milavan.wenger_apm.nrm;

import com.milavan.wenger_apm.nrm.config.AggregateConfig;
import com.milavan.wenger_apm.nrm.config.NRMConfigHelper;
import com.milavan.wenger_apm.nrm.domain.NetworkException;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetworkExceptionHandler {

    private static final String TAG = "NRM|NetworkExceptionHandler";

    private static List<NetworkException> networkExceptionList = new ArrayList<>();

    public static void addNetworkException(NetworkException networkException) {
        networkExceptionList.add(networkException);
        WLog.d(TAG, "networkExceptionList length: " + networkExceptionList.size());
        Map<String, Integer> countMap = new HashMap<>();

        Iterator<NetworkException> iterator = networkExceptionList.iterator();
        while (iterator.hasNext()) {
            NetworkException exception = iterator.next();
            if (isExceptionInvalidData(exception)) {
                iterator.remove();

                continue;
            }
            if (isAggregateValidData(exception)) {
                // Joins network type and exception type with a dash, e.g. MTOP-FAILURE;
                // isAggregateException splits it back on the dash.
                String key = exception.getNetworkType() + "-" + exception.getExceptionType();
                int exceptionCount = get(countMap, key, 0);
                countMap.put(key, exceptionCount + 1);
            }
        }

        Iterator<String> countIter = countMap.keySet().iterator();
        while (countIter.hasNext()) {
            String key = countIter.next();
            int value = countMap.get(key);
            WLog.d(TAG, "key: " + key + " value: " + value);
            if (isAggregateException(key, value)) {
                // Appends the count to the key, e.g. a limit of 3 reached by three MTOP-FAILURE
                // records gives MTOP-FAILURE-3.
                NetworkErrorHandler.addNetworkError(key + "-" + value);
            }
        }
    }

    private static boolean isExceptionInvalidData(NetworkException networkException) {
        int exceptionValidTime = NRMConfigHelper.getInstance().getNetworkConfig().getExceptionValidTime();
        long current = DateUtils.getCurrentDateToLong();
        // Validity time is in seconds: with 60, a record stamped at 100000 is dropped once the
        // clock passes 160000.
        return networkException.getTimeStamp() + exceptionValidTime * 1000 < current;
    }

    private static boolean isAggregateValidData(NetworkException networkException) {
        AggregateConfig aggregateConfig = NRMConfigHelper.getInstance().aggregateConfig(networkException.getNetworkType(), networkException.getExceptionType());
        // Pairs with no aggregate config are never counted.
        if (aggregateConfig == null) {
            return false;
        }

        int cycle = aggregateConfig.getCycle();
        return DateUtils.getCurrentDateToLong() < networkException.getTimeStamp() + cycle * 1000;
    }

    private static boolean isAggregateException(String key, int count) {
        String[] keyValue = key.split("-");
        // The first two dash-separated parts of the key are used as network type and exception
        // type.
        AggregateConfig aggregateConfig = NRMConfigHelper.getInstance().aggregateConfig(keyValue[0], keyValue[1]);
        if (aggregateConfig == null) {
            return false;
        }

        // The limit is inclusive: a configured count of 3 fires at the third record.
        return aggregateConfig.getCount() <= count;
    }

    private static <K, V> V get(Map<K, V> map, K key, V defaultValue) {
        V v = map.get(key);
        if (v == null) {
            v = defaultValue;
        }

        return v;
    }
}
