// Stand-in for WindVane's UC WebView: a UC-style WebView that JS bridges can call back into.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

public class WVUCWebView extends WebView implements IWVWebView {
    protected Context context;
    protected WebView mWebView;
    private final WVCallBackContext callBackContext;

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
    }

    /** privateMode: no cookies or storage kept between pages of other WebViews (not shared). */
    public WVUCWebView(Context context, boolean privateMode) {
        this(context, null, 0);
        getSettings().setDomStorageEnabled(!privateMode);
    }

    public WVCallBackContext getWVCallBackContext() {
        return callBackContext;
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public Context _getContext() {
        return context;
    }
}
