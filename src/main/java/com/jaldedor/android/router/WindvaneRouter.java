/*
 * Opens web pages and routed app screens. Each launcher calls prepare on the context, builds a
 * route under the "/windvane/" prefix, and attaches the page URL plus either a title or an origin
 * tag before navigating. openBrowser skips routing and hands the URL to whatever app the system
 * offers. The key constants are the contract with the receiving web screens.
 */
package com.jaldedor.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.router.internal.BaseRouter;

public class WindvaneRouter extends BaseRouter {


    private static final String URL_PREFIX = "/windvane/";

    /**
     * Each path joins the prefix with a suffix. This one becomes "/windvane/pangu".
     */
    public static final String URL_PANGU = URL_PREFIX + "pangu";

    public static final String URL_ACTIVITY = URL_PREFIX + "wvActivity";

    public static final String URL_FRAGMENT = URL_PREFIX + "wvFragment";

    public static final String URL_SERVICE = URL_PREFIX + "wvService";

    public static final String PROXY_APP_LIFECYCLE_URL = URL_PREFIX + "ApplicationLifecycle";

    public static final String URL_BEE_MANAGEMENT_ACTIVITY = URL_PREFIX + "beeManagementActivity";

    public static final String URL_JV_MANAGEMENT_ACTIVITY = URL_PREFIX + "jvManagementActivity";

    public static final String URL_GRID_MANAGEMENT_ACTIVITY = URL_PREFIX + "gridManagementActivity";

    public static final String KEY_WINDVANE_TITLE = "windvane_title";

    public static final String KEY_WINDVANE_URL = "windvane_url";

    public static final String KEY_WINDVANE_FROM = "windvane_from";

    public static final String ACTION_FINISH_WEB_VIEW_ACTIVITY = "com.jaldedor.android.finishWebView";

    public static final int INPUT_FILE_REQUEST_CODE = 0x1111;

    public static final int TAKE_ID_FROM_ALBUM_REQUEST_CODE = 222;

    public static void launchWebActivityForResult(Activity activity, String url, int requestCode) {
        // The cast makes the call resolve to the Context overload of prepare, not to any overload
        // that takes an Activity.
        prepare((Context) activity);
        // Navigating with a request code sends the result back to this activity's onActivityResult
        // under that code. No navigation callback is given.
        build(activity, URL_ACTIVITY)
                .withString(KEY_WINDVANE_URL, url)
                .navigation(activity, requestCode, null);
    }

    public static void launchWebActivity(Context context, String url) {
        // Delegates with an empty title, so the page opens under KEY_WINDVANE_TITLE "".
        launchWebActivity(context, url, "");
    }

    public static void launchWebActivity(Context context, String url, String title) {
        prepare(context);
        build(context, URL_ACTIVITY)
                .withString(KEY_WINDVANE_TITLE, title)
                .withString(KEY_WINDVANE_URL, url)
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }

    public static void launchAppActivity(Context context, String path) {
        prepare(context);
        // path can be any route path, not only one under the "/windvane/" prefix.
        build(context, path).navigation(context);
    }

    public static void openBrowser(Activity activity, String url) {
        // Builds an ACTION_VIEW intent whose data is the parsed URL, so any app that handles that
        // scheme can open it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        try {
            // createChooser shows a picker every time instead of going straight to a default app.
            activity.startActivity(Intent.createChooser(intent, "选择打开方式"));
        } catch (Throwable e) {
            XNToast.show("未安装浏览器");
            e.printStackTrace();
        }
    }

    /**
     * 蜂鸟
     */
    public static void launchBeeManagementActivity(Context context, String url) {
        prepare(context);
        // The "bee" from tag marks the origin, because the bee, jv and grid screens all receive
        // their URL under the same KEY_WINDVANE_URL.
        build(context, URL_BEE_MANAGEMENT_ACTIVITY)
                .withString(KEY_WINDVANE_URL, url)
                .withString(KEY_WINDVANE_FROM, "bee")
                .navigation(context);
    }

    /**
     * jv大管家
     */
    public static void launchJvManagementActivity(Context context, String url) {
        prepare(context);
        // The "jv" from tag sets this launch apart from the bee and grid ones that share the URL
        // key.
        build(context, URL_JV_MANAGEMENT_ACTIVITY)
                .withString(KEY_WINDVANE_URL, url)
                .withString(KEY_WINDVANE_FROM, "jv")
                .navigation(context);
    }

    /**
     * 网格主页
     */
    public static void launchGridManagerActivity(Context context, String url) {
        prepare(context);
        // The "grid" from tag identifies the grid screen's origin in the same way.
        build(context, URL_GRID_MANAGEMENT_ACTIVITY)
                .withString(KEY_WINDVANE_URL, url)
                .withString(KEY_WINDVANE_FROM, "grid")
                .navigation(context);
    }

}
