/*
 * Holds per-JSInterface state for the JavaScript call currently being dispatched. The core sets
 * callId, routeId and routeVersion through the reflective setInvokeInfo before and after each
 * call. getUrl and getJsRoute may run only on the thread that first received setInvokeInfo, and
 * only while a call is open (callId other than -1). Otherwise they throw IllegalStateException.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.export.extension.JSInterface;

import java.util.Objects;

public class JSInterfaceImpl {
    /**
     * -1 means no call is in progress; the same sentinel is used for the route fields.
     */
    private int callId = -1;
    private int routeId = -1;
    private int routeVersion = -1;
    private boolean inJsCallback = false;
    /**
     * Bound on the first setInvokeInfo call and never reassigned afterwards.
     */
    private Thread callbackThread = null;

    public String getUrl() {
        if (this.callbackThread != Thread.currentThread()) {
            // This also throws before any setInvokeInfo call, because a null callbackThread never
            // equals the current thread.
            throw new IllegalStateException(com.uc.core.rename.androidx.core.graphics.b.a("JSInterface.getUrl", " must be called in js callback thread!"));
        }
        if (this.inJsCallback) {
            // The URL is looked up by routeId, so it reflects the route of the call currently
            // open.
            return ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.u0.c()).f().a(this.routeId);
        }
        throw new IllegalStateException(com.uc.core.rename.androidx.core.graphics.b.a("JSInterface.getUrl", " must be called in js callback!"));
    }

    @Reflection
    private static void setInvokeInfo(Object object, int id, int routeId, int version) {
        Objects.toString(object);
        // The object must be a JSInterface whose getImpl returns a JSInterfaceImpl; anything else
        // fails with ClassCastException.
        JSInterfaceImpl jSInterfaceImpl = (JSInterfaceImpl) ((JSInterface) object).getImpl();
        jSInterfaceImpl.callId = id;
        jSInterfaceImpl.routeId = routeId;
        jSInterfaceImpl.routeVersion = version;
        if (jSInterfaceImpl.callbackThread == null) {
            jSInterfaceImpl.callbackThread = Thread.currentThread();
        } else {
            // Checked only when assertions are enabled; otherwise a call from another thread
            // silently updates the fields.
            assert jSInterfaceImpl.callbackThread == Thread.currentThread();
        }
        // Passing id -1 closes the window. For example, setInvokeInfo(obj, 7, 3, 1) lets
        // getJsRoute return a route for call 7, and a later setInvokeInfo(obj, -1, 3, 1) makes it
        // throw again.
        jSInterfaceImpl.inJsCallback = id != -1;
    }

    private JSRoute jsRoute = null;

    public JSRoute getJsRoute() {
        if (this.callbackThread != Thread.currentThread()) {
            throw new IllegalStateException(com.uc.core.rename.androidx.core.graphics.b.a("JSInterface.getJSRoute", " must be called in js callback thread!"));
        }
        if (this.inJsCallback) {
            // The cached route is reused while callId, routeId and routeVersion are unchanged, so a
            // new call gets a route that carries its own callId.
            if (this.jsRoute == null || this.jsRoute.callId != this.callId || this.jsRoute.routeId != this.routeId || this.jsRoute.routeVersion != this.routeVersion) {
                this.jsRoute = new JSRoute(this.callId, this.routeId, this.routeVersion);
            }
            return this.jsRoute;
        }
        throw new IllegalStateException(com.uc.core.rename.androidx.core.graphics.b.a("JSInterface.getJSRoute", " must be called in js callback!"));
    }
}
