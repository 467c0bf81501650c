// Stand-in for the Aliyun SLS log producer SDK's result codes.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK,
    LOG_PRODUCER_INVALID,
    LOG_PRODUCER_WRITE_ERROR,
    LOG_PRODUCER_DROP_ERROR,
    LOG_PRODUCER_SEND_NETWORK_ERROR,
    LOG_PRODUCER_SEND_QUOTA_ERROR,
    LOG_PRODUCER_SEND_UNAUTHORIZED,
    LOG_PRODUCER_SEND_SERVER_ERROR,
    LOG_PRODUCER_SEND_DISCARD_ERROR,
    LOG_PRODUCER_SEND_TIME_ERROR,
    LOG_PRODUCER_SEND_EXIT_BUFFERED,
    LOG_PRODUCER_PARAMETERS_INVALID,
    LOG_PRODUCER_PERSISTENT_ERROR;

    public static LogProducerResult fromInt(int code) {
        LogProducerResult[] values = values();
        return code >= 0 && code < values.length ? values[code] : LOG_PRODUCER_INVALID;
    }

    public boolean isLogProducerResultOk() {
        return this == LOG_PRODUCER_OK;
    }
}
