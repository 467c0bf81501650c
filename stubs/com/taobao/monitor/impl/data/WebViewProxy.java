// Stand-in for the APM page monitor: the app's web-view detector, asked by the monitor.
package com.taobao.monitor.impl.data;

import android.view.View;

public class WebViewProxy extends AbsWebView {
    public static final WebViewProxy INSTANCE = new WebViewProxy();
    private volatile AbsWebView real;

    public void setReal(AbsWebView real) {
        this.real = real;
    }

    @Override
    public boolean isWebView(View view) {
        AbsWebView r = real;
        return r != null && r.isWebView(view);
    }

    @Override
    public int getProgress(View view) {
        AbsWebView r = real;
        return r == null ? 0 : r.getProgress(view);
    }
}
