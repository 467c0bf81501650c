/*
 * Serves a web-view bridge with actions that join, drop or query a Wi-Fi network for a
 * remote-control session and record connection statistics. A session starts with wifiConnectStart,
 * which opens a WifiStat task and resets the shared flags; connectWifi then checks permissions
 * once, asks WifiConnector to join, and, if a host was given, pings it up to six times before
 * reporting success; wifiConnectEnd commits a failed task unless success was recorded and stops
 * any ping. connectTaskSuccess and shouldRequestPermission are static, so they are shared by every
 * instance, while the ping retry count and subscription belong to each instance.
 */
package com.milavan.joystick.channel.wifi;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.utils.PermissionsUtil;
import com.milavan.joystick.utils.ping.Ping;
import com.milavan.joystick.widgets.PermissionDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiConnectModule extends WVApiPlugin {
    public static final String TAG = WiFiConnectModule.class.getSimpleName();
    private static boolean connectTaskSuccess = false;

    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context, webView);
    }

    @Override
    protected boolean execute(String action, String data, final WVCallBackContext callback) {
        if ("wifiConnectStart".equals(action)) {
            wifiConnectTaskStart(data, callback);
            return true;
        } else if ("wifiConnectEnd".equals(action)) {
            wifiConnectTaskEnd(data, callback);
            return true;
        } else if ("connectWifi".equals(action)) {
            boolean gotoConnect = true;
            // The permission check runs only once between wifiConnectStart or wifiConnectEnd
            // calls; later connectWifi calls connect without checking.
            if (shouldRequestPermission) {
                shouldRequestPermission = false;
                gotoConnect = checkPermissions();
            }
            if (gotoConnect) {
                wifiConnect(data, callback);
            } else {
                // The permission failure reaches the page three seconds later, on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.error("permission error");
                        }
                    }
                }, 3000, TimeUnit.MILLISECONDS);
            }
            return true;
        } else if ("disconnectWifi".equals(action)) {
            wifiDisconnect(data, callback);
            return true;
        } else if ("isWifiConnected".equals(action)) {
            isWifiConnected(data, callback);
            return true;
        }
        return false;
    }

    /**
     * Starts the statistics for a new task. On a parse error the exception is printed and the
     * callback gets an error.
     */
    private void wifiConnectTaskStart(String data, WVCallBackContext callback) {
        try {
            JSONObject cfg = new JSONObject(data);
            String gid = cfg.getString("vehicleId");
            String ssid = cfg.getString("ssid");
            JoystickLogger.setVehicleId(gid);
            WifiStat.startNewTask(ssid);
            // Starting a task re-arms the permission check and clears the success flag left by the
            // previous task.
            shouldRequestPermission = true;
            connectTaskSuccess = false;
            if (callback != null) {
                callback.success();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.error();
            }
        }
    }

    private void wifiConnectTaskEnd(String data, WVCallBackContext callback) {
        // A successful connect or ping has already committed the task, so only unfinished or
        // failed tasks are committed here as failures.
        if (!connectTaskSuccess) {
            WifiStat.getCurrentInstance().finishAndCommit(false);
        }
        disposablePingHost();
        shouldRequestPermission = true;
        connectTaskSuccess = false;
        if (callback != null) {
            callback.success();
        }
    }

    /**
     * Static, so a check made by any instance counts for all.
     */
    private static boolean shouldRequestPermission = true;
    private static final String[] permissions = new String[] {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Returns true when the permissions can be treated as granted and false when no
     * FragmentActivity is at hand or the explanation dialog had to be shown. A confirm in the
     * dialog only starts the system request, whose result is shown as a toast, so the page must
     * call connectWifi again; by then shouldRequestPermission is false and the check is skipped.
     */
    private boolean checkPermissions() {
        FragmentActivity topActivity = null;
        if (this.mContext instanceof FragmentActivity) {
            topActivity = (FragmentActivity) this.mContext;
        }
        if (topActivity == null) {
            return false;
        }
        boolean requesting = true;
        List<String> result = PermissionsUtil.hasPermissionForResult(topActivity, permissions);
        // A non-empty result leads to the dialog and a false return; a null or empty one allows
        // the connect.
        if (result != null && !result.isEmpty()) {
            PermissionDialog dialog = new PermissionDialog(topActivity);
            dialog.setContent("为了您正常使用驿网通-遥控器，请允许获取位置信息");
            final FragmentActivity finalTopActivity = topActivity;
            dialog.setOnClickListener(new PermissionDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    PermissionsUtil.checkAppPermissions(finalTopActivity, permissions, false, new PermissionsUtil.OnPermissionGrantedListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            Toast.makeText(finalTopActivity, "已允许遥控器必要权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            Toast.makeText(finalTopActivity, "您拒绝了驿网通-遥控器所必要的权限，遥控器相关功能将无法使用", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onCancel() {
                    Toast.makeText(finalTopActivity, "您拒绝了驿网通-遥控器所必要的权限，遥控器相关功能将无法使用", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.show();
            requesting = false;
        }
        return requesting;
    }

    private int pingRetryCount = 0;
    private Disposable pingHostDisposable;
    /**
     * Needs host, port, ssid and password keys, or getString/getInt throw and the callback gets an
     * error; ssid and password must also be non-empty. The connect callback is set on the
     * WifiConnector singleton and both outcomes release it and clear it.
     */
    private void wifiConnect(String data, final WVCallBackContext callback) {
        try {
            JSONObject wifiCfg = new JSONObject(data);
            final String host = wifiCfg.getString("host");
            int port = wifiCfg.getInt("port");
            String ssid = wifiCfg.getString("ssid");
            String password = wifiCfg.getString("password");
            if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
                if (callback != null) {
                    callback.error("ssid or password is empty");
                }
                return;
            }
            WifiConnector.getInstance().setWifiConnectCallback(new WifiConnector.WifiConnectCallback() {
                @Override
                public void onSuccess(String msg) {
                    WifiConnector.getInstance().release(mContext);
                    WifiConnector.getInstance().setWifiConnectCallback(null);
                    WifiStat.getCurrentInstance().setMsg(msg);
                    // An empty host means no reachability check: the task is committed as a
                    // success at once.
                    if (TextUtils.isEmpty(host)) {
                        connectTaskSuccess = true;
                        WifiStat.getCurrentInstance().setMsg("success_with_nohost");
                        WifiStat.getCurrentInstance().finishAndCommit(true);
                        if (callback != null) {
                            callback.success();
                        }
                    } else {
                        // Five retries after the first ping gives at most six attempts.
                        pingRetryCount = 5;
                        pingTargetHost(host, callback);
                    }
                }
                @Override
                public void onFailure(String msg) {
                    WifiStat.getCurrentInstance().setMsg(msg);
                    WifiConnector.getInstance().release(mContext);
                    WifiConnector.getInstance().setWifiConnectCallback(null);
                    if (callback != null) {
                        callback.error();
                    }
                }
            });
            WifiConnector.getInstance().connectWifi(ssid, password);
        } catch (JSONException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.error();
            }
        }
    }

    /**
     * The password key must be present, though only ssid is checked for emptiness.
     */
    private void wifiDisconnect(String data, final WVCallBackContext callback) {
        try {
            JSONObject wifiCfg = new JSONObject(data);
            String ssid = wifiCfg.getString("ssid");
            String password = wifiCfg.getString("password");
            if (TextUtils.isEmpty(ssid)) {
                if (callback != null) {
                    callback.error("ssid is empty");
                }
                return;
            }
            WifiConnector.getInstance().removeWifiConfig(ssid, password);
            if (callback != null) {
                callback.success();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.error();
            }
        }
    }

    /**
     * Answers with a JSON string such as {"connected":true}.
     */
    private void isWifiConnected(String data, final WVCallBackContext callback) {
        try {
            JSONObject wifiCfg = new JSONObject(data);
            String ssid = wifiCfg.getString("ssid");
            if (TextUtils.isEmpty(ssid)) {
                if (callback != null) {
                    callback.error("ssid is empty");
                }
                return;
            }
            boolean wifiConnected = WifiConnector.getInstance().isWifiConnected(ssid);
            if (callback != null) {
                JSONObject cb = new JSONObject();
                try {
                    cb.put("connected", wifiConnected);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.success(cb.toString());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.error();
            }
        }
    }

    /**
     * Disposes only a live subscription; an already disposed one is left in the field.
     */
    private void disposablePingHost() {
        if (pingHostDisposable != null && !pingHostDisposable.isDisposed()) {
            pingHostDisposable.dispose();
            pingHostDisposable = null;
        }
    }

    /**
     * Resolves the host and sends one ping with a 2000 ms timeout on the AsyncTask pool; the
     * result is handled on the main thread. A failed ping with retries left calls this method
     * again, which disposes the previous subscription first. When retries run out, only pingEnd is
     * recorded and the commit is left to wifiConnectTaskEnd.
     */
    public void pingTargetHost(final String host, final WVCallBackContext callback) {
        disposablePingHost();
        pingHostDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                Ping ping = null;
                try {
                    ping = new Ping(InetAddress.getByName(host), new Ping.PingListener() {
                        /**
                         * 当ping通时回调
                         */
                        @Override
                        public void onPing(long timeUsed, int index) {
                            JoystickLogger.w("ping index: %d, time: %d", index, timeUsed);
                            // A ping counts as success only when it reports a positive time; zero
                            // or less counts as failure.
                            if (timeUsed > 0) {
                                e.onNext(true);
                            } else {
                                e.onNext(false);
                            }
                            e.onComplete();
                        }

                        /**
                         * 当ping不通时回调
                         */
                        @Override
                        public void onPingException(Exception exception, int index) {
                            JoystickLogger.w("ping index: %d, error: %s", index, exception.getMessage());
                            e.onNext(false);
                            e.onComplete();
                        }
                    });
                } catch (UnknownHostException ex) {
                    e.onNext(false);
                    e.onComplete();
                }
                if (ping != null) {
                    ping.setCount(1);
                    ping.setDelayMs(1000);
                    ping.setTimeoutMs(2000);
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(ping);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            if (success) {
                connectTaskSuccess = true;
                WifiStat.getCurrentInstance().pingEnd("ping_success");
                WifiStat.getCurrentInstance().finishAndCommit(true);
                if (callback != null) {
                    callback.success();
                }
            } else {
                if (pingRetryCount > 0) {
                    pingRetryCount--;
                    pingTargetHost(host, callback);
                } else {
                    WifiStat.getCurrentInstance().pingEnd("ping_error");
                    if (callback != null) {
                        callback.error();
                    }
                }
            }
        }, e -> {
            WifiStat.getCurrentInstance().pingEnd(e.toString());
            if (callback != null) {
                callback.error();
            }
        });
    }
}
