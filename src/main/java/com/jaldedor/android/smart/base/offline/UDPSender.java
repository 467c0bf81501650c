/*
 * Singleton that sends waybill messages as JSON through Echo and resends each one until an
 * acknowledgement removes it or its retry limit is reached. sendMessage builds a message with a
 * fresh UUID, lets the callback veto sending, and records it by waybill number; transmit queues it
 * in pendingMessages. The constructor wires two loops over that shared map: Echo replies pass
 * through handleIncoming, which removes acknowledged ids, and a 2-second timer calls
 * resendPendingMessages. Both loops run on threads other than the caller's.
 */
package com.jaldedor.android.smart.base.offline;

import android.text.TextUtils;

import com.jaldedor.android.base.net.Echo;
import com.jaldedor.android.smart.base.LruLinkedHashMap;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UDPSender {

    private static volatile UDPSender instance;

    private OffLightCallback callback;

    /**
     * The first call constructs the instance, which registers the Echo listener and starts the
     * resend timer, so nothing is sent or received before then.
     */
    public static synchronized UDPSender getInstance() {
        if (instance == null) {
            synchronized (UDPSender.class) {
                if (instance == null) {
                    instance = new UDPSender();
                }
            }
        }
        return instance;
    }

    /**
     * 消息发送缓存队列
     * key为消息ID
     * value为UDPMessage
     */
    private final ConcurrentHashMap<String, UDPMessage> pendingMessages = new ConcurrentHashMap<>(100);

    /**
     * 最近发送的消息，key为运单号
     */
    private final LruLinkedHashMap<String, UDPMessage> recentMessages = new LruLinkedHashMap<>(100);

    private UDPSender() {
        // 注册回调
        Echo.getInstance().listen(new Echo.MessageCallback() {
            @Override
            public void onMessage(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // getString throws if waybillNo is absent, so that reply is dropped by the
                    // catch below; optString yields "" for a missing msgId or type.
                    String waybillNo = jsonObject.getString("waybillNo");
                    String msgId = jsonObject.optString("msgId");
                    String type = jsonObject.optString("type");
                    UDPMessage message = UDPMessage.Builder.instance().setWaybillNo(waybillNo)
                            .setMsgId(msgId).setType(type).build();
                    handleIncoming(message);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // The first tick fires two seconds after construction, and each tick is handled on the io
        // scheduler.
        Observable.interval(2, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                resendPendingMessages();
            }
        });
    }

    public void setCallback(OffLightCallback callback) {
        this.callback = callback;
    }

    /**
     * 发送OUTBOUND类型消息
     *
     * @param waybillNo the waybill no
     */
    public void sendOutbound(String waybillNo) {
        sendMessage(waybillNo, UDPMessageType.OUTBOUND);
    }

    /**
     * 发送UDP消息
     *
     * @param waybillNo 运单号
     * @param type      类型
     */
    public void sendMessage(String waybillNo, UDPMessageType type) {
        String msgId = UUID.randomUUID().toString();
        UDPMessage message = UDPMessage.Builder.instance().setMsgId(msgId).setWaybillNo(waybillNo).setType(type.type).build();
        boolean skipSend = false;
        // With no callback set, every message is sent.
        if (callback != null) {
            skipSend = callback.shouldSkipSend(msgId, waybillNo);
        }
        if (skipSend) {
            // 跳过消息发送
        } else {
            // A skipped message never enters pendingMessages, so it is never resent, but it is
            // still recorded below.
            transmit(message);
        }
        // Keyed by waybill number, so a later send for the same waybill replaces the earlier
        // message here.
        recentMessages.put(waybillNo, message);
    }

    /**
     * 发送UDP消息
     *
     * @param message 消息体
     */
    private void transmit(UDPMessage message) {
        if (message == null) return;
        // 判断消息次数是否越界
        if (message.retryCount > UDPMessage.MAX_RETRY_COUNT) {
            // 消息次数越界，从队列移除
            pendingMessages.remove(message.msgId);
            return;
        }
        // Incremented before queueing, so the count equals sends made: 0 becomes 1 on the first
        // send, then 2 and 3 on two timer resends; at 3 the check above stops further sends,
        // giving three in total.
        message.incrementRetryCount();
        // 将消息添加至队列
        pendingMessages.put(message.msgId, message);
        // 发送消息
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null field is left out of the
            // payload.
            data.put("msgId", message.msgId);
            data.put("waybillNo", message.waybillNo);
            data.put("type", message.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Echo.getInstance().send2(data.toString());
        if (callback != null) {
            callback.onMessageSent(message);
        }
    }

    /**
     * 处理收到的UDP消息
     *
     * @param message UDP消息体
     */
    private void handleIncoming(UDPMessage message) {
        String type = message.type;
        String msgId = message.msgId;
        // Only the two ack types clear a pending message; the empty check skips replies with no
        // msgId.
        if (UDPMessageType.match(type) == UDPMessageType.OUTBOUND_ACK || UDPMessageType.match(type) == UDPMessageType.LIGHTON_ACK) {
            // 收到ACK，将对应队列中消息删除
            if (!TextUtils.isEmpty(msgId)) {
                pendingMessages.remove(msgId);
            }
        }
        // Called for every parsed reply, not only acknowledgements.
        if (callback != null) {
            callback.onAckReceived(message);
        }
    }

    /**
     * 重新发送待发送队列中的消息
     */
    private void resendPendingMessages() {
        // The ConcurrentHashMap iterator tolerates transmit re-putting the same key during the
        // loop and does not throw ConcurrentModificationException.
        Iterator<Map.Entry<String, UDPMessage>> iterator = pendingMessages.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UDPMessage> entry = iterator.next();
            // 判断对应消息是否重发次数有没有出现越界
            // 若越界则进行删除，否则进行发送
            UDPMessage message = entry.getValue();
            // A message whose count reached 3 on its last send is dropped on the next tick, so an
            // ack has about two seconds after the final send to arrive.
            if (message.retryCount > UDPMessage.MAX_RETRY_COUNT) {
                iterator.remove();
            } else {
                transmit(message);
            }
        }
    }

    /**
     * Scans the recent messages for the waybill and returns its msgId, or "" when none is
     * recorded.
     */
    public String getMsgIdByWaybillNo(String waybillNo) {
        String msgId = "";
        Collection<UDPMessage> values = recentMessages.values();
        for (UDPMessage value : values) {
            if (TextUtils.equals(waybillNo, value.waybillNo)) {
                msgId = value.msgId;
                break;
            }
        }
        return msgId;
    }
}
