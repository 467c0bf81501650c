/*
 * Keeps the login Session fresh with one RxJava interval timer on the io scheduler, whose ticks
 * re-run XNLogin.login when the network is up and no refresh is marked as running. scheduleRefresh
 * starts the timer after the configured interval, while refreshOnSessionError and
 * onNetworkAvailable start it at once; each start first clears the previous timer, so only one
 * runs at a time. Two atomic flags link ticks and callers: refreshingFlag blocks overlapping
 * logins, and pendingRefreshFlag remembers a tick skipped while offline.
 */
package com.jaldedor.android.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionControl {


    /**
     * Session 历史记录, 按时间倒序
     */
    private static volatile TreeMap<Long, String> sessionHistory = new TreeMap<>(
        new Comparator<Long>() {
            @Override
            public int compare(Long key1, Long key2) {
                // The reversed comparison puts the newest timestamp first; two updates in the same
                // millisecond share a key, so the later one replaces the earlier.
                return key2.compareTo(key1);
            }
        });

    /**
     * 刷新锁, 原子标记
     */
    private static AtomicBoolean refreshingFlag = new AtomicBoolean(false);
    /**
     * 网络恢复后需要刷新的标记
     */
    private static AtomicBoolean pendingRefreshFlag = new AtomicBoolean(false);

    /**
     * 定时器容器
     */
    private static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Used as both the first delay and the period when a timer starts, so a change only affects
     * timers started afterwards.
     */
    public static long refreshIntervalMinutes = 60L;

    public static AtomicBoolean getPendingRefreshFlag() {
        return pendingRefreshFlag;
    }

    public static AtomicBoolean getRefreshingFlag() {
        return refreshingFlag;
    }

    //传入值即分钟间隔
    public static void setRefreshIntervalMinutes(long refreshIntervalMinutes) {
        SessionControl.refreshIntervalMinutes = refreshIntervalMinutes;
    }

    /**
     * 记录session 变化情况
     */
    public static void recordSessionUpdate(String session) {

        long nowTs = System.currentTimeMillis();
        sessionHistory.put(nowTs, session);

        LoginConfig.Log.e("|||||Session Update");
    }

    /**
     * 获取当前Session
     */
    public static String getSessionId() {
        return CnmSessionInfo.getSessionId();
    }

    /**
     * 取消Session 定时刷新
     */
    public static void cancelRefreshTimer() {
        LoginConfig.Log.e("Intercept Session Refresh...");
        // Stops further ticks but does not undo a login that a tick has already started; the
        // container stays usable for later starts.
        disposables.clear();
    }

    /**
     * 根据服务端错误Session 刷新.
     */
    public static void refreshOnSessionError(String errorSession) {
        String currentSession = getSessionId();
        //已有session 且与错误 session 不同时不刷新
        if (!TextUtils.isEmpty(currentSession) && !TextUtils.equals(currentSession, errorSession)) {
            return;
        }

        LoginConfig.Log.e("Post Refresh Session Now," + "errorSession="+errorSession);
        synchronized (SessionControl.class) {
            //session 无效 立即刷新
            startRefreshTimer(0);
        }
    }

    /**
     * Session 定时刷新入口
     */
    public static void scheduleRefresh() {
        LoginConfig.Log.e("Post Refresh Session Interval...");
        synchronized (SessionControl.class) {
            //session 定时间隔
            startRefreshTimer(refreshIntervalMinutes);
        }
    }

    /**
     * 开启定时
     * @param delay 延迟间隔(分钟)
     */
    private synchronized static void startRefreshTimer(long delay) {
        LoginConfig.Log.i("Interval Session Refresh Timer Start...");
        disposables.clear();
        // With delay 0 and a 60-minute interval, the first tick fires at once and the rest every
        // 60 minutes; from scheduleRefresh, the first tick also waits 60.
        Disposable disposable = Observable.interval(delay, refreshIntervalMinutes,
            TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    LoginConfig.Log.e(">>>Execute session refresh...");
                    // 1. 网络是否可用
                    if (!isNetworkAvailable()) {
                        LoginConfig.Log.e("Interval Session Refresh error:"
                                      + "Network unavailable!");

                        //设置网络可用后刷新Session
                        getPendingRefreshFlag().set(true);
                        return;
                    }

                    // 2. 刷新锁是否获取
                    if (getRefreshingFlag().get()) {
                        LoginConfig.Log.e("Interval Session Refresh error:"
                                      + "Session is Refreshing!");
                        //已经获取锁, 直接返回
                        return;
                    }

                    // Nothing in this class sets the flag back to false, and while it is true
                    // every tick returns at the check above.
                    getRefreshingFlag().set(true);
                    //重新调用登录
                    XNLogin.login();
                }
            });
        disposables.add(disposable);
    }

    /**
     * 检查下网络, 在网络得到连接后立即刷新session.
     */
    public static void onNetworkAvailable() {

        if (isNetworkAvailable()) {
            synchronized (SessionControl.class) {
                // The check and the reset share the class lock that startRefreshTimer holds, and
                // the flag is cleared only after the new timer is in place.
                if (getPendingRefreshFlag().get()) {
                    LoginConfig.Log.e("Interval Session Refresh When Network Available!");
                    startRefreshTimer(0);
                    getPendingRefreshFlag().set(false);
                }
            }
        }
    }

    public static boolean isNetworkAvailable() {
        Context context = XNLogin.Config.application.getApplicationContext();
        boolean status = false;
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
            // A null active network, or one that reports unavailable, counts as offline, as does a
            // null context.
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                status = true;
            } else {
                status = false;
            }
        }
        return status;
    }
}
