// Stand-in for the UC WebView SDK's settings: forwards to the platform WebView's settings. The
// app cache switches the platform no longer has are kept here only.
package com.uc.webview.export;

public class WebSettings {
    private final android.webkit.WebSettings core;
    private boolean appCacheEnabled;
    private String appCachePath;
    private boolean savePassword;

    public WebSettings(android.webkit.WebSettings core) {
        this.core = core;
    }

    public void setSupportMultipleWindows(boolean support) {
        core.setSupportMultipleWindows(support);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        core.setJavaScriptEnabled(enabled);
    }

    public boolean getJavaScriptEnabled() {
        return core.getJavaScriptEnabled();
    }

    public void setSavePassword(boolean save) {
        savePassword = save;
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        core.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        core.setDomStorageEnabled(flag);
    }

    public void setAppCachePath(String path) {
        appCachePath = path;
    }

    public void setAppCacheEnabled(boolean flag) {
        appCacheEnabled = flag;
    }

    public void setAllowFileAccess(boolean allow) {
        core.setAllowFileAccess(allow);
    }

    public void setCacheMode(int mode) {
        core.setCacheMode(mode);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        core.setBuiltInZoomControls(enabled);
    }

    public void setUserAgentString(String ua) {
        core.setUserAgentString(ua);
    }

    public String getUserAgentString() {
        return core.getUserAgentString();
    }

    public void setUseWideViewPort(boolean use) {
        core.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        core.setLoadWithOverviewMode(overview);
    }
}
