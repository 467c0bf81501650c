/*
 * Backs the login flow's web view with a WindVane UC web view through IWebViewProxy: getWebView
 * hands back this instance, init sets up settings and installs the two nested clients, and
 * fireBackEvent sends a back press either to the page's own handler or to the system. Both nested
 * clients hold the hosting WebViewActivity weakly and read its flags and methods, so the activity
 * and this view share that state. Settings and clients exist only after init has run. Each
 * overriding method first checks the static $ipChange field; when it holds an IpChange the call
 * goes to ipc$dispatch and the local body is skipped, while ipc$super lets that handler reach
 * superclass code.
 */
package com.jaldedor.android.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.EnvUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;

import com.ali.user.mobile.ability.webview.IWebViewProxy;
import com.ali.user.mobile.ability.webview.LoginWebViewClient;
import com.ali.user.mobile.ability.webview.WebViewActivity;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.jaldedor.android.common.base.AppManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class XNWebView extends WVUCWebView implements IWebViewProxy {
    /**
     * Dispatch handler shared by all instances; while it is null the instanceof checks fail and
     * every guarded method runs its own body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Builds on whatever activity AppManager reports as topmost at the moment of construction.
     */
    public XNWebView() {
        this(AppManager.getInstance().getTopActivity());
    }

    public XNWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XNWebView(Context context) {
        super(context);
    }

    public XNWebView(Context context, boolean privateModel) {
        super(context, privateModel);
    }

    /**
     * Lets the dispatch handler reach a superclass method by name; this class routes none, so it
     * always throws InstantReloadException naming the method, its hash code and this class.
     */
    public static Object ipc$super(XNWebView view, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/XNWebView"));
    }

    @Override
    public void addBridgeObject(String s, Object o) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e4583696", new Object[]{this, s, o});
        }
    }

    @Override
    public View getWebView(Activity activity) {
        if ($ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("1bdcb3fe", new Object[]{this, activity});
        }
        // The proxy's view is this instance itself; the activity argument is not used.
        return this;
    }

    @Override
    public void init() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        WebSettings localWebSettings = getSettings();
        localWebSettings.setSupportMultipleWindows(false);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setSavePassword(false);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        localWebSettings.setDomStorageEnabled(true);
        // App cache goes into the app's private "cache" directory (mode 0 is MODE_PRIVATE), and
        // the path is set before the cache is switched on.
        String databasePath = context.getDir("cache", 0).getPath();
        localWebSettings.setAppCachePath(databasePath);
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setAppCacheEnabled(true);
        // -1 is the platform's LOAD_DEFAULT mode, so cached content follows normal HTTP caching
        // rules.
        localWebSettings.setCacheMode(-1);
        localWebSettings.setBuiltInZoomControls(false);
        // Removes three JavaScript interfaces that older system web views register on their own;
        // an exception is only logged, so init still goes on to install the clients.
        try {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both casts require the view's context to be a WebViewActivity; the clients then keep it
        // only through weak references.
        setWebChromeClient(new LoginWebChromeClient((WebViewActivity) context));
        setWebViewClient(new MyLoginWebViewClient((WebViewActivity) context));
    }

    /**
     * Puts page titles into the activity's action bar, keeps exceptions in prompt handling from
     * escaping, and shows JavaScript alerts as native dialogs.
     */
    public static class LoginWebChromeClient extends WVUCWebChromeClient {
        public transient static volatile IpChange $ipChange;
        /**
         * Dialog title prefix and button label, each chosen once at class load between two fixed
         * strings by EnvUtil.isCN().
         */
        private static final String titlePrefix = EnvUtil.isCN() ? "\u6765\u81ea\u4e8e\uff1a" : "From: ";
        private static final String confirmText = EnvUtil.isCN() ? "\u786e\u5b9a" : "OK";
        /**
         * Weak so this client does not keep a closed activity alive; it is checked for null before
         * use.
         */
        public WeakReference<WebViewActivity> activityRef;

        public LoginWebChromeClient(WebViewActivity activity) {
            super(activity);
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("87d6d0e5", new Object[]{this, view, title});
                return;
            }
            WebViewActivity activity = activityRef.get();
            // The title is applied only while the activity exists, allows reading titles and has
            // an action bar; errors from setTitle are logged, and super runs in every case.
            if (activity != null) {
                if (activity.allowReadTitle && activity.getSupportActionBar() != null) {
                    try {
                        activity.getSupportActionBar().setTitle(title);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if ($ipChange instanceof IpChange) {
                return (boolean) $ipChange.ipc$dispatch("d21149c", new Object[]{this, view, url, message, defaultValue, result});
            }
            // Any Throwable from the superclass handling becomes false, reporting the prompt as
            // not handled instead of breaking the callback.
            try {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            } catch (Throwable e) {
                return false;
            }
        }

        @Override
        public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
            if ($ipChange instanceof IpChange) {
                return (boolean) $ipChange.ipc$dispatch("16bdf0ae", new Object[]{this, view, url, message, result});
            }
            // A finishing activity cannot show a dialog, so the alert is confirmed at once to
            // release the page's waiting script.
            if (view.getContext() instanceof Activity && ((Activity) view.getContext()).isFinishing()) {
                result.confirm();
                return true;
            }

            Activity activity = (Activity) view.getContext();
            if (activity != null) {
                // The dialog title is the prefix followed by only the host of the calling page's
                // URL, with scheme and path dropped.
                String subTitle = Uri.parse(url).getHost();
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle(titlePrefix + subTitle);
                b.setMessage(message);
                // The button answers the JsResult with confirm, and the cancel listener below
                // answers it with cancel.
                b.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, which});
                            return;
                        }
                        result.confirm();
                    }
                });
                b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
                            return;
                        }
                        result.cancel();
                    }
                });
                AlertDialog ad = b.create();
                // Outside taps are ignored, so the dialog closes only through the button or a
                // cancel, each of which answers the JsResult.
                ad.setCanceledOnTouchOutside(false);
                ad.show();
            }
            // Returning true tells the web view this client handles the alert, so no default alert
            // is shown.
            return true;

        }

        /**
         * One hash code goes to super$onJsPrompt with its result boxed as Boolean, the other to
         * super$onReceivedTitle returning null, and any other name throws InstantReloadException;
         * arguments are cast in the order of the original parameters.
         */
        public static Object ipc$super(LoginWebChromeClient client, String methodName, Object... args)
                throws InstantReloadException {
            int hashCode = methodName.hashCode();
            if (hashCode != -2015964955) {
                if (hashCode != 220271772) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/jaldedor/android/common/widget/XNWebView$LoginWebChromeClient"));
                }
                boolean handled = client.super$onJsPrompt((WebView) args[0], (String) args[1], (String) args[2],
                        (String) args[3], (JsPromptResult) args[4]);
                return Boolean.valueOf(handled);
            }
            client.super$onReceivedTitle((WebView) args[0], (String) args[1]);
            return null;
        }

        /**
         * Plain super calls under private names, so ipc$super can reach the superclass code
         * without re-entering the overriding methods.
         */
        private boolean super$onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        private void super$onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Leaves URL interception to the hosting activity, held weakly.
     */
    public static class MyLoginWebViewClient extends LoginWebViewClient {
        public transient static volatile IpChange $ipChange;
        public WeakReference<WebViewActivity> activityRef;

        public MyLoginWebViewClient(WebViewActivity activity) {
            super(activity);
            activityRef = new WeakReference(activity);
        }

        @Override
        public boolean overrideUrlLoading(WebView webView, String url) {
            if ($ipChange instanceof IpChange) {
                return (boolean) $ipChange.ipc$dispatch("adbdcb28", new Object[]{this, webView, url});
            }
            WebViewActivity activity = (WebViewActivity) activityRef.get();
            // A collected activity yields false, which lets the web view load the URL itself.
            return activity != null ? activity.shouldOverrideUrlLoading(url) : false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("ec29cb9d", new Object[]{this, view, url});
                return;
            }
            super.onPageFinished(view, url);
        }

        /**
         * Routes one hash code to the superclass onPageFinished and throws InstantReloadException
         * for any other name.
         */
        public static Object ipc$super(MyLoginWebViewClient client, String methodName, Object... args)
                throws InstantReloadException {
            if (methodName.hashCode() != -332805219) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/jaldedor/android/common/widget/XNWebView$MyLoginWebViewClient"));
            }
            client.super$onPageFinished((WebView) args[0], (String) args[1]);
            return null;
        }

        private void super$onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void fireBackEvent() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("59324a64", new Object[]{this});
            return;
        }
        // Only a WebViewActivity context is handled; with any other context the back press does
        // nothing here.
        if (context instanceof WebViewActivity) {
            WebViewActivity activity = (WebViewActivity) context;
            // When the activity hooks native back and the flag below is not set, the page is asked
            // through _windvane_backControl whether it handles back; the script yields 'false'
            // when that function is missing.
            if (activity.isHookNativeBack && !activity.isHookNativeBackByJs) {
                mWebView.evaluateJavascript("(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()", (new ValueCallback<String>() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onReceiveValue(String value) {
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("138ac29e", new Object[]{this, value});
                            return;
                        }
                        boolean hasHook = false;
                        if (!TextUtils.isEmpty(value)) {
                            // Quotes are stripped because the result arrives as an encoded string:
                            // "\"false\"" becomes false and means no hook, while "\"true\"" or any
                            // other text means the page handles it; an empty or null value also
                            // counts as no hook.
                            hasHook = !"false".equals(value.replace("\"", "").replace("'", ""));
                        }
                        if (!hasHook) {
                            // No page-side back handler: send a system back key instead
                            Runtime runtime = Runtime.getRuntime();
                            try {
                                runtime.exec("input keyevent 4");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Setting this makes the next fireBackEvent call skip the page query
                            // and take the else branch, which clears the flag again and fires the
                            // plain back key event.
                            activity.isHookNativeBackByJs = true;
                        } else {
                            // The page's own handler takes over, told through wvBackClickEvent
                            // with an empty JSON payload.
                            getWVCallBackContext().fireEvent("wvBackClickEvent", "{}");
                        }
                    }
                }));
            } else {
                // Clearing the flag here means the back press after this one queries the page
                // again.
                activity.isHookNativeBackByJs = false;
                getWVCallBackContext().fireEvent("WV.Event.Key.Back", "{}");
            }
        }
    }
}
