/* Stand-in for the CN login SDK (outside code): called members only. */
package com.milavan.cnloginsdk.model;

public interface CnmVerifyCallback {
    void onCompletion(boolean success, String errorType, com.alibaba.security.realidentity.RPResult rpResult, String errorCode, String errorMsg);
}
