// Stand-in for WindVane's WebView interface: what a JS bridge needs from the WebView.
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView {
    void evaluateJavascript(String script);

    Context _getContext();

    String getUrl();
}
