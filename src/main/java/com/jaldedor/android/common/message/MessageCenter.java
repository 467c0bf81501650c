/*
 * Routes incoming MessageBody objects to listeners and per-type preprocessors, which are kept in
 * two static maps shared by the whole process. A listener registers under a message type, or under
 * -1 to receive all messages. processMessage posts the matching preprocessor to the main thread,
 * then walks the type's list and the global list through dispatchToListeners. Each listener's
 * onMessage is posted to the main thread while its intercept is asked on the calling thread; a
 * listener that intercepts stops its list and triggers clickNotification.
 */
package com.jaldedor.android.common.message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.agoo.TaobaoRegister;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenter {
    public static transient volatile IpChange $ipChange;

    /**
     * Maps a message type to its listener wrappers held in a CopyOnWriteArrayList, so removing an
     * entry while dispatch iterates the list does not throw. Key -1 holds the listeners registered
     * without a type.
     */
    private static Map<Integer, List<MessageListenerWrapper>> listenerMap =
            Collections.synchronizedMap(new HashMap<Integer, List<MessageListenerWrapper>>());

    /**
     * Holds at most one preprocessor per type; registering again for the same type replaces the
     * earlier one.
     */
    private static Map<Integer, PreProcessor> preProcessorMap = new ConcurrentHashMap<Integer, PreProcessor>();

    public static void registerPreProcessor(Integer messageType, PreProcessor processor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d7de759", new Object[]{messageType, processor});
            return;
        }
        preProcessorMap.put(messageType, processor);
    }

    public static void removePreProcessor(Integer messageType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e897dd5d", new Object[]{messageType});
        } else {
            preProcessorMap.remove(messageType);
        }
    }

    /**
     * Registers under -1, so the listener receives every message; remove it later with
     * unregisterObserver(-1, observer).
     */
    public static void registerObserver(MessageListener observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4aee17eb", new Object[]{observer});
        } else {
            registerObserver(-1, observer);
        }
    }

    /**
     * Registering the same listener twice adds two wrappers, so it receives each message twice
     * until it is unregistered twice. A non-empty list is appended in place, while an absent or
     * empty list is replaced by a new one.
     */
    public static void registerObserver(int messageType, MessageListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70678d48", new Object[]{new Integer(messageType), listener});
            return;
        }
        MessageListenerWrapper listenerWrapper = new MessageListenerWrapper();
        listenerWrapper.listener = listener;
        listenerWrapper.messageType = messageType;
        List<MessageListenerWrapper> list = listenerMap.get(messageType);
        if (null == list || list.size() == 0) {
            list = new CopyOnWriteArrayList<MessageListenerWrapper>();
        }
        list.add(listenerWrapper);
        listenerMap.put(messageType, list);
    }

    /**
     * Matches by reference, removes only the first wrapper that holds observer, then returns. An
     * unknown type or observer is ignored, and a list left empty stays in the map.
     */
    public static void unregisterObserver(int messageType, MessageListener observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d26aae1", new Object[]{new Integer(messageType), observer});
            return;
        }
        List<MessageListenerWrapper> listeners = listenerMap.get(messageType);
        if (null == listeners || listeners.size() == 0) {
            return;
        }
        for (MessageListenerWrapper listener : listeners) {
            if (listener.listener == observer) {
                listeners.remove(listener);
                return;
            }
        }
    }

    /**
     * Returns false for null or when no listener intercepts. Both lists are always dispatched, so
     * global listeners still see a message that a typed listener intercepted. Example: a type-4
     * listener that intercepts plus one global listener gives true, with both onMessage calls
     * posted. For type -1 both lookups return the global list, so its listeners are dispatched
     * twice.
     */
    public static boolean processMessage(MessageBody message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("39ec6162", new Object[]{message})).booleanValue();
        }
        if (null == message) {
            return false;
        }
        PreProcessor preProcessor = preProcessorMap.get(message.messageType);
        if (null != preProcessor) {
            // Posted without waiting, so the preprocessor may run after this method has returned.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                invokePreProcessor(preProcessor, message);
            });
        }
        boolean mutable = false;
        boolean globalInter = false;
        List<MessageListenerWrapper> mutables = listenerMap.get(message.messageType);
        List<MessageListenerWrapper> global = listenerMap.get(-1);
        mutable = dispatchToListeners(mutables, message);
        globalInter = dispatchToListeners(global, message);
        if (!mutable && !globalInter) {
            return false;
        } else {
            return true;
        }
    }

    private static void invokePreProcessor(PreProcessor preProcessor, MessageBody message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3fa4bb1a", new Object[]{preProcessor, message});
        } else {
            preProcessor.preProcess(message);
        }
    }

    private static boolean dispatchToListeners(List<MessageListenerWrapper> listenerWrappers,
                                               MessageBody msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ea6b4be8", new Object[]{listenerWrappers, msg})).booleanValue();
        }
        // 逐个分发到订阅者，某个订阅者拦截后停止分发
        if (null != listenerWrappers && listenerWrappers.size() != 0) {
            // A wrapper with a positive type also checks that type against getMessageType().
            // Wrappers registered with 0 or a negative type take the else branch and get every
            // message in their list.
            for (MessageListenerWrapper wrapper : listenerWrappers) {
                MessageListener listener = wrapper.listener;
                if (wrapper.messageType > 0) {
                    if (msg.getMessageType() == wrapper.messageType) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            invokeListener(listener, msg);
                        });
                        // intercept runs on the calling thread right after onMessage is posted. An
                        // intercepting listener therefore still gets onMessage, and only the
                        // listeners after it in this list are skipped.
                        if (listener.intercept(msg)) {
                            // 通知推送服务，消息已告知客户，如果离线刷新消息未读状态
                            clickNotification(msg);
                            return true;
                        }
                    }
                } else {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        notifyListener(listener, msg);
                    });
                    if (listener.intercept(msg)) {
                        // 通知推送服务，消息已告知客户，如果离线刷新消息未读状态
                        clickNotification(msg);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void invokeListener(MessageListener listener, MessageBody msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8599f61b", new Object[]{listener, msg});
            return;
        }
        listener.onMessage(msg);
    }

    /**
     * Makes the same call as invokeListener; it serves the untyped wrappers.
     */
    private static void notifyListener(MessageListener listener, MessageBody msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("423386da", new Object[]{listener, msg});
            return;
        }
        listener.onMessage(msg);
    }

    /**
     * Sends one log record through XNLog.sls with category, abstract and, as detail, the message's
     * toString text.
     */
    private static void logSessionInvalid(MessageBody msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("786124f5", new Object[]{msg});
            return;
        }
        Map<String, String> labels = new HashMap<>();
        labels.put("category", "pushSessionInvalid");
        labels.put("abstract", "推送session无效");
        labels.put("detail", msg.toString());
        XNLog.sls(labels);
    }

    /**
     * Passes the message id to clickMessage together with the application context and a null third
     * argument.
     */
    private static void clickNotification(MessageBody msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a639bf54", new Object[]{msg});
        } else {
            // 通知推送服务，消息已告知客户，如果离线刷新消息未读状态
            TaobaoRegister.clickMessage(ContextUtil.getContext(), msg.getMessageId(), null);
        }
    }

    //监听者对应的包装类
    public static final class MessageListenerWrapper {
        public MessageListener listener;
        /**
         * Copied from the registration key. dispatchToListeners uses it to decide whether the type
         * check applies.
         */
        public int messageType;

        /**
         * Private, so wrappers are created only inside MessageCenter, through registerObserver.
         */
        private MessageListenerWrapper() {
        }
    }
}
