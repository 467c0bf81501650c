/*
 * Decides whether a network error should reach the app's listener, rate-limited by a daily count
 * and a minimum interval that are kept in persistent storage. An error over either limit is marked
 * not notified and reported. Otherwise the stored count and timestamp are updated, the listener is
 * called on the UI thread, and the error is reported as notified. The listener is a single static
 * slot set by setNetworkErrorListener; when it is null, the error is still counted and reported.
 */
package com.milavan.wenger_apm.nrm;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.nrm.config.NRMConfigHelper;
import com.milavan.wenger_apm.nrm.config.NotificationConfig;
import com.milavan.wenger_apm.nrm.domain.NetworkError;
import com.milavan.wenger_apm.nrm.listener.NetworkErrorListener;
import com.milavan.wenger_apm.nrm.reporter.NRMReporter;
import com.milavan.wenger_apm.nrm.utils.ThreadUtils;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.StorageUtil;

public class NetworkNotificationHandler {

    private static final String TAG = "NRM|NetworkNotificationHandler";

    private static final String DATA_KEY_PREFIX = "NRM-Notification"; //通知频次控制缓存 key前缀

    private static NetworkErrorListener sNetworkErrorListener;

    public static void setNetworkErrorListener(NetworkErrorListener networkErrorListener){
        sNetworkErrorListener = networkErrorListener;
    }

    public static void addNetworkErrorNotice(final NetworkError networkError){
        WLog.e(TAG, "networkError: " + JSON.toJSONString(networkError));

        NotificationConfig notificationConfig = NRMConfigHelper.getInstance().getNotificationConfig();
        int alreadyNotificationCount = alreadyNotificationCount();
        // With a daily limit of 3, the fourth error of the day and every later one are suppressed.
        if(notificationConfig.getNotificationNumber() <= alreadyNotificationCount){
            networkError.setNotified(false);
            NRMReporter.getInstance().reportNetworkError(networkError);
            return;
        }

        long lastNotificationTimestamp = lastNotificationTimestamp();
        int notificationInterval = notificationConfig.getNotificationInterval();
        long currentDateToLong = DateUtils.getCurrentDateToLong();
        // The interval is in seconds: with 60 and a last notice at 100000, an error at 130000 is
        // suppressed and one at 160000 passes; a stored zero lets the first error through.
        if(!(lastNotificationTimestamp + notificationInterval * 1000 <= currentDateToLong)){
            networkError.setNotified(false);
            NRMReporter.getInstance().reportNetworkError(networkError);
            return;
        }

        // Count and time are saved before the listener runs, so the notice counts toward both
        // limits even when no listener is set.
        saveNotificationCount(alreadyNotificationCount + 1);
        saveNotificationTimestamp(currentDateToLong);
        networkError.setNotified(true);

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(sNetworkErrorListener != null){
                    sNetworkErrorListener.onError(networkError.getErrorType());
                }
            }
        });

        // Errors that passed both limits are reported here. Suppressed ones are reported above
        // as not notified.
        NRMReporter.getInstance().reportNetworkError(networkError);
    }

    private static long lastNotificationTimestamp() {
        // This key carries no date, so the interval also applies across a change of day.
        return StorageUtil.getInstance().getDataKeeper().get(DATA_KEY_PREFIX + "-last-notification-timestamp", 0L);
    }

    private static void saveNotificationTimestamp(long notificationTimestamp) {
        StorageUtil.getInstance().getDataKeeper().put(DATA_KEY_PREFIX + "-last-notification-timestamp", notificationTimestamp);
    }

    private static int alreadyNotificationCount() {
        String currentDate = DateUtils.getParseDateToStr(DateUtils.getCurrentDate(), "yyyy-MM-dd");
        // The key includes today's date, so the count starts again from zero on a new day.
        String notificationKey = DATA_KEY_PREFIX + currentDate + "-notification-count";
        return StorageUtil.getInstance().getDataKeeper().getInt(notificationKey, 0);
    }

    private static void saveNotificationCount(int count) {
        String currentDate = DateUtils.getParseDateToStr(DateUtils.getCurrentDate(), "yyyy-MM-dd");
        String notificationKey = DATA_KEY_PREFIX + currentDate + "-notification-count";
        StorageUtil.getInstance().getDataKeeper().putInt(notificationKey, count);
    }
}
