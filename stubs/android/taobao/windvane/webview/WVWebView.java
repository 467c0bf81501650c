// Stand-in for WindVane's plain WebView: the platform WebView.
package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;

public class WVWebView extends android.webkit.WebView {
    public WVWebView(Context context) {
        super(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
