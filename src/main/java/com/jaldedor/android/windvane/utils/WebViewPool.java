/*
 * Keeps prebuilt WVUCWebView instances for reuse through a single shared instance. schedulePrefill
 * posts the creation of one view to the main thread. acquireWebView hands out an idle view and
 * marks it in use. removeFromGroup and recycleWebView detach a view, reset it and mark it idle
 * again. destroyPool destroys every view and cancels pending prefills. Each view is built on a
 * MutableContextWrapper, so its base context can be replaced later.
 */
package com.jaldedor.android.windvane.utils;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.ViewGroup;

import com.jaldedor.android.common.tlog.XNLog;

import java.util.ArrayList;
import java.util.List;

/**
 * webview pool
 */
public class WebViewPool {
    /**
     * Static list used by the singleton; each entry pairs a view with its in-use flag.
     */
    private static List<WebVieWrap> wrappers = new ArrayList<>();
    private static int poolSize = 1;
    private Handler handler;
    private static final String TAG = WebViewPool.class.getSimpleName();
    private WebViewPool() {
        wrappers = new ArrayList<>();
    }

    /**
     * Each call posts one more creation, so the pool grows by one view per call. The handler is
     * created on first use and bound to the main looper, so the WebView is built on the UI thread.
     */
    public void schedulePrefill(final Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                WebViewPool.this.createWebView(context);
            }
        });
    }

    private volatile static WebViewPool instance = null;

    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * 从pool中获得WebView
     */
    public synchronized WVUCWebView acquireWebView() {
        // Returns null when the pool is empty or every view is in use, so callers must be able to
        // handle having no pooled view.
        if (wrappers.isEmpty()) {
            return null;
        }

        WVUCWebView wvWebView = takeIdleView();
        if (wvWebView != null) {
            return wvWebView;
        }
        return null;
    }

    private WVUCWebView takeIdleView() {
        // Scans from the end, so the most recently added idle view is handed out first.
        for (int c = wrappers.size() - 1; c >= 0; c--) {
            WebVieWrap w = wrappers.get(c);
            if (!w.inUse) {
                WVUCWebView wvWebView = w.webView;
                w.inUse = true;
                return wvWebView;
            }
        }
        return null;
    }

    /**
     * 使用完毕回收
     */
    public void recycleWebView(WVUCWebView webView) {
        // Matches by identity, so a view that did not come from the pool is ignored. Before the
        // entry is marked idle, the view stops loading and its history and cache are cleared; the
        // true argument also clears disk cache files.
        for (int c = 0; c < wrappers.size(); c++) {
            WebVieWrap w = wrappers.get(c);
            WVUCWebView wrappenWebView = w.webView;
            if (webView == wrappenWebView) {
                wrappenWebView.stopLoading();
                wrappenWebView.clearHistory();
                wrappenWebView.clearCache(true);
                w.inUse = false;
                break;
            }
        }
    }

    /**
     * 预加载WebView
     */
    private void createWebView(Context context) {
        // The wrapper lets removeFromGroup point the view at another base context without building
        // a new view.
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
        WVUCWebView wvWebView = new WVUCWebView(mutableContextWrapper);
        WebVieWrap wrap = new WebVieWrap();
        wrap.webView = wvWebView;
        wrappers.add(wrap);
    }


    public void destroyPool() {
        try {
            // The handler is null if schedulePrefill never ran.
            if (handler != null) {
                // Removing queued posts stops a pending prefill from adding a view after the pool
                // has been cleared.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (wrappers.size() == 0) {
                return;
            }
            for (WebVieWrap wrap : wrappers) {
                WVUCWebView wvWebView = wrap.webView;
                if (wvWebView != null) {
                    // Views that are already destroyed are skipped, so destroy is not called on
                    // them again.
                    if (!wvWebView.isDestroied()) {
                        wvWebView.destroy();
                    }
                }
            }
            wrappers.clear();
        } catch (Exception e) {
            XNLog.e(TAG, "destroyPool " + e.toString());

        }
    }

    public void removeFromGroup(ViewGroup webParentLayout,WVUCWebView mWebView,Context context) {
        if (webParentLayout != null && mWebView != null && !mWebView.isDestroied()) {
            // The cast relies on the core view having been built on a MutableContextWrapper, as
            // createWebView does. The base context is replaced with the given one before the view
            // is recycled and removed from its parent.
            MutableContextWrapper contextWrapper  = ((MutableContextWrapper) mWebView.getCoreView().getContext());
            contextWrapper.setBaseContext(context);
            recycleWebView(mWebView);
            webParentLayout.removeView(mWebView);
        }
    }

    public void setPoolSize(int poolSize) {
        WebViewPool.poolSize = poolSize;
    }

    /**
     * The inUse flag is set by takeIdleView and cleared by recycleWebView. The private constructor
     * keeps the creation of entries inside the pool.
     */
    public static class WebVieWrap {
        public WVUCWebView webView;
        public boolean inUse;

        private WebVieWrap() {}
    }
}
