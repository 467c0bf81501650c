/* Stand-in for the CN login SDK (outside code): called members only. */
package com.milavan.cnloginsdk.customer.sdk;

/** Real-name authentication needs the real-identity service, which this device lacks: it does not pass. */
public class CnmRpAuth {
    public static void rpAuth(android.content.Context context, String bizCode, com.milavan.cnloginsdk.model.CnMemberRpAuthCallback callback) {
        callback.onCompletion(false, "UNAVAILABLE", "-1", "real-name auth unavailable for " + bizCode);
    }
}
