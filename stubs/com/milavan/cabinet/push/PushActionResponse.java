// Stand-in for the cabinet push SDK's push action as an observer gets it (absent from the
// sources): the message's ids, action and send time, and its parameters parsed to the action's
// data class.
package com.milavan.cabinet.push;

public class PushActionResponse {
    private String messageId;
    private String requestId;
    private String action;
    private long sendTime;
    private Object data;

    public static Builder newBuilder() {
        return new Builder();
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

    public long getSendTime() {
        return sendTime;
    }

    public Object getData() {
        return data;
    }

    public static class Builder {
        private final PushActionResponse response = new PushActionResponse();

        public Builder setMessageId(String messageId) {
            response.messageId = messageId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            response.requestId = requestId;
            return this;
        }

        public Builder setAction(String action) {
            response.action = action;
            return this;
        }

        public Builder setSendTime(long sendTime) {
            response.sendTime = sendTime;
            return this;
        }

        public Builder setData(Object data) {
            response.data = data;
            return this;
        }

        public PushActionResponse build() {
            return response;
        }
    }
}
