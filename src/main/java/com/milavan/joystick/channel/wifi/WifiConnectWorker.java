/*
 * Drives one Wi-Fi connection attempt to a given SSID. It arms a 30-second timeout, rescans and
 * polls until the SSID is visible, asks the WifiConnector singleton to join, and then, if the
 * channel has a host, pings it to confirm the link works. Outcomes reach each registered
 * WifiConnectObserver through onWifiDetectResult and onWifiConnectResult, and each attempt is
 * recorded in WifiStat. setContext must be called before startConnect, because scanning and
 * releasing the connector use the stored context. Failures are retried at each level: the
 * existence poll, the connect call and the ping all have their own retry budgets, and release
 * tears everything down.
 */
package com.milavan.joystick.channel.wifi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milavan.joystick.channel.Action;
import com.milavan.joystick.channel.JoystickChannelManager;
import com.milavan.joystick.channel.observer.NObservable;
import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.rx.RetryWithDelay;
import com.milavan.joystick.utils.ping.Ping;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class WifiConnectWorker {
    private static final String TAG = "WifiConnectManager";
    /**
     * Message code for the attempt timeout; startConnect posts it 30 seconds ahead and onTaskOver
     * removes it.
     */
    private static final int MSG_TIMEOUT = 2001;

    private String vehicleId;
    private String ssid;
    private String password;
    private Context mContext;
    private final NObservable<WifiConnectObserver> mObservers = new NObservable<>();
    private Disposable checkWifiDisposable;
    private Disposable scanWifiDisposable;
    private Disposable pingHostDisposable;
    /**
     * Reset to 3 each time the SSID is found with a password, and decremented by retryConnect, so
     * one connect call plus three retries gives four attempts in all.
     */
    private int connectRetryCount = 3;
    /**
     * Set to 2 before every connect call, so each successful join gets one ping plus two repeats
     * before the code falls back to reconnecting.
     */
    private int pingRetryCount = 0;

    /**
     * Runs on the main looper, so the timeout runs on the same thread as the Rx results. It
     * cancels the running chains and drops the connector callback, so a late connect result for
     * this attempt is ignored, then reports failure.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == MSG_TIMEOUT){
                stopTask();
                WifiConnector.getInstance().setWifiConnectCallback(null);
                WifiConnector.getInstance().release(mContext);
                onTaskOver(false);
            }
        }
    };

    public void setContext(Context context){
        mContext = context;
    }

    /**
     * The observer goes into both lists so that WifiConnector can notify it directly.
     * unregisterObserver and unregisterAll remove it from both.
     */
    public void registerObserver(WifiConnectObserver observer){
        mObservers.registerObserver(observer);
        WifiConnector.getInstance().registerObserver(observer);
    }

    public void unregisterObserver(WifiConnectObserver observer){
        mObservers.unregisterObserver(observer);
        WifiConnector.getInstance().unregisterObserver(observer);
    }

    /**
     * Each observer is removed from the connector first, while the local list can still be
     * iterated, and only then is the local list cleared.
     */
    private void unregisterAll(){
        if(mObservers.hasObservers()){
            for(WifiConnectObserver observer : mObservers.getObserverList()){
                WifiConnector.getInstance().unregisterObserver(observer);
            }
            mObservers.unregisterAll();
        }
    }

    /**
     * Calling this again restarts the 30-second window, because the old timeout message is removed
     * before the new one is posted. With an empty password only the detection result is reported,
     * so the timeout later reports failure.
     */
    public void startConnect(String vehicleId, String ssid, String pwd){
        JoystickLogger.setVehicleId(vehicleId);
        WifiStat.startNewTask(ssid);
        this.vehicleId = vehicleId;
        this.ssid = ssid;
        this.password = pwd;
        mHandler.removeMessages(MSG_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 30 * 1000);
        retryCheckWifiExist(new Action<Boolean>() {
            @Override
            public void onAction(Boolean t) {
                notifyWifiCheckResult(t);
            }
        });
    }

    private void retryCheckWifiExist(final Action<Boolean> action){
        // Disposes any earlier poll so that only one existence check runs at a time.
        if(checkWifiDisposable != null && !checkWifiDisposable.isDisposed()){
            checkWifiDisposable.dispose();
            checkWifiDisposable = null;
        }
        // The scan is requested once per check; the retried checks below only read whatever scan
        // results are available.
        WifiConnector.getInstance().scanWifi(mContext);
        checkWifiDisposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        boolean exist = WifiConnector.getInstance().checkWifiExist(ssid);
                        if(!exist){
                            // Turning a missing SSID into an error is what lets retryWhen
                            // resubscribe and check again after the delay.
                            return Observable.error(new WifiNotExistError("wifi_not_exist"));
                        }
                        return Observable.just(true);
                    }
                })
                .retryWhen(new RetryWithDelay(3, 1000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(action != null){
                            action.onAction(aBoolean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only WifiNotExistError maps to a false result; any other error leaves
                        // the action uncalled.
                        if(throwable instanceof WifiNotExistError){
                            if(action != null){
                                action.onAction(false);
                            }
                        }
                    }
                });
    }

    private void notifyWifiCheckResult(boolean exist){
        if(mObservers.hasObservers()){
            for(WifiConnectObserver observer : mObservers.getObserverList()){
                observer.onWifiDetectResult(exist);
            }
        }
        // A connect is attempted only when the network was found and a password is known.
        if(exist && !TextUtils.isEmpty(password)){
            connectRetryCount = 3;//每次都重置重连次数
            startConnectTask();
        }
    }

    private void startConnectTask(){
        // The callback is installed before connectWifi is called, so the result of this attempt
        // has somewhere to go.
        WifiConnector.getInstance().setWifiConnectCallback(new WifiConnector.WifiConnectCallback() {
            @Override
            public void onSuccess(String msg) {
                // The connector is released and its callback cleared before anything else, so no
                // further results for this attempt arrive.
                WifiConnector.getInstance().release(mContext);
                WifiConnector.getInstance().setWifiConnectCallback(null);
                WifiStat.getCurrentInstance().setMsg(msg);
                String host = JoystickChannelManager.getInstance().getHost();
                // With no channel host to probe, the join alone counts as success.
                if(!TextUtils.isEmpty(host)){
                    pingTargetHost(host);
                }else{
                    onTaskOver(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                WifiStat.getCurrentInstance().setMsg(msg);
                WifiConnector.getInstance().release(mContext);
                WifiConnector.getInstance().setWifiConnectCallback(null);
                retryConnect();
            }
        });
        pingRetryCount = 2;
        WifiConnector.getInstance().connectWifi(ssid, password);
    }

    private void retryConnect(){
        // Cancels any ping chain so it cannot also call retryConnect. Trace: the counter goes 3,
        // 2, 1, 0 across three retries; the next failure takes the else branch.
        disposablePingHost();
        if(connectRetryCount > 0){
            connectRetryCount--;
            startConnectTask();
        }else{
            //失败
            WifiStat.getCurrentInstance().finishAndCommit(false);
            onTaskOver(false);
            // Deletes the stored network entry after the final failure, using the same SSID and
            // password that were tried.
            removeWifiConfig();
        }
    }

    private void onConnectAvailable(){
        onTaskOver(true);
    }

    /**
     * Shared end step for success, failure and timeout: it logs the result, cancels the timeout
     * and ping, notifies observers with the SSID, and commits the statistics.
     */
    private void onTaskOver(boolean connected){
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("connected", connected);
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "wifi_connect_result", logMap);

        mHandler.removeMessages(MSG_TIMEOUT);
        disposablePingHost();
        if(mObservers.hasObservers()){
            for(WifiConnectObserver observer : mObservers.getObserverList()){
                observer.onWifiConnectResult(connected, ssid);
            }
        }
        WifiStat.getCurrentInstance().finishAndCommit(connected);
    }

    private boolean isWifiConnected(){
        if(TextUtils.isEmpty(ssid)){
            return false;
        }
        return WifiConnector.getInstance().isWifiConnected(ssid);
    }

    private void removeWifiConfig(){
        // The connector's removal takes both values, so nothing is attempted if either one is
        // missing.
        if(TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)){
            return;
        }
        WifiConnector.getInstance().removeWifiConfig(ssid, password);
    }

    private void disposablePingHost(){
        if(pingHostDisposable != null && !pingHostDisposable.isDisposed()){
            pingHostDisposable.dispose();
            pingHostDisposable = null;
        }
    }

    public void pingTargetHost(final String host){
        disposablePingHost();
        // Wraps the listener-based Ping in an Observable that emits a single value and then
        // completes. A positive round-trip time means true; zero, a negative time or an exception
        // means false.
        pingHostDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                Ping ping = null;
                try {
                    ping = new Ping(InetAddress.getByName(host), new Ping.PingListener() {
                        @Override
                        public void onPing(long time, int index) {
                            JoystickLogger.w("ping index: %d, time: %d", index, time);
                            if(time > 0){
                                emitter.onNext(true);
                            }else{
                                emitter.onNext(false);
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void onPingException(Exception e, int index) {
                            JoystickLogger.w("ping index: %d, error: %s", index, e.getMessage());
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    });
                } catch (UnknownHostException e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
                if(ping != null){
                    // Sends one probe with a 2-second timeout, run on the AsyncTask pool rather
                    // than on the subscribing io thread.
                    ping.setCount(1);
                    ping.setDelayMs(1000);
                    ping.setTimeoutMs(2000);
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(ping);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if(aBoolean){
                        //成功
                        WifiStat.getCurrentInstance().pingEnd("ping_success");
                        WifiStat.getCurrentInstance().finishAndCommit(true);
                        onConnectAvailable();
                    }else{
                        //失败
                        if(pingRetryCount > 0){
                            pingRetryCount--;
                            pingTargetHost(host);
                        }else{
                            WifiStat.getCurrentInstance().pingEnd("ping_error");
                            //重连
                            retryConnect();
                        }
                    }
                }, throwable -> {
                    // A stream error is recorded as the ping outcome and treated like an exhausted
                    // ping budget, so the connect is retried.
                    WifiStat.getCurrentInstance().pingEnd(throwable.toString());
                    retryConnect();
                });

    }

    /**
     * Cancels only the Rx chains. The timeout message and the connector callback stay in place, so
     * a pending timeout can still fire.
     */
    public void stopTask(){
        if(checkWifiDisposable != null && !checkWifiDisposable.isDisposed()){
            checkWifiDisposable.dispose();
            checkWifiDisposable = null;
        }
        if(scanWifiDisposable != null && !scanWifiDisposable.isDisposed()){
            scanWifiDisposable.dispose();
            scanWifiDisposable = null;
        }
        disposablePingHost();
    }

    /**
     * Full teardown: it cancels the work, unregisters every observer from both lists, removes all
     * handler messages and releases the connector. If requested, it disconnects the Wi-Fi after 3
     * seconds.
     */
    public void release(boolean disconnectWifi){
        stopTask();
        unregisterAll();
        mHandler.removeCallbacksAndMessages(null);
        WifiConnector.getInstance().release(mContext);
        WifiConnector.getInstance().setWifiConnectCallback(null);
        if(disconnectWifi){
            WifiConnector.getInstance().disconnectWifiDelayed(3000);
        }
    }
}
