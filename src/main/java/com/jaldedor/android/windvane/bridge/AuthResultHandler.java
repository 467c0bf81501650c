/*
 * Main-thread side of the alipayAuth flow in AuthBridge. The auth thread fills pendingCallback and
 * pendingAuthResult and then sends a message. handleMessage wraps the stored result map as a JSON
 * object under "data" and sends it as a success to the stored callback. It holds the bridge and
 * reads those fields only when a message arrives.
 */
package com.jaldedor.android.windvane.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVResult;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import org.json.JSONObject;

public class AuthResultHandler extends Handler {
    public static transient volatile IpChange $ipChange;
    public final AuthBridge authBridge;

    /**
     * The looper decides which thread runs handleMessage; AuthBridge passes the main looper.
     */
    public AuthResultHandler(AuthBridge authBridge, Looper looper) {
        super(looper);
        this.authBridge = authBridge;
    }

    @Override
    public void handleMessage(Message msg) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("282a8c19", new Object[]{this, msg});
        } else {
            super.handleMessage(msg);
            // The message contents are not inspected; every message sends the latest stored
            // result.
            if (this.authBridge.pendingCallback != null) {
                WVResult result = new WVResult();
                result.addData("data", new JSONObject(this.authBridge.pendingAuthResult));
                BridgeUtil.sendWvSuccess(result, this.authBridge.pendingCallback);
            } else {
                BridgeUtil.sendWvError(this.authBridge.pendingCallback, WvErrorCode.AUTH_EXCEPTION_ERROR);
            }

        }
    }

    /**
     * Only the accepted name hash routes to super$handleMessage, with the first argument cast to
     * Message; other names throw InstantReloadException.
     */
    public static Object ipc$super(AuthResultHandler handler, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 673877017) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/windvane/bridge/AuthBridge$5"));
        }
        handler.super$handleMessage((Message) os[0]);
        return null;
    }

    /**
     * Exposes the superclass handleMessage to the static ipc$super.
     */
    private void super$handleMessage(Message message) {
        super.handleMessage(message);
    }
}
