package com.jaldedor.android.common.message;

import com.jaldedor.android.base.observer.XObserver;

/**
 * intercept runs on the dispatching thread; onMessage runs later on the main thread.
 */
public interface MessageListener extends XObserver {

    /**
     * 消息作为“通知“提供给用户时、是否需要拦截、特指推送通知，透传消息也是subscriber
     * 如果有拦截，说明已经消耗、就不再处理
     *
     * @param body:收到消息内容
     * @return 是否消耗消息
     */
    default boolean intercept(MessageBody body) {
        return false;
    }

    /**
     * 收到新消息
     *
     * @param message：收到消息内容
     */
    void onMessage(MessageBody message);

}
