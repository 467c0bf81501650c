// Stand-in for the UC WebView SDK's JS dialog result: settles the core WebView's dialog.
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult core;

    public JsResult(android.webkit.JsResult core) {
        this.core = core;
    }

    public void confirm() {
        if (core != null) {
            core.confirm();
        }
    }

    public void cancel() {
        if (core != null) {
            core.cancel();
        }
    }
}
