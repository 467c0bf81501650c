/*
 * Holds one process-wide client to a separate app-manager service and forwards app-list queries,
 * device registration and MQTT calls to it. On its first call, init creates the
 * IOTDeviceManagerService client, sets it to reconnect automatically and deliver callbacks on the
 * UI thread, and binds it. Every forwarding method uses that client, so init must run first;
 * otherwise mClientService is null and the call throws NullPointerException. When the service
 * disconnects, a task posted to ScheduleManager kills the server package by name.
 */
package com.milavan.cabinet.iot;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.android.cabinet.daemonlib.MQTTCallback;
import com.milavan.android.cabinet.daemonlib.MQTTConnectListener;
import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;
import com.milavan.android.cabinet.daemonlib.bean.MQTTPushObserver;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.AppUtils;
import com.milavan.cabinet.iot.service.IOTDeviceManagerService;
import com.milavan.cabinet.iot.service.ServerConnectionCallback;

import java.util.List;

public class ServiceRPCManager {

    private static final String TAG = "ServiceRPCManager";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ServiceRPCManager INSTANCE;

    private String serverPackageName;

    private IOTDeviceManagerService mClientService;

    /**
     * Guards init so the client is built and bound only once, however often init runs.
     */
    private boolean hasInited = false;

    private Context context;

    private ServiceRPCManager() {
    }

    public static ServiceRPCManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServiceRPCManager();
        }
        return INSTANCE;
    }

    /**
     * The context is replaced on every call, even after the first, so the disconnect handler uses
     * the most recently passed context.
     */
    public void init(Context context) {
        this.context = context;
        if (hasInited) {
            return;
        }
        hasInited = true;
        bindService();
        startRPCDetection();
    }

    /**
     * 绑定 service
     */
    private void bindService() {
        serverPackageName = "com.milavan.cabinetappmanager";
        mClientService = new IOTDeviceManagerService(serverPackageName);
        mClientService.setAutomaticReconnect(true);
        mClientService.setCallbackOnUiThread(true);
        mClientService.setServerConnectionCallback(new ServerConnectionCallback() {

            @Override
            public void onServiceConnected(String id) {
            }

            @Override
            public void onServiceDisconnected(String id) {
                IOTLogUtils.e(TAG, "服务:" + id + "无法连接，iot基础服务将在2S后重启");
                // The kill runs as a posted task rather than inside the callback, and the task
                // reads the context field when it runs, not when it is posted.
                ScheduleManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.killPackageName(context, serverPackageName);
                    }
                });
            }
        });

        // Binding happens only when a server package name is set.
        if (!TextUtils.isEmpty(serverPackageName)) {
            mClientService.bindService(context);
        }
    }


    /**
     * 获取需要部署的app
     */
    public void getMonitorApp(final Callback callback) {
        // Requires init first; the app list arrives through callback.onSuccess.
        mClientService.getMonitorApp(callback);
    }

    /**
     * 上传app信息到服务器
     */
    public void registerDeviceInfo(String id, long time, String url, List<AppServiceInfo> appServiceInfos) {
        mClientService.registerDeviceInfo(id, time, url, appServiceInfos);
    }


    public void addMQTTConnectListener(MQTTConnectListener listener) {
        mClientService.addMQTTConnectListener(listener);
    }

    public void addPushObserver(String topic, MQTTPushObserver observer) {
        mClientService.addPushObserver(topic, observer);
    }

    public void removePushObserver(String topic) {
        mClientService.removePushObserver(topic);
    }

    /**
     * 发送消息
     */
    public void sendMessage(String message, MQTTCallback callback) {
        mClientService.sendMessage(message, callback);
    }

    /**
     * 查询mqtt当前是否连接
     */
    public boolean isMQTTConnected() {
        return mClientService.isMQTTConnected();
    }

    private void startRPCDetection() {
    }

    public interface Callback {
        void onSuccess(List<AppServiceInfo> apps);
    }

}
