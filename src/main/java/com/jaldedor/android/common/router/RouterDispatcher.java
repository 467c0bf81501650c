/*
 * Turns route strings and URLs into navigation. http(s) URLs open a web page. xn-scheme URLs are
 * split into a route path plus query values. Public route names are then mapped onto operate
 * pages, some chosen by whether PDA mode is on, and the result goes through ARouter with typed
 * extras. The class also turns bare routes into xn-scheme form and chooses between the Pangu
 * screen and a web login page depending on login flags.
 */
package com.jaldedor.android.common.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.login.BucLoginManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.HashMap;
import java.util.Map;

public class RouterDispatcher {
    public static final String IN_SCAN = "/inScan/center";
    public static final String OUT_SCAN = "/outScan/center";
    public static final String VILLAGEPIE_SCAN_CENTER_ROUTE = "/villagePieScan/center";
    public static final String PIE_SCAN_CENTER_ROUTE = "/pieScan/center";
    public static final String COLLECT_SCAN_CENTER_ROUTE = "/collectScan/center";
    public static final String BOUNCE_SCAN_CENTER_ROUTE = "/bounceScan/center";
    public static final String SIGN_SCAN_CENTER_ROUTE = "/signScan/center";
    public static final String WAREHOUSE_MOVE_ROUTE = "/warehouseMove/center";
    public static final String PROBLEM_SCAN = "/problemScan/center";
    public static final String RETURN_RECEIPT_ROUTE = "/operate/returnReceipt";
    public static final String RETURN_LIST_ROUTE = "/parcel/manager/center/reject";
    public static final String PARCEL_MANAGER_CENTER_ROUTE = "/parcel/manager/center";
    public static final String BLOCKING_TASK_ROUTE = "/parcel/blocking/delivery";
    public static final String TRANSIT_SCAN_CENTER_ROUTE = "/transitScan/center";
    public static final String PRIMARY_SCHOOL_ROUTE = "/primarySchool/center";
    public static final String DATA_PANEL_ROUTE = "/dataPlatform/center";
    public static final String CPA_TOOL_ROUTE = "/cpaTool/center";
    public static final String DELIVERY_SCAN_CENTER_ROUTE = "/deliveryHomeScan/center";

    public static final String BUSINESSSETTING = "/user/BusinessSetting";

    //home 页PDA模式模块 ---begin
    public static final String HOME_PDA_IN_SCAN_ROUTE = "/pda/inScan/center";
    public static final String HOME_PDA_OUT_SCAN_ROUTE = "/pda/outScan/center";
    public static final String HOME_PDA_COLLECT_SCAN_ROUTE = "/pda/collectScan/center";
    public static final String HOME_PDA_PIE_SCAN_ROUTE = "/pda/pieScan/center";
    //home 页PDA模式模块 ---end
    //************************** scheme route end *****************************

    //*************************** 路由scheme 相关操作 begin ****************************
    public static final String JALDEDOR_SCHEME = "xn";

    public static String getStandardRouteUrl(String route) {
        if (TextUtils.isEmpty(route)) {
            return "";
        }
        if (route.startsWith(JALDEDOR_SCHEME)) {
            return route;
        }
        if (!TextUtils.isEmpty(route)) {
            return String.format("%s:/%s", JALDEDOR_SCHEME, route);
        }
        return "";
    }

    /**
     * 是否是http标准的{http, https}
     *
     * @param url
     * @return
     */
    public static boolean isHttpScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // This is a plain prefix test, so any string beginning with "http" counts, including every
        // https URL.
        if (url.startsWith("http") || url.startsWith("https")) {
            return true;
        }
        return false;
    }

    /**
     * 打开url：http(s)用web页打开，否则按xn scheme解析跳转
     *
     * @param url 包含参数的scheme
     */
    public static void launchWithAllRedirectUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (isHttpScheme(url)) {
            WindvaneRouter.launchWebActivity(context, url);
        } else {
            // Non-http URLs go to parseRedirectUrl, which ignores anything not starting with the
            // xn scheme.
            parseRedirectUrl(url);
        }

    }


    public static void parseRedirectUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (!url.startsWith(JALDEDOR_SCHEME)) {
            return;
        }
        XNLog.i("RouteUtils", "xn scheme redirectUrl:" + url);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();

        XNLog.i("RouteUtils", "scheme = " + scheme + " host = " + host + " path:" + path + " query:" + query);

        String routePath = host + path;
        if (!TextUtils.isEmpty(routePath)) {
            if (!routePath.startsWith("/")) {
                routePath = String.format("/%s", routePath);
            }
            if (!TextUtils.isEmpty(query)) {
                // parseQuery yields only String values, so every query parameter reaches the
                // target page as a string extra.
                Map<String, Object> map = parseQuery(query);
                parserUriWithMap(routePath, map);
            } else {
                navigateTo(routePath);
            }
        }
    }

    private static void navigateTo(String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        parserUriWithMap(route, null);
    }

    /**
     * Any exception from building or navigating is caught and printed, so a malformed route does
     * not propagate to the caller.
     */
    public static void parserUriWithMap(String route, Map<String, Object> bundle) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        try {
            Postcard postcard = buildPostcard(route, bundle);
            if (postcard != null) {
                postcard.navigation();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Postcard buildPostcard(String route, Map<String, Object> bundle) {
        if (TextUtils.isEmpty(route)) {
            return null;
        }
        // The route is translated by mapRoute first, so public route names never reach ARouter
        // directly.
        Postcard postcard = ARouter.getInstance().build(mapRoute(route));
        if (bundle != null) {
            for (Map.Entry<String, Object> entry : bundle.entrySet()) {
                if (entry != null) {
                    Object val = entry.getValue();
                    // Values of any other type are skipped without error. Bundle is tested before
                    // Parcelable because a Bundle is also Parcelable and would otherwise be sent
                    // as a plain parcelable.
                    if (val instanceof Integer) {
                        postcard.withInt(entry.getKey(), (Integer) val);
                    } else if (val instanceof String) {
                        postcard.withString(entry.getKey(), (String) val);
                    } else if (val instanceof Long) {
                        postcard.withLong(entry.getKey(), (Long) val);
                    } else if (val instanceof Boolean) {
                        postcard.withBoolean(entry.getKey(), (Boolean) val);
                    } else if (val instanceof Bundle) {
                        postcard.withBundle(entry.getKey(), (Bundle) val);
                    } else if (val instanceof Parcelable) {
                        postcard.withParcelable(entry.getKey(), (Parcelable) val);
                    }
                }
            }
        }
        return postcard;
    }


    /**
     * Matching is case-insensitive and unmatched routes come back unchanged. PDA mode is read
     * again on every call, so the same route can map differently after that setting changes.
     */
    private static String mapRoute(String route) {
        if (TextUtils.isEmpty(route)){
            return "";
        }
        if (route.equalsIgnoreCase(IN_SCAN)) {
            route = "/operate/InBound";
        } else if (route.equalsIgnoreCase(HOME_PDA_IN_SCAN_ROUTE)) {
            route = "/operate/PDAInBound";
        } else if (route.equalsIgnoreCase(OUT_SCAN)) {
            route = "/operate/OutBound";
        } else if (route.equalsIgnoreCase(HOME_PDA_OUT_SCAN_ROUTE)) {
            route = "/operate/PDAOutBound";
        } else if (route.equalsIgnoreCase(VILLAGEPIE_SCAN_CENTER_ROUTE)) {
            // For example, "/villagePieScan/center" maps to "/operate/PDAVillageDelivery" with PDA
            // mode on and to "/operate/VillageDelivery" otherwise.
            if (BizPrefUtils.isPdaModeOpened()) {
                route = "/operate/PDAVillageDelivery";
            } else {
                route = "/operate/VillageDelivery";
            }
        } else if (route.equalsIgnoreCase(PIE_SCAN_CENTER_ROUTE)) {
            route = "/operate/Delivery";
        } else if (route.equalsIgnoreCase(HOME_PDA_PIE_SCAN_ROUTE)) {
            route = "/operate/PDADelivery";
        } else if (route.equalsIgnoreCase(COLLECT_SCAN_CENTER_ROUTE)) {
            route = "/operate/Collection";
        } else if (route.equalsIgnoreCase(DELIVERY_SCAN_CENTER_ROUTE)) {
            route = "/operate/deliveryHome";
        } else if (route.equalsIgnoreCase(HOME_PDA_COLLECT_SCAN_ROUTE)) {
            route = "/operate/PDACollection";
        } else if (route.equalsIgnoreCase(BOUNCE_SCAN_CENTER_ROUTE)) {
            if (BizPrefUtils.isPdaModeOpened()) {
                route = "/operate/PDAReturn";
            } else {
                route = "/operate/Return";
            }
        } else if (route.equalsIgnoreCase(SIGN_SCAN_CENTER_ROUTE)) {
            route = "/operate/ScanAndPhotoSign";
        } else if (route.equalsIgnoreCase(WAREHOUSE_MOVE_ROUTE)) {
            if (BizPrefUtils.isPdaModeOpened()) {
                route = "/operate/PDAWarehouseMove";
            } else {
                route = "/operate/WarehouseMove";
            }
        } else if (route.equalsIgnoreCase(RouterDispatcher.RETURN_LIST_ROUTE)) {
            route = "/operate/returnList";
        } else if (route.equalsIgnoreCase(RouterDispatcher.TRANSIT_SCAN_CENTER_ROUTE)) {
            route = "/operate/transitScan";
        } else if (route.equalsIgnoreCase(RouterDispatcher.BUSINESSSETTING)) {
            // This only normalises case: "/user/businesssetting" becomes "/user/BusinessSetting".
            route = RouterDispatcher.BUSINESSSETTING;
        }

        return route;
    }

    private static Map<String, Object> parseQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        // Tracing "a=1&b&a=&=x&c=1=2": a becomes "1", then b becomes "". The pair "a=" splits to
        // just "a", so a is overwritten with "". "=x" stores "x" under an empty key. c keeps only
        // "1", since text after a second "=" is dropped.
        String[] pairs = query.split("[&]");
        for (String pair : pairs) {
            String[] keyValue = pair.split("[=]");
            if (keyValue.length > 1) {
                map.put(Uri.decode(keyValue[0]), Uri.decode(keyValue[1]));
            } else {
                // Only a pair with no text at all, as from "&&", is skipped.
                if ("".equals(keyValue[0])) {
                    continue;
                } else {
                    map.put(Uri.decode(keyValue[0]), "");
                }
            }
        }
        return map;
    }
    //************************** scheme 相关操作 end *****************************

    public static void jumpToPangu(Context mContext) {
        // When the login flag is off, Pangu opens directly. When it is on, Pangu opens only for a
        // logged-in user; otherwise the web login page opens.
        if (BucLoginManager.getInstance().getBucLoginFlag()) {
            if (BucLoginManager.getInstance().isLoggedIn()) {
                AppRouter.launchPanguActivity(mContext);
            } else {
                WindvaneRouter.launchWebActivity(mContext, Constants.getBucLoginUrl());
            }
        } else {
            AppRouter.launchPanguActivity(mContext);
        }
    }
}
