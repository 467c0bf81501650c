// Stand-in for WindVane's bridge call context: answers one page call (success/error with a JSON
// result, delivered to the page's callback by id) and fires DOM events into the page.
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {
    private final IWVWebView webView;
    private final String callbackId;
    private boolean answered;

    public WVCallBackContext(IWVWebView webView) {
        this(webView, null);
    }

    public WVCallBackContext(IWVWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public IWVWebView getWebview() {
        return webView;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        answer(true, result.toJsonString(WVResult.SUCCESS));
    }

    public void success(String json) {
        answer(true, json);
    }

    /** Answers without ending the call: the page's success callback stays for later answers. */
    public void successAndKeepAlive(String json) {
        answer(true, json, true);
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        answer(false, result.toJsonString(WVResult.SUCCESS.equals(result.getResult()) ? WVResult.FAIL : result.getResult()));
    }

    public void error(String json) {
        answer(false, json);
    }

    /** Hands the answer to the page: window.WindVane.onSuccess/onFailure(callbackId, result). */
    private void answer(boolean ok, String json) {
        answer(ok, json, false);
    }

    /** Whether this call has had an answer. */
    public boolean isAnswered() {
        return answered;
    }

    private void answer(boolean ok, String json, boolean keepAlive) {
        answered = true;
        if (webView == null) {
            return;
        }
        String payload = json == null ? "{}" : json;
        final String script = "window.WindVane&&window.WindVane." + (ok ? "onSuccess(" : "onFailure(")
                + JSONObject.quote(callbackId == null ? "" : callbackId) + "," + JSONObject.quote(payload)
                + (keepAlive ? ",true)" : ")");
        // A WebView is only touched on the main thread; bridges may answer from worker threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script);
                }
            });
        }
    }

    public void fireEvent(String eventName) {
        fireEvent(eventName, "{}");
    }

    /** Dispatches a document event named eventName whose param is the JSON text data. */
    public void fireEvent(String eventName, String data) {
        if (webView == null || eventName == null) {
            return;
        }
        String script = "(function(){var e=document.createEvent('Events');e.initEvent(" + JSONObject.quote(eventName)
                + ",false,true);try{e.param=JSON.parse(" + JSONObject.quote(data == null ? "{}" : data)
                + ");}catch(x){e.param={};}document.dispatchEvent(e);})()";
        webView.evaluateJavascript(script);
    }
}
