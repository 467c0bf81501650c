/*
 * Singleton that turns incoming MQTT messages into typed observer callbacks and caches the
 * replies, so a repeated request is answered without running the handler again. init picks the
 * reply store from dbFilePath and must run first. addMqttManager then attaches a listener with its
 * own action-to-class and action-to-observer maps. The listener parses params into the registered
 * class, asks the observer for a reply, and wraps it as an MqttRequest; replyMessage sends a late
 * reply through every attached manager. Only successful replies are cached, and the cache is
 * pruned of old entries and held near 3000.
 */
package com.milavan.cabinet.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.cabinet.mqtt.MqttActionCallback;
import com.milavan.cabinet.mqtt.MqttManager;
import com.milavan.cabinet.mqtt.MqttRequest;
import com.milavan.cabinet.mqtt.MqttResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushManager {
    private static PushManager INSTANCE = new PushManager();

    private final List<MqttManager> mMqttManagers;
    private final Map<MqttManager, MqttManager.OnMessageListener> mMqttListenerMap;
    /**
     * For each manager, maps an action name to the class its params are parsed into; addObserver
     * and removeObserver keep it in step with mObserversMap.
     */
    private final Map<MqttManager, Map<String, Class>> mClassesMap;
    private final Map<MqttManager, Map<String, PushActionObserver>> mObserversMap;
    private PushPersistence mPersistence;
    /**
     * Time of the last expiry sweep in milliseconds. Because it starts at 0, the first persist or
     * incoming message runs a sweep.
     */
    private volatile long lastCheckTime;

    private PushManager() {
        mMqttManagers = new ArrayList<>();
        mMqttListenerMap = new ConcurrentHashMap<>();
        mClassesMap = new ConcurrentHashMap<>();
        mObserversMap = new ConcurrentHashMap<>();
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String dbFilePath) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // An empty path keeps replies only in a map, and ":memory:" in any case builds the
        // database store with no file path; any other value names a file.
        if (dbFilePath == null || dbFilePath.isEmpty()) {
            mPersistence = new PushMemoryPersistence();
        } else if (dbFilePath.equalsIgnoreCase(":memory:")) {
            mPersistence = new PushDatabasePersistence(context, null);
        } else {
            File dbFile;
            // An absolute path is used as given. A relative one goes under filesDir/database,
            // created if missing, so "push.db" becomes <filesDir>/database/push.db.
            if (dbFilePath.startsWith("/")) {
                dbFile = new File(dbFilePath);
            } else {
                // 使用内部目录
                File dir = new File(context.getFilesDir() + "/database");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                dbFile = new File(dir + "/" + dbFilePath);
            }
            mPersistence = new PushDatabasePersistence(context, dbFile.getPath());
        }
        // Open errors are printed and swallowed, so init never throws them.
        try {
            mPersistence.open();
        } catch (PushPersistenceException e) {
            e.printStackTrace();
        }
    }

    public void addMqttManager(MqttManager mqttManager) {
        if (mqttManager != null) {
            MqttManager.OnMessageListener listener = createMqttListener(mqttManager);
            mqttManager.addListener(listener);
            mMqttListenerMap.put(mqttManager, listener);
            // A new manager starts with empty maps and earlier observers are not copied in, so
            // addObserver must be called after addMqttManager for its action to be handled.
            mClassesMap.put(mqttManager, Collections.synchronizedMap(new HashMap<String, Class>()));
            mObserversMap.put(mqttManager, Collections.synchronizedMap(new HashMap<String, PushActionObserver>()));
            mMqttManagers.add(mqttManager);
        }
    }

    public void removeMqttManager(MqttManager mqttManager) {
        if (mqttManager != null) {
            mqttManager.removeListener(mMqttListenerMap.get(mqttManager));
            mMqttListenerMap.remove(mqttManager);
            mClassesMap.remove(mqttManager);
            mObserversMap.remove(mqttManager);
            mMqttManagers.remove(mqttManager);
        }
    }

    public void removeAllMqttManagers() {
        // The list is only read inside the loop and cleared after it, so this loop does not change
        // the list while iterating over it.
        for (MqttManager mqttManager : mMqttManagers) {
            mqttManager.removeListener(mMqttListenerMap.get(mqttManager));
            mMqttListenerMap.remove(mqttManager);
            mClassesMap.remove(mqttManager);
            mObserversMap.remove(mqttManager);
        }
        mMqttManagers.clear();
    }

    public void addObserver(String action, Class dataClass, PushActionObserver observer) {
        // Invalid arguments are ignored silently. Registering the same action again replaces its
        // class and observer in every manager.
        if (action == null || action.equals("") || dataClass == null || observer == null) return;
        for (Map<String, Class> group : mClassesMap.values()) {
            group.put(action, dataClass);
        }
        for (Map<String, PushActionObserver> group : mObserversMap.values()) {
            group.put(action, observer);
        }
    }

    public void removeObserver(String action) {
        if (action == null || action.equals("")) return;
        for (Map<String, Class> group : mClassesMap.values()) {
            group.remove(action);
        }
        for (Map<String, PushActionObserver> group : mObserversMap.values()) {
            group.remove(action);
        }
    }

    public void replyMessage(String messageId, String requestId, PushActionRequest pushActionRequest) {
        replyMessage(messageId, requestId, pushActionRequest, null);
    }

    public void replyMessage(String messageId, String requestId, PushActionRequest request, final PushActionCallback callback) {
        // A missing message id or reply is logged, but the callback is still told it succeeded.
        if (messageId == null) {
            PushLogUtils.e("回复推送消息Id为空");
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (request == null) {
            PushLogUtils.e("回复推送消息对象为空");
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        String json = JSON.toJSONString(request.getData());
        HashMap params = JSON.parseObject(json, HashMap.class);
        MqttRequest mqttRequest = MqttRequest.newBuilder()
                .setSuccess(request.isSuccess())
                .setErrCode(request.getCode())
                .setErrMsg(request.getMessage())
                .setParams(params)
                .setRespTime(System.currentTimeMillis())
                .build();
        // A successful reply is cached under requestId before sending, so a repeat of the request
        // is answered from the store even if the send below fails.
        persistMqttRequest(requestId, mqttRequest);
        // The callback fires once for each attached manager, so two managers can give two results;
        // with none attached it is never called.
        for (MqttManager mqttManager : mMqttManagers) {
            mqttManager.replyMessage(messageId, mqttRequest, new MqttActionCallback() {
                @Override
                public void onSuccess() {
                    PushLogUtils.d("回复推送消息成功");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    PushLogUtils.e("回复推送消息失败: code=" + code + ", message=" + errMsg);
                    if (callback != null) {
                        callback.onFailure(code, errMsg);
                    }
                }
            });
        }

    }

    public void clearBufferedMessage() {
        mPersistence.clear();
    }

    private void persistMqttRequest(String requestId, MqttRequest mqttRequest) {
        // 清除过期的推送消息缓存
        removeExpiredMqttRequest();
        // Once the store holds 3000 or more entries, the 300 with the oldest respTime are dropped,
        // taking 3000 down to 2700 before this insert.
        if (mPersistence.size() >= 3000) {
            PushLogUtils.w("消息缓存已达到上限: " + mPersistence.size());
            PushLogUtils.w("开始清理缓存消息...");
            mPersistence.clearEarliest(300);
            PushLogUtils.w("清理完后的缓存消息数量: " + mPersistence.size());
        }
        // Failed replies and the null from a failed listener run are not cached, so a repeat of
        // that request reaches the observer again.
        if (mqttRequest != null && mqttRequest.isSuccess()) {
            mPersistence.putIfAbsent(requestId, mqttRequest);
        }
    }

    private void removeExpiredMqttRequest() {
        long currentTime = System.currentTimeMillis();
        // Sweeps at most once an hour (3,600,000 ms) and removes entries whose respTime is three
        // days (259,200,000 ms) old or more.
        if (currentTime - lastCheckTime < 60 * 60 * 1000) return;
        lastCheckTime = currentTime;
        mPersistence.clearBefore(3 * 24 * 60 * 60 * 1000);
    }

    private MqttManager.OnMessageListener createMqttListener(final MqttManager mqttManager) {
        return new MqttManager.OnMessageListener() {
            @Override
            public MqttRequest onReceiveMqttMessage(MqttResponse mqttResponse) {
                // An action that is not registered, or was registered before this manager was
                // added, has no entry here, so null is returned.
                Class dataClass = mClassesMap.get(mqttManager).get(mqttResponse.getAction());
                PushActionObserver observer = mObserversMap.get(mqttManager).get(mqttResponse.getAction());
                if (dataClass == null || observer == null) {
                    PushLogUtils.e("Action没有注册: " + mqttResponse.getAction());
                    return null;
                }
                PushManager.this.removeExpiredMqttRequest();
                // A cached reply for this requestId is returned as it is, so the observer does not
                // see the same request twice.
                MqttRequest mqttRequest = mPersistence.get(mqttResponse.getRequestId());
                if (mqttRequest != null) {
                    PushLogUtils.i("找到消息缓存: requestId = " + mqttResponse.getRequestId());
                    PushLogUtils.i("直接从消息缓存中获取消息并回复: request = " + mqttRequest);
                    return mqttRequest;
                }
                try {
                    Object data = JSON.parseObject(mqttResponse.getParams(), dataClass);
                    PushActionResponse pushActionResponse = PushActionResponse.newBuilder()
                            .setMessageId(mqttResponse.getMessageId())
                            .setRequestId(mqttResponse.getRequestId())
                            .setAction(mqttResponse.getAction())
                            .setSendTime(mqttResponse.getSendTime())
                            .setData(data)
                            .build();
                    PushActionRequest pushActionRequest = observer.onReceiveMessage(pushActionResponse);
                    // A null from the observer means the reply is sent later through replyMessage;
                    // nothing is cached here.
                    if (pushActionRequest == null) {
                        PushLogUtils.w("推送消息处理结果返回为空，需要手动回复");
                        return null;
                    }
                    String json = JSON.toJSONString(pushActionRequest.getData());
                    HashMap params = JSON.parseObject(json, HashMap.class);
                    mqttRequest = MqttRequest.newBuilder()
                            .setSuccess(pushActionRequest.isSuccess())
                            .setErrCode(pushActionRequest.getCode())
                            .setErrMsg(pushActionRequest.getMessage())
                            .setParams(params)
                            .setRespTime(System.currentTimeMillis())
                            .build();
                } catch (Exception e) {
                    PushLogUtils.e(e.toString());
                }
                String requestId = mqttResponse.getRequestId();
                PushManager.this.persistMqttRequest(requestId, mqttRequest);
                return mqttRequest;
            }
        };
    }

    public interface PushActionCallback {
        void onSuccess();

        void onFailure(int code, String errMsg);
    }

}
