// Stand-in for the cabinet MQTT SDK's reply to a push (absent from the sources). The push store
// keeps it as JSON and reads it back through its Builder, so the Builder's setters carry the same
// names as the getters.
package com.milavan.cabinet.mqtt;

import java.util.Map;

public class MqttRequest {
    private final boolean success;
    private final String errCode;
    private final String errMsg;
    private final Map params;
    private final long respTime;

    private MqttRequest(Builder builder) {
        success = builder.success;
        errCode = builder.errCode;
        errMsg = builder.errMsg;
        params = builder.params;
        respTime = builder.respTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Map getParams() {
        return params;
    }

    public long getRespTime() {
        return respTime;
    }

    @Override
    public String toString() {
        return "MqttRequest{success=" + success + ", errCode=" + errCode + ", errMsg=" + errMsg
                + ", params=" + params + ", respTime=" + respTime + "}";
    }

    public static class Builder {
        private boolean success;
        private String errCode;
        private String errMsg;
        private Map params;
        private long respTime;

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder setErrCode(String errCode) {
            this.errCode = errCode;
            return this;
        }

        public Builder setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public Builder setParams(Map params) {
            this.params = params;
            return this;
        }

        public Builder setRespTime(long respTime) {
            this.respTime = respTime;
            return this;
        }

        public MqttRequest build() {
            return new MqttRequest(this);
        }
    }
}
