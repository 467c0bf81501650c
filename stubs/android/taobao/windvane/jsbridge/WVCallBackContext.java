// Stand-in for WindVane's bridge call context: fires DOM events into the page.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {
    private final IWVWebView webView;

    public WVCallBackContext(IWVWebView webView) {
        this.webView = webView;
    }

    public IWVWebView getWebview() {
        return webView;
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
