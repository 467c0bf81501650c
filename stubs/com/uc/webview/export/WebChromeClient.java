// Stand-in for the UC WebView SDK's chrome client; the defaults leave dialogs to the core WebView.
package com.uc.webview.export;

public class WebChromeClient {
    /** What the page's file input asks for. */
    public abstract static class FileChooserParams {
        public abstract android.content.Intent createIntent();

        public abstract String[] getAcceptTypes();
    }

    public boolean onShowFileChooser(WebView view, android.webkit.ValueCallback<android.net.Uri[]> callback,
                                     FileChooserParams params) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }
}
