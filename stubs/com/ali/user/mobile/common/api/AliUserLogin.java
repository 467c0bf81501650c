/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    private static final AliUserLogin INSTANCE = new AliUserLogin();
    private Class<?> mCustomWebViewClass;

    public static AliUserLogin getInstance() {
        return INSTANCE;
    }

    /** The WebView class the login's web pages use. */
    public void setCustomWebViewClass(Class<?> webViewClass) {
        mCustomWebViewClass = webViewClass;
    }

    public Class<?> getCustomWebViewClass() {
        return mCustomWebViewClass;
    }
}
