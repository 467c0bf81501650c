/*
 * Maps the wire strings carried in a UDP message's type field to enum constants. UDPSender calls
 * match on each incoming message to tell acknowledgements apart from requests.
 */
package com.jaldedor.android.smart.base.offline;

import android.text.TextUtils;

/**
 * 使用UDP发送的消息能够使用的消息类型
 */
public enum UDPMessageType {
    /**
     * 未知
     */
    UNKNOWN("unknown"),
    /**
     * 输出请求
     */
    OUTBOUND("outbound"),
    /**
     * 输出ACK
     */
    OUTBOUND_ACK("outboundAck"),
    /**
     * 点亮请求
     */
    LIGHTON("lightOn"),
    /**
     * 点亮ACK
     */
    LIGHTON_ACK("lightOnAck");

    /**
     * 类型
     */
    public String type;

    /**
     * The string stored here is exactly what UDPSender writes into the outgoing JSON type field.
     */
    UDPMessageType(String type) {
        this.type = type;
    }

    /**
     * 类型匹配
     *
     * @param type the type
     * @return the udp message type
     */
    public static UDPMessageType match(String type) {
        // Starts as UNKNOWN, so null, empty or unrecognised strings, including "unknown" itself,
        // fall through every branch and return it; comparison is exact and case-sensitive.
        UDPMessageType result = UNKNOWN;
        if (TextUtils.equals(type, OUTBOUND.type)) {
            result = OUTBOUND;
        } else if (TextUtils.equals(type, OUTBOUND_ACK.type)) {
            result = OUTBOUND_ACK;
        } else if (TextUtils.equals(type, LIGHTON.type)) {
            result = LIGHTON;
        } else if (TextUtils.equals(type, LIGHTON_ACK.type)) {
            result = LIGHTON_ACK;
        }
        return result;
    }
}
