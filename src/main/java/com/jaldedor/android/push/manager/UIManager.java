/*
 * Shows a push-content web page in a transparent web view laid over the bottom of an activity's
 * content area, resizes it on request and tears it down, logging each step. showPushContent
 * creates the view and attaches it hidden, using the settings from configureWebView. updateLayout
 * later sizes it from a JSON string and makes it visible, and removeView2 detaches and destroys
 * it. The web view and the page, content and activity identifiers are instance state shared by
 * these calls and by reportStatus. When the static $ipChange field holds an IpChange, every method
 * hands its arguments to ipc$dispatch and returns instead of running its own body.
 */
package com.jaldedor.android.push.manager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebSettings;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.push.model.PushContentBean;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UIManager {

    public static transient volatile IpChange $ipChange;
    /**
     * Created by showPushContent and set to null by removeView2; updateLayout does nothing while
     * it is null.
     */
    private WVUCWebView webView;
    /**
     * pageId, pushContentId and activityName are recorded by showPushContent and are sent with
     * every reportStatus call.
     */
    private int pageId;
    private int pushContentId;
    private String activityName;

    /**
     * Log name passed to XNLog.sls with every status report.
     */
    private static final String logName = "投放平台";

    public void showPushContent(WeakReference<Activity> activityWeakReference
            , PushContentBean pushContentBean, int pageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d030ee13", new Object[]{this, activityWeakReference, pushContentBean, new Integer(pageId)});
            return;
        }
        // The activity is held weakly; if it has been collected, or it has no content view,
        // nothing is created and no status is reported.
        Activity activity = activityWeakReference.get();
        XNLog.d("showPushContent "+(activity==null)+" "+Thread.currentThread().getName());
        if (activity == null) return;
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) return;
        // These fields are set before reportStatus below so that the "show" report carries them.
        activityName = activity.getClass().getSimpleName();
        this.pageId = pageId;
        pushContentId = pushContentBean.getId();
        webView = new WVUCWebView(activity);
        // The background colour is made transparent and its drawable alpha zeroed so that only the
        // page's own content shows over the activity.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        configureWebView(webView, activity);
        // The view starts full width and 100 dp high, pinned to the bottom; updateLayout replaces
        // these values.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                XNSizeUtil.getFitPxFromDp(100));
        layoutParams.gravity = Gravity.BOTTOM;
        // The page id reaches the web page as the id query parameter; for example, pageId 7 gives
        // "...index.html?id=7#/" after the server base.
        String url = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-throw-dialog/index.html?id=" + pageId + "#/";
        webView.loadUrl(url);
        contentView.addView(webView, layoutParams);
        // The view is added hidden and only appears once updateLayout runs.
        webView.setVisibility(View.GONE);
        reportStatus("show");
    }

    private void configureWebView(WVUCWebView webView, Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bad0af5b", new Object[]{this, webView, activity});
            return;
        }
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            String originalUserAgent = webSettings.getUserAgentString();
            if (originalUserAgent != null) {
                String utdid = UTDevice.getUtdid(activity);
                // The device id is appended at most once: the "utdid/" check stops repeated
                // configuration from adding it twice, and an empty id is skipped.
                if (!originalUserAgent.contains("utdid/") && !TextUtils.isEmpty(utdid)) {
                    webSettings.setUserAgentString(originalUserAgent + " utdid/" + utdid);
                }
            }
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Remote debugging of web contents is switched on only when the app is built as
        // debuggable.
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WVUCWebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void removeView2(WeakReference<Activity> activityWeakReference, boolean isFromCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb80ca5e", new Object[]{this, activityWeakReference, new Boolean(isFromCode)});
            return;
        }
        Activity activity = activityWeakReference.get();
        XNLog.d("removeView " + (activity == null));
        if (activity == null) return;
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) return;
        // A second call after teardown returns here, because the field is already null.
        if (webView == null) return;
        ViewParent rootParent = webView.getParent();
        // The view is detached from whatever parent holds it before it is destroyed.
        if (rootParent != null) ((ViewGroup) rootParent).removeView(webView);

        // Teardown turns JavaScript off, clears history and cache, pauses, then calls coreDestroy;
        // nulling the field afterwards makes later updateLayout and removal calls do nothing.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearCache(true);
        webView.onPause();
        webView.destroyDrawingCache();
        webView.removeAllViews();
        webView.coreDestroy();
        webView = null;
        reportStatus("userClose");
    }

    public void updateLayout(String values) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, values});
            return;
        }
        // Sizes are dp counts converted with XNSizeUtil.getFitPxFromDp. For example,
        // {"height":120} sets height to 120 dp, width to MATCH_PARENT, bottom margin to the 86 dp
        // default, left margin to 0 and right margin to 14 dp.
        if (webView != null) {
            try {
                JSONObject jsonObject = new JSONObject(values);
                int height, width, bottom, left, right;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                height = jsonObject.optInt("height", 0);
                // A height that is 0 or absent keeps the current height, initially 100 dp.
                if (height != 0)
                    layoutParams.height = XNSizeUtil.getFitPxFromDp(height);

                width = jsonObject.optInt("width", 0);
                if (width == 0)
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else
                    layoutParams.width = XNSizeUtil.getFitPxFromDp(width);

                bottom = jsonObject.optInt("bottomMargin", 0);
                // A bottom margin of 0, whether given or missing, is replaced by 86 dp.
                if (bottom == 0) bottom = 86;
                layoutParams.bottomMargin = XNSizeUtil.getFitPxFromDp(bottom);
                left = jsonObject.optInt("leftMargin", 0);
                layoutParams.leftMargin = XNSizeUtil.getFitPxFromDp(left);
                // The right margin defaults to 14 dp only when the key is absent; an explicit 0 is
                // kept.
                right = jsonObject.optInt("rightMargin", 14);
                layoutParams.rightMargin = XNSizeUtil.getFitPxFromDp(right);

                webView.setLayoutParams(layoutParams);
                webView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // If the JSON cannot be parsed, the view is still shown with whatever layout it
                // already had.
                webView.setVisibility(View.VISIBLE);
                XNLog.d(e.toString());
            }
        }
    }

    public void reportStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, status});
            return;
        }
        // Before showPushContent has run, pageId and pushContentId are 0, and the null
        // activityName is left out because JSONObject.put with a null value removes the key.
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("activityName", activityName);
            params.put("pageId", pageId);
            params.put("pushContentId", pushContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The report is sent even if building the params failed partway, carrying whichever keys
        // were added before the failure.
        XNLog.sls(logName, "pushInfo", params);
    }
}
