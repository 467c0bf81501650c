package com.jaldedor.android.windvane.internal;

import com.uc.webview.export.WebView;

/**
 * WvWebViewFragment 通知宿主页面的回调
 */
public interface WvFragmentCallback {
    void onReceivedTitle(WebView webView, String title);
}
