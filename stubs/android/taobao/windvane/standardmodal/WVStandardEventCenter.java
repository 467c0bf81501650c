// Stand-in for WindVane's standard event centre: posts a named event to every live WindVane page.
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.extra.uc.WVUCWebView;

public class WVStandardEventCenter {
    public static void postNotificationToJS(String eventName, String eventData) {
        for (WVUCWebView webView : WVUCWebView.liveWebViews()) {
            webView.getWVCallBackContext().fireEvent(eventName, eventData);
        }
    }

    public static void postNotificationToJS(WVUCWebView webView, String eventName, String eventData) {
        if (webView != null) {
            webView.getWVCallBackContext().fireEvent(eventName, eventData);
        }
    }
}
