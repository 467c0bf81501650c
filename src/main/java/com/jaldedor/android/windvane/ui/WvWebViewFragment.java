package com.jaldedor.android.windvane.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.jaldedor.android.common.base.BaseFragment;
import com.jaldedor.android.common.router.IRefreshCallback;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.R;
import com.jaldedor.android.windvane.internal.WvFragmentCallback;
import com.jaldedor.android.windvane.ui.widget.WebLoadStatusView;
import com.jaldedor.android.windvane.utils.WebDispatcher;
import com.jaldedor.android.windvane.utils.WvUtil;

/**
 * 承载WindVane页面的Fragment：WvWebActivity、数据/消息/业务/盘古各Tab共用
 */
@Route(path = "/windvane/wvFragment")
public class WvWebViewFragment extends BaseFragment implements IRefreshCallback {

    private static final String TAG = "WvWebViewFragment";

    private WVUCWebView mWebView;
    private View mProgressView;
    private WebLoadStatusView mLoadStatusView;
    private String mUrl;
    private boolean mReceivedError;
    private WvFragmentCallback mFragmentCallback;
    private ValueCallback<Uri[]> mFileValueCallback;

    public void setFragmentCallback(WvFragmentCallback callback) {
        this.mFragmentCallback = callback;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_wvweb;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mWebView = mRootView.findViewById(R.id.webView);
        mProgressView = mRootView.findViewById(R.id.pb_page_loading);
        mLoadStatusView = mRootView.findViewById(R.id.wv_load_status);
        mLoadStatusView.setListener(new WebLoadStatusView.ILoadFailedListener() {
            @Override
            public void onReload() {
                reload();
            }

            @Override
            public void onJumpBack() {
                if (!goBack() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WVUCWebViewClient(getActivity()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("xn")) {
                    RouterDispatcher.parseRedirectUrl(url);
                    return true;
                } else if (url.startsWith("http")) {
                    if (url.contains("openNewPage")) {
                        WindvaneRouter.launchWebActivity(getActivity(), url);
                        return true;
                    }
                    return false;
                }
                WebDispatcher.tryOpenScheme(getActivity(), url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                mReceivedError = false;
                mProgressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressView.setVisibility(View.GONE);
                mLoadStatusView.setVisibility(mReceivedError ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                XNLog.e(TAG, "load error " + errorCode + " " + description + " " + failingUrl);
                mReceivedError = true;
                mLoadStatusView.updateStatusStyle(view.canGoBack());
                mLoadStatusView.setVisibility(View.VISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WVUCWebChromeClient(getActivity()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mFragmentCallback != null) {
                    mFragmentCallback.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             WebChromeClient.FileChooserParams params) {
                if (mFileValueCallback != null) {
                    mFileValueCallback.onReceiveValue(null);
                }
                mFileValueCallback = callback;
                startActivityForResult(WvUtil.htmlFileChooser(params, WvUtil.isSupportRecordVideo(params)),
                        WindvaneRouter.INPUT_FILE_REQUEST_CODE);
                return true;
            }
        });
        Bundle args = getArguments();
        mUrl = args == null ? null : args.getString(WindvaneRouter.KEY_WINDVANE_URL);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(WvUtil.handleCNHttpsHost(mUrl));
        }
    }

    public WVUCWebView getWebView() {
        return mWebView;
    }

    /** 网页可后退时后退一页 */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void reload() {
        if (mWebView == null) {
            return;
        }
        mReceivedError = false;
        mLoadStatusView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mWebView.getUrl()) && !TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(WvUtil.handleCNHttpsHost(mUrl));
        } else {
            mWebView.reload();
        }
    }

    public boolean isWebReceivedError() {
        return mReceivedError;
    }

    /** 把导航栏按钮的点击交给页面：以actionId为事件名 */
    public void postNotificationToJS(String actionId) {
        if (mWebView != null && !TextUtils.isEmpty(actionId)) {
            WVStandardEventCenter.postNotificationToJS(mWebView, actionId, "{}");
        }
    }

    @Override
    public void refreshWithDelay(long delay) {
        if (mWebView != null) {
            mWebView.postDelayed(this::reload, delay);
        }
    }

    @Override
    public void refreshWebWithDelay(String url, long delay) {
        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
        mWebView.postDelayed(() -> {
            if (mWebView != null) {
                mWebView.loadUrl(WvUtil.handleCNHttpsHost(url));
            }
        }, delay);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WindvaneRouter.INPUT_FILE_REQUEST_CODE && mFileValueCallback != null) {
            Uri uri = data == null || resultCode != android.app.Activity.RESULT_OK ? null : data.getData();
            mFileValueCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mFileValueCallback = null;
        }
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
