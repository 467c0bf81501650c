/* Stand-in for the Ali user login SDK web page support (outside code): shows a page ("UrlKey") in the WebView class the app configured. */
package com.ali.user.mobile.ability.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ali.user.mobile.common.api.AliUserLogin;

public class WebViewActivity extends AppCompatActivity {
    public static final String URL_KEY = "UrlKey";

    public boolean allowReadTitle = true;
    public boolean isHookNativeBack;
    public boolean isHookNativeBackByJs;
    protected IWebViewProxy mWebViewProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content;
        Class<?> webViewClass = AliUserLogin.getInstance().getCustomWebViewClass();
        try {
            mWebViewProxy = webViewClass == null ? null
                    : (IWebViewProxy) webViewClass.getConstructor(android.content.Context.class).newInstance(this);
        } catch (Exception e) {
            mWebViewProxy = null;
        }
        String url = getIntent().getStringExtra(URL_KEY);
        if (mWebViewProxy != null) {
            mWebViewProxy.init();
            content = mWebViewProxy.getWebView(this);
            if (!TextUtils.isEmpty(url)) {
                mWebViewProxy.loadUrl(url);
            }
        } else {
            WebView webView = new WebView(this);
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            content = webView;
        }
        setContentView(content);
    }

    /** True when the url is not to be loaded in the page; http(s) pages load, other schemes are dropped. */
    public boolean shouldOverrideUrlLoading(String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public void onBackPressed() {
        // The page may take the back key; when it gave it back (isHookNativeBackByJs) the page closes.
        if (isHookNativeBack && mWebViewProxy != null) {
            boolean returnedByPage = isHookNativeBackByJs;
            mWebViewProxy.fireBackEvent();
            if (!returnedByPage) {
                return;
            }
        }
        super.onBackPressed();
    }
}
