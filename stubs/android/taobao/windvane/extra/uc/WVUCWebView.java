// Stand-in for WindVane's UC WebView: a UC-style WebView whose pages reach the registered JS
// bridges. A page calls window.WindVane.call(bridge, action, params, onSuccess, onFailure); the
// call reaches __windvane__.call(bridge, action, paramsJson, callbackId), which runs the plugin
// registered under the bridge name (one instance per WebView) on the main thread; its answer comes
// back through WindVane.onSuccess/onFailure(callbackId, json).
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.ExecuteAccess;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WVUCWebView extends WebView implements IWVWebView {
    public static final String BRIDGE_INTERFACE = "__windvane__";
    private static final String PAGE_SHIM = "(function(){if(window.WindVane&&window.WindVane.__n)return;var cb={},n=0;"
            + "window.WindVane={__n:true,call:function(o,m,p,s,f){var id='cb'+(++n);cb[id]={s:s,f:f};"
            + "__windvane__.call(o,m,typeof p==='string'?p:JSON.stringify(p||{}),id);},"
            + "onSuccess:function(id,r,k){var c=cb[id];if(!k)delete cb[id];if(c&&c.s)c.s(JSON.parse(r||'{}'));},"
            + "onFailure:function(id,r){var c=cb[id];delete cb[id];if(c&&c.f)c.f(JSON.parse(r||'{}'));}};})()";
    private static final Set<WVUCWebView> LIVE = Collections.newSetFromMap(new WeakHashMap<WVUCWebView, Boolean>());

    protected Context context;
    protected WebView mWebView;
    private final WVCallBackContext callBackContext;
    private final Map<String, WVApiPlugin> plugins = new LinkedHashMap<>();

    public WVUCWebView(Context context) {
        this(context, null, 0);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.mWebView = this;
        this.callBackContext = new WVCallBackContext(this);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), BRIDGE_INTERFACE);
        synchronized (LIVE) {
            LIVE.add(this);
        }
    }

    /** privateMode: no cookies or storage kept between pages of other WebViews (not shared). */
    public WVUCWebView(Context context, boolean privateMode) {
        this(context, null, 0);
        getSettings().setDomStorageEnabled(!privateMode);
    }

    public static List<WVUCWebView> liveWebViews() {
        synchronized (LIVE) {
            List<WVUCWebView> list = new ArrayList<>();
            for (WVUCWebView v : LIVE) {
                if (!v.isDestroied()) {
                    list.add(v);
                }
            }
            return list;
        }
    }

    public WVCallBackContext getWVCallBackContext() {
        return callBackContext;
    }

    @Override
    protected void onCorePageFinished(String url) {
        evaluateJavascript(PAGE_SHIM);
    }

    /** One page call: the bridge registered as name, its action with JSON params. */
    public void callBridge(String name, String action, String params, String callbackId) {
        WVCallBackContext callback = new WVCallBackContext(this, callbackId);
        WVApiPlugin plugin = plugins.get(name);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(name, context, this);
            if (plugin == null) {
                WVResult result = new WVResult("HY_NO_HANDLER");
                result.addData("msg", "no bridge " + name);
                callback.error(result);
                return;
            }
            plugins.put(name, plugin);
        }
        boolean taken;
        try {
            taken = ExecuteAccess.execute(plugin, action, params, callback);
        } catch (RuntimeException e) {
            WVResult result = new WVResult("HY_FAILED");
            result.addData("msg", String.valueOf(e));
            callback.error(result);
            return;
        }
        if (!taken && !callback.isAnswered()) {
            WVResult result = new WVResult("HY_NO_HANDLER");
            result.addData("msg", "no action " + action + " on " + name);
            callback.error(result);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WVApiPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void destroy() {
        for (WVApiPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onDestroy();
        }
        plugins.clear();
        super.destroy();
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public Context _getContext() {
        return context;
    }

    private class PageBridge {
        @JavascriptInterface
        public void call(final String name, final String action, final String params, final String callbackId) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callBridge(name, action, params, callbackId);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBridge(name, action, params, callbackId);
                    }
                });
            }
        }
    }
}
