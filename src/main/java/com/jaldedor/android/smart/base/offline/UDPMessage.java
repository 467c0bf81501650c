package com.jaldedor.android.smart.base.offline;

/**
 * Fields are public and mutable. transmit increments retryCount on the same instance, so the
 * object itself tracks how many sends it has had.
 */
public class UDPMessage {

    /**
     * 消息最大重发次数当下设置为2次，即加上首次发送，最多将该消息通过UDP发送3次
     */
    public static final int MAX_RETRY_COUNT = 2;

    /**
     * 消息ID
     */
    public String msgId;

    /**
     * 消息类型，取值见 UDPMessageType
     */
    public String type;

    /**
     * 消息关联的运单号
     */
    public String waybillNo;

    /**
     * 消息当前重试次数
     */
    public int retryCount;

    /**
     * 消息重试次数计数
     */
    public void incrementRetryCount() {
        // Called before each send. With MAX_RETRY_COUNT 2, sends happen at counts 0, 1 and 2, and
        // a count of 3 stops further sends.
        retryCount += 1;
    }

    /**
     * The type Builder.
     */
    public final static class Builder {
        private String msgId;
        private String type;
        private String waybillNo;
        private int retryCount;

        private Builder() {
        }

        /**
         * Instance builder.
         *
         * @return the builder
         */
        public static Builder instance() {
            return new Builder();
        }

        /**
         * 设置消息ID
         *
         * @param msgId the msg id
         * @return the builder
         */
        public Builder setMsgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        /**
         * 设置消息类型
         *
         * @param type the type
         * @return the builder
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * 设置消息关联运单号
         *
         * @param waybillNo the waybill no
         * @return the builder
         */
        public Builder setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
            return this;
        }

        /**
         * 设置消息当前重试次数
         *
         * @param retryCount the retry count
         * @return the builder
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * 建造实体
         *
         * @return the udp message
         */
        public UDPMessage build() {
            // Copies the builder fields as they are. Unset strings stay null and retryCount stays
            // 0.
            UDPMessage udpMessage = new UDPMessage();
            udpMessage.msgId = this.msgId;
            udpMessage.retryCount = this.retryCount;
            udpMessage.type = this.type;
            udpMessage.waybillNo = this.waybillNo;
            return udpMessage;
        }
    }
}
