/*
 * Wraps the process-wide ServiceRPCManager so callers can subscribe to push actions with a typed
 * listener, send messages and watch the MQTT connection state. addPushListener builds one
 * MQTTPushObserver stub per action, caches it in observerMap and registers it with the manager.
 * When a push arrives, the stub parses the JSON payload into the requested class, hands it to the
 * listener and turns the listener's reply into the PushResponse it returns. removePushListener
 * undoes both the registration and the cache entry.
 */
package com.milavan.cabinet.iot.push;

import android.content.Context;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cabinet.daemonlib.MQTTCallback;
import com.milavan.android.cabinet.daemonlib.MQTTConnectListener;
import com.milavan.android.cabinet.daemonlib.bean.MQTTPushObserver;
import com.milavan.android.cabinet.daemonlib.bean.PushMapResponse;
import com.milavan.android.cabinet.daemonlib.bean.PushResponse;
import com.milavan.cabinet.iot.ServiceRPCManager;
import com.milavan.cabinet.push.PushActionObserver;
import com.milavan.cabinet.push.PushActionRequest;
import com.milavan.cabinet.push.PushActionResponse;
import com.milavan.cabinet.push.PushMapRequest;

import java.util.HashMap;
import java.util.Map;

public class MQTTService {
    private Context context;
    /**
     * Keyed by push action and holds at most one observer per action, so repeated adds for the
     * same action reuse the same stub.
     */
    private Map<String, MQTTPushObserver> observerMap = new HashMap<>();


    public MQTTService(Context context) {
        this.context = context;
    }

    /**
     * 监听指定命令
     * @param pushAction  指定命令
     * @param classzz  推送消息的泛型类型
     * @param listener  推送监听回调实现类
     */
    public void addPushListener(final String pushAction, final Class classzz,
        final PushActionObserver listener) {
        // Reuse keeps the stub tied to the classzz and listener of the first call, so a later call
        // for the same action with a different listener still registers the original stub.
        MQTTPushObserver observer = observerMap.get(pushAction);
        if (observer == null) {
            // onUpdate is called on this stub for each push of the action, and its return value is
            // the reply for that push.
            observer = new MQTTPushObserver.Stub() {
                @Override
                public PushResponse onUpdate(String action, String data, String messageId, String requestId, long sendTime) throws RemoteException {
                    // fastjson maps the raw data string onto classzz; for example, payload
                    // {"id":1} with a class that has an id field yields an instance whose id is 1.
                    Object result = JSON.parseObject(data, classzz);
                    PushActionResponse pushActionResponse = PushActionResponse.newBuilder()
                        .setMessageId(messageId)
                        .setAction(action)
                        .setRequestId(requestId)
                        .setSendTime(sendTime)
                        .setData(result)
                        .build();
                    PushActionRequest lrv = listener.onReceiveMessage(pushActionResponse);
                    PushResponse pushResponse;
                    // A PushMapRequest reply keeps its data as a Map inside a PushMapResponse; any
                    // other request is copied field by field into a plain PushResponse.
                    if (lrv instanceof PushMapRequest) {
                        PushMapRequest mlrv = (PushMapRequest) lrv;
                        pushResponse = PushMapResponse
                            .newBuilder()
                            .setData((Map) mlrv.getData())
                            .setCode(mlrv.getCode())
                            .setMessage(mlrv.getMessage())
                            .setSuccess(mlrv.isSuccess())
                            .build();
                    } else {
                        pushResponse = new PushResponse.Builder()
                            .setSuccess(lrv.isSuccess())
                            .setCode(lrv.getCode())
                            .setMessage(lrv.getMessage())
                            .setData(lrv.getData())
                            .build();
                    }

                    return pushResponse;
                }
            };
            observerMap.put(pushAction, observer);
        }
        // Registration runs on every call, including when the observer came from the cache, so
        // adding again re-registers the cached stub with the manager.
        ServiceRPCManager.getInstance().addPushObserver(pushAction, observer);
    }

    /**
     * 移除指定命令的监听
     */
    public void removePushListener(String pushAction) {
        // Unregisters from the RPC manager and drops the cached observer, so a later add for
        // this action builds a new one.
        ServiceRPCManager.getInstance().removePushObserver(pushAction);
        observerMap.remove(pushAction);
    }

    public void sendMessage(String msg, MQTTCallback callback) {
        ServiceRPCManager.getInstance().sendMessage(msg, callback);
    }

    /**
     * 连接云端监听
     * @param listener
     */
    public void addMQTTConnectListener(MQTTConnectListener listener) {
        ServiceRPCManager.getInstance().addMQTTConnectListener(listener);
    }

    /**
     * mqtt 当前连接状态
     * @return boolean
     */
    public boolean isMQTTConnected() {
        return ServiceRPCManager.getInstance().isMQTTConnected();
    }
}
