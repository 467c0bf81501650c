/*
 * Synchronises the device clock with an NTP server and offers a one-shot NTP query.
 * refreshInternal schedules forceRefresh on an RxJava io thread after a delay. It turns a false
 * result into an error so retryWhen can repeat it, and keeps the subscription in a static field so
 * that a new call cancels the pending one. forceRefresh syncs through the NtpTrustedTime singleton
 * and, on success, sets the system clock from its getLastSyncTime estimate. getTimeFromNtpServer
 * queries a host directly through a lazily created, shared SntpClient.
 */
package com.jaldedor.android.smart.base.ntp;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.smart.base.log.SmartLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SmartNtp {
    /**
     * When set, each method hands its arguments to ipc$dispatch and skips its own body.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * Created on first use and reused by every getTimeFromNtpServer call; the field has no
     * locking.
     */
    private static SntpClient sharedClient;
    private static Disposable refreashDisposable;

    @RequiresApi(api = 23)
    public static void refreshInternal(long delay) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("3ff0c365", new Object[]{new Long(delay)});
            return;
        }

        // Disposing the previous chain means repeated calls restart the delay instead of running
        // several syncs.
        if (refreashDisposable != null && !refreashDisposable.isDisposed()) {
            refreashDisposable.dispose();
        }
        // Waits delay seconds before the first attempt; because retryWhen resubscribes to
        // everything upstream, each retry repeats this delay as well as whatever waiting
        // RetryWithDelay(5, 1000) applies.
        refreashDisposable = Observable.just(true)
                .delay(delay, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isRefresh) {
                        IpChange ipChange$ = $ipChange;
                        if (ipChange$ != null && ipChange$ instanceof IpChange) {
                            return (ObservableSource<Boolean>) ipChange$.ipc$dispatch("bb74b65f", new Object[]{this, isRefresh});
                        }

                        SmartLog.i("SmartNtp", "Start refresh time...");
                        // Uses ContextUtil.getContext(), since refreshInternal takes no context.
                        if (SmartNtp.forceRefresh(ContextUtil.getContext())) {
                            return Observable.just(true);
                        }
                        // A failed sync becomes an error so retryWhen sees it; a success emits
                        // true once.
                        return Observable.error(new Throwable("时间同步失败"));
                    }
                }).observeOn(Schedulers.io()).retryWhen(new RetryWithDelay(5, 1000)).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        IpChange ipChange$ = $ipChange;
                        if (ipChange$ != null && ipChange$ instanceof IpChange) {
                            ipChange$.ipc$dispatch("ba62f9e5", new Object[]{this, isSuccess});
                            return;
                        }

                        SmartLog.e("SmartNtp", "Refresh time success!");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        IpChange ipChange$ = $ipChange;
                        if (ipChange$ != null && ipChange$ instanceof IpChange) {
                            ipChange$.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                            return;
                        }

                        // Reached when an error gets past retryWhen.
                        SmartLog.e("SmartNtp", "Refresh time fail:" + throwable.getMessage());
                    }
                });
    }

    /**
     * 从指定的ntp服务器获取时间
     *
     * @param ntpHost ntp服务器地址
     * @return timestamp from ntp server
     */
    public static long getTimeFromNtpServer(String ntpHost) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("6d0cbac5", new Object[]{ntpHost})).longValue();
        }

        boolean isRequestSuccess;
        // Returns -1 for an empty host and for a failed request, so callers must check before
        // using the value.
        if (TextUtils.isEmpty(ntpHost)) {
            SmartLog.e("SmartNtp", "Ntp host is null.");
            return -1;
        }
        if (sharedClient == null) {
            sharedClient = new SntpClient();
        }
        // Passes a 10000 ms timeout, the same figure as NtpConstant.NTP_TIMEOUT written inline.
        isRequestSuccess = sharedClient.requestTime(ntpHost, 10 * 1000);
        SmartLog.d("SmartNtp", "requestTime:" + isRequestSuccess);
        if (isRequestSuccess) {
            return sharedClient.getNtpTime();
        }
        return -1;
    }

    /**
     * 同步服务器时间，使用设备的系统相对时间，然后换算出当前时间进行设置
     *
     * @param context context
     * @return true 同步成功 false 同步失败
     */
    @RequiresApi(api = 23)
    public static boolean forceRefresh(Context context) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (boolean) ipChange$.ipc$dispatch("ab5281b5", new Object[]{context});
        }

        // isSynced performs a new NTP request here, so this call blocks on the network.
        if (NtpTrustedTime.getInstance(context).isSynced()) {
            // getLastSyncTime adds the time elapsed since that sync to the server time.
            long currentTimeMillis = NtpTrustedTime.getInstance(context).getLastSyncTime();
            SmartLog.d("SmartNtp", "Server currentTimeMillis:" + currentTimeMillis);
            SystemClock.setCurrentTimeMillis(currentTimeMillis);
            // true reflects the NTP sync only; the boolean returned by setCurrentTimeMillis is not
            // checked.
            return true;
        }
        return false;
    }

}
