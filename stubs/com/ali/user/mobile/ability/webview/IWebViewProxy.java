/* Stand-in for the Ali user login SDK web page support (outside code): shows a page ("UrlKey") in the WebView class the app configured. */
package com.ali.user.mobile.ability.webview;

import android.app.Activity;
import android.view.View;

/** What the login web page needs of the app's WebView. */
public interface IWebViewProxy {
    void init();

    View getWebView(Activity activity);

    void addBridgeObject(String name, Object object);

    void loadUrl(String url);

    void fireBackEvent();
}
