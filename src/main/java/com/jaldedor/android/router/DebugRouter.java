/*
 * Defines route paths under the /debug/ prefix and static launchers that open debug pages. Each
 * launcher gets a postcard for its path from the inherited newPostcard, may add extras, and calls
 * navigation with the activity or context it was given.
 */
package com.jaldedor.android.router;

import android.app.Activity;
import android.content.Context;

import com.jaldedor.android.router.internal.BaseRouter;

public class DebugRouter extends BaseRouter {
    /**
     * Every debug route below starts with this prefix, so changing it moves all the debug paths
     * together.
     */
    private static final String URL_PREFIX = "/debug/";

    public static final String Debug_SERVICE = URL_PREFIX + "debug_service";

    public static final String PROXY_APP_LIFECYCLE_URL = URL_PREFIX + "ApplicationLifecycle";
    public static final String PROXY_MAIN_LIFECYCLE_URL = URL_PREFIX + "MainLifecycle";

    public static final String URL_DEBUG_HELPER = URL_PREFIX + "DebugHelper";
    public static final String URL_DEBUG_WEBVIEW = URL_PREFIX + "WebView";
    public static final String URL_DEBUG_SHARE = URL_PREFIX + "share";


    public static void launchDebugHelperActivity(Activity activity) {
        newPostcard(activity, URL_DEBUG_HELPER)
                .navigation(activity);
    }

    /**
     * Unlike the Activity overload, this one accepts any Context and sends data as a string extra
     * under the literal key "data", which the helper page must read by that exact name.
     */
    public static void launchDebugHelperActivity(Context context, String data) {
        newPostcard(context, URL_DEBUG_HELPER)
                .withString("data", data)
                .navigation(context);
    }

    public static void launchWebViewActivity(Activity activity) {
        newPostcard(activity, URL_DEBUG_WEBVIEW)
                .navigation(activity);
    }

    public static void launchShareActivity(Activity activity) {
        newPostcard(activity, URL_DEBUG_SHARE).navigation(activity);
    }
}
