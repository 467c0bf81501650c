/* Stand-in for the Ali user login SDK web page support (outside code): shows a page ("UrlKey") in the WebView class the app configured. */
package com.ali.user.mobile.ability.webview;

import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.uc.webview.export.WebView;

public class LoginWebViewClient extends WVUCWebViewClient {

    public LoginWebViewClient(WebViewActivity activity) {
        super(activity);
    }

    /** True when the login page handles the url itself instead of loading it. */
    public boolean overrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url);
    }
}
