/* Stand-in for the CN login SDK (outside code): called members only. */
package com.milavan.cnloginsdk.customer.sdk;

/** Alipay binding needs the Alipay app and account service, which this device lacks: binding fails. */
public class CnmBind {
    public static void bindAlipay(android.app.Activity activity, com.ali.user.open.ucc.UccCallback callback) {
        callback.onFail(null, -1, "alipay binding unavailable");
    }
}
