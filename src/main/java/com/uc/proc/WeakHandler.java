/*
 * Forwards messages whose what is 1 to HandlerHost.dispatchMessage with arg1 and arg2. The host is
 * held only weakly, so queued messages do not keep it reachable; once it is collected, messages
 * are dropped.
 */
package com.uc.proc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {
    WeakReference ref;

    WeakHandler(HandlerHost host, Looper looper) {
        super(looper);
        this.ref = new WeakReference(host);
    }

    @Override
    public final void handleMessage(Message msg) {
        HandlerHost self = (HandlerHost) this.ref.get();
        if (self == null) {
            return;
        }
        if (msg.what == 1) {
            HandlerHost.dispatchMessage(self, msg.arg1, msg.arg2);
        }
    }
}
