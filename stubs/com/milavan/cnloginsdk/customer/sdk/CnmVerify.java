/* Stand-in for the CN login SDK (outside code): called members only. */
package com.milavan.cnloginsdk.customer.sdk;

/** Face verification needs the real-identity service, which this device lacks: it does not pass. */
public class CnmVerify {
    public static void faceVerify(android.content.Context context, String bizCode, com.milavan.cnloginsdk.model.CnmVerifyCallback callback) {
        callback.onCompletion(false, "UNAVAILABLE", null, "-1", "face verify unavailable for " + bizCode);
    }
}
