/* Stand-in for the CN login SDK (outside code): called members only. */
package com.milavan.cnloginsdk.model;

public interface CnMemberRpAuthCallback {
    void onCompletion(boolean success, String errorType, String errorCode, String errorMsg);
}
