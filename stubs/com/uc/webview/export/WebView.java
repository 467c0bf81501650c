// Stand-in for the UC WebView SDK's WebView: a FrameLayout around the platform WebView (the UC
// core is absent), passing the core's callbacks to the UC-style clients.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    protected final android.webkit.WebView mCoreView;
    private final WebSettings settings;
    private WebChromeClient chromeClient;
    private WebViewClient webViewClient;
    private boolean destroyed;

    public WebView(Context context) {
        this(context, null, 0);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCoreView = new android.webkit.WebView(context);
        settings = new WebSettings(mCoreView.getSettings());
        addView(mCoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoreView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (chromeClient != null) {
                    chromeClient.onReceivedTitle(WebView.this, title);
                }
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(WebView.this, newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<android.net.Uri[]> callback,
                                             final android.webkit.WebChromeClient.FileChooserParams params) {
                return chromeClient != null && chromeClient.onShowFileChooser(WebView.this, callback,
                        new WebChromeClient.FileChooserParams() {
                            @Override
                            public android.content.Intent createIntent() {
                                return params.createIntent();
                            }

                            @Override
                            public String[] getAcceptTypes() {
                                return params.getAcceptTypes();
                            }
                        });
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return chromeClient != null && chromeClient.onJsAlert(WebView.this, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return chromeClient != null && chromeClient.onJsConfirm(WebView.this, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                      android.webkit.JsPromptResult result) {
                return chromeClient != null
                        && chromeClient.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
            }
        });
        mCoreView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (webViewClient != null) {
                    webViewClient.onPageStarted(WebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                onCorePageFinished(url);
                if (webViewClient != null) {
                    webViewClient.onPageFinished(WebView.this, url);
                }
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                if (webViewClient != null) {
                    webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
                }
            }
        });
    }

    /** Called when the core has finished a page, before the page client hears of it. */
    protected void onCorePageFinished(String url) {
    }

    public android.webkit.WebView getCoreView() {
        return mCoreView;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public void onPause() {
        mCoreView.onPause();
    }

    public void coreDestroy() {
        destroy();
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.chromeClient = client;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public void loadUrl(String url) {
        if (!destroyed) {
            mCoreView.loadUrl(url);
        }
    }

    public void stopLoading() {
        mCoreView.stopLoading();
    }

    public void clearHistory() {
        mCoreView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        mCoreView.clearCache(includeDiskFiles);
    }

    public void reload() {
        mCoreView.reload();
    }

    public String getUrl() {
        return mCoreView.getUrl();
    }

    public String getTitle() {
        return mCoreView.getTitle();
    }

    public int getProgress() {
        return mCoreView.getProgress();
    }

    public boolean canGoBack() {
        return mCoreView.canGoBack();
    }

    public void goBack() {
        mCoreView.goBack();
    }

    public void addJavascriptInterface(Object object, String name) {
        mCoreView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mCoreView.removeJavascriptInterface(name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (!destroyed) {
            mCoreView.evaluateJavascript(script, callback);
        }
    }

    public boolean isDestroied() {
        return destroyed;
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            removeView(mCoreView);
            mCoreView.destroy();
        }
    }
}
