// Stand-in for the cabinet MQTT SDK's incoming push message (absent from the sources): the
// message and request ids, the action, its parameters as JSON and the send time.
package com.milavan.cabinet.mqtt;

public class MqttResponse {
    private String messageId;
    private String requestId;
    private String action;
    private String params;
    private long sendTime;

    public MqttResponse(String messageId, String requestId, String action, String params, long sendTime) {
        this.messageId = messageId;
        this.requestId = requestId;
        this.action = action;
        this.params = params;
        this.sendTime = sendTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }

    public long getSendTime() {
        return sendTime;
    }
}
