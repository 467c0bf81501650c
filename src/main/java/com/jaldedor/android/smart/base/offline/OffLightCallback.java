package com.jaldedor.android.smart.base.offline;

/**
 * 离线点亮消息回调
 */
public interface OffLightCallback {
    /**
     * 消息已发送
     *
     * @param message the message
     */
    default void onMessageSent(UDPMessage message) {
    }

    /**
     * 是否跳过发送消息
     *
     * @param msgId      the msg id
     * @param waybillNo  the waybill no
     * @return the boolean
     */
    default boolean shouldSkipSend(String msgId, String waybillNo) {
        // Default sends every message. Returning true skips transmission, but the message is still
        // recorded as recent.
        return false;
    }

    /**
     * 收到消息
     *
     * @param message the message
     */
    default void onAckReceived(UDPMessage message) {
    }
}
