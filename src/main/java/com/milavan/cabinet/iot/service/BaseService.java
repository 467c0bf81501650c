/*
 * Base class for clients that bind to a remote Android service and keep the connection alive.
 * Subclasses implement bindService and attemptReconnect and report binding events through
 * handleConnection and handleDisconnection. A disconnection starts a Timer-driven reconnect cycle
 * whose delay doubles on each step, and a connection cancels the cycle and resets the delay.
 * Connection callbacks are delivered on the main thread, and runOnCallbackThread lets subclasses
 * choose between the main thread and a cached pool. A separate one-shot bind timer runs a given
 * task after ten seconds.
 */
package com.milavan.cabinet.iot.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.AppUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * DaemonService/callback 回调统一在主线程进行处理
 */
public abstract class BaseService {
    /**
     * Upper bound in milliseconds for the reconnect delay while the server package is installed;
     * doubling 1000 seven times reaches it exactly.
     */
    private static final int MAX_RECONNECT_TRY_TIME = 128000;
    /**
     * Bound used instead when the server package is not installed, so the retries spread out much
     * further.
     */
    private static final int MAX_RECONNECT_TRY_TIME_SERVICE_NOT_EXIST = 1280000;


    private Timer mReconnectTimer;
    private Timer mBindServiceTimer;


    protected transient Context mContext;
    protected String serverPackageName;

    protected final ExecutorService mSerialExecutor = Executors.newSingleThreadExecutor();
    protected final ExecutorService mCallbackExecutor = Executors.newCachedThreadPool();
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private ServerConnectionCallback mServerConnectionCallback;


    /**
     * Current reconnect delay in milliseconds; it starts at 1000, startReconnectCycle doubles it
     * and stopReconnectCycle resets it to 1000.
     */
    protected int mReconnectDelay = 1000;
    private boolean mAutomaticReconnect;

    /** 是否把回调 {@link ServerConnectionCallback} 放在UI线程进行处理 */
    protected boolean mCallbackOnUiThread;

    public abstract void bindService(Context context);

    public void setAutomaticReconnect(boolean autoReconnect) {
        mAutomaticReconnect = autoReconnect;
    }

    public void setServerConnectionCallback(ServerConnectionCallback callback) {
        this.mServerConnectionCallback = callback;
    }

    /**
     * 设置回调是否放在主线程
     * */
    public void setCallbackOnUiThread(boolean onUiThread) {
        mCallbackOnUiThread = onUiThread;
    }

    protected void handleConnection(String name) {
        stopReconnectCycle();
        executeSuccessCallback(name);
    }

    protected void handleDisconnection(String name) {
        // 重连间隔已达上限且服务存在，或未开启自动重连时，才回调断开
        if ( (mReconnectDelay >= MAX_RECONNECT_TRY_TIME && serviceExist()) || !mAutomaticReconnect) {
            executeFailureCallback(name);
        }

        // 开启自动重连时按递增间隔重连
        if (mAutomaticReconnect) {
            IOTLogUtils.i("服务: " + name + " 将在" + this.mReconnectDelay + "ms后进行重新初始化");
            startReconnectCycle();
        }
    }

    protected void bindService(Context context, Intent intent, ServiceConnection serviceConnection) {
        if ((null == context) || (null == intent) || (null == serviceConnection)) {
            return;
        }

        // BIND_AUTO_CREATE makes the system create the service if it is not running, for as long
        // as this binding exists.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void unbindService(Context context, ServiceConnection serviceConnection) {
        if ((null == context) || (null == serviceConnection)) {
            return;
        }

        context.unbindService(serviceConnection);
    }

    protected abstract void attemptReconnect();

    /**
     * The delay of the reconnect cycle is self increased.
     * delay time: 1s >> 2s >> 4s >> 8s >> 16s >> 32s >> 64s >> 128s >> 128s >> 128s.
     * While the service is installed the max delay time is 128s; otherwise the delay keeps
     * doubling until it reaches MAX_RECONNECT_TRY_TIME_SERVICE_NOT_EXIST.
     */
    protected void startReconnectCycle() {
        // A cancelled Timer cannot be reused, so the old one is cancelled and replaced, which
        // leaves at most one reconnect pending.
        if (this.mReconnectTimer != null) {
            this.mReconnectTimer.cancel();
        }
        this.mReconnectTimer = new Timer();
        // The task uses the delay before doubling, so the first attempt waits 1000 ms and the
        // second waits 2000 ms.
        this.mReconnectTimer.schedule(new ReconnectTask(), this.mReconnectDelay);

        int maxReconnectTryTime = serviceExist() ? MAX_RECONNECT_TRY_TIME : MAX_RECONNECT_TRY_TIME_SERVICE_NOT_EXIST;
        // Doubling stops once the delay reaches the bound; with the server absent the delay runs
        // 128000, 256000, 512000, 1024000, then 2048000, because 1024000 is still below 1280000.
        if (this.mReconnectDelay < maxReconnectTryTime) {
            this.mReconnectDelay = (2 * this.mReconnectDelay);
        }
    }

    protected void stopReconnectCycle() {
        // Acts only when auto reconnect is on; otherwise the timer and the delay are left as they
        // are.
        if (mAutomaticReconnect) {
            if (mReconnectTimer != null) {
                this.mReconnectTimer.cancel();
                this.mReconnectTimer = null;
            }
            this.mReconnectDelay = 1000;
        }
    }

    protected void startBindServiceTimer(final Runnable runnable) {
       final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        };

        // Replacing any earlier bind timer means only the most recent runnable fires, once, after
        // 10000 ms.
        stopBindServiceTimer();
        mBindServiceTimer = new Timer();
        mBindServiceTimer.schedule(task, 10000);
    }

    protected void stopBindServiceTimer() {
        if (mBindServiceTimer != null) {
            mBindServiceTimer.cancel();
            mBindServiceTimer = null;
        }
    }


    private void executeSuccessCallback(final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mServerConnectionCallback != null) {
                    mServerConnectionCallback.onServiceConnected(name);
                }
            }
        });
    }

    private void executeFailureCallback(final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mServerConnectionCallback != null) {
                    mServerConnectionCallback.onServiceDisconnected(name);
                }
            }
        });
    }

    protected void runOnUiThread(Runnable runnable) {
        // Posts to the main looper from background threads and runs inline when already on the
        // main thread, so callbacks never run off the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    protected void runOnCallbackThread(Runnable runnable) {
        if (this.mCallbackOnUiThread) {
            runOnUiThread(runnable);
        } else {
            // The cached pool may run several callbacks at once, so their order is not guaranteed.
            mCallbackExecutor.execute(runnable);
        }
    }

    protected void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            IOTLogUtils.e("Thread InterruptedException: " + e);
        }
    }

    protected String getMethodName(StackTraceElement[] traces) {
        // Returns the method name at index 2 of the given trace, or an empty string when the array
        // is null or has fewer than three entries.
        return ((traces != null) && (traces.length >= 3)) ? traces[2].getMethodName() : "";
    }

    private class ReconnectTask extends TimerTask {
        public ReconnectTask() {
        }

        @Override
        public void run() {
            // Runs on the Timer's own background thread, not the main thread.
            attemptReconnect();
        }
    }

    private boolean serviceExist() {
         // Checked again each time it is needed, so installing or removing the server package
         // changes the delay bound and the callback rule from then on.
         return AppUtils.isAppInstalled(mContext,serverPackageName);
    }
}
