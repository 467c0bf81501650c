// Stand-in for the UC WebView SDK's JS prompt result.
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult core;

    public JsPromptResult(android.webkit.JsPromptResult core) {
        super(core);
        this.core = core;
    }

    public void confirm(String result) {
        if (core != null) {
            core.confirm(result);
        }
    }
}
