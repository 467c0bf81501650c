/*
 * Opens an installed map app with a driving route or a place search for a destination given as a
 * JSON string. Each method first checks that the package in its constant is installed, and if not
 * shows a toast and returns. It then reads pointLat, pointLon and pointName with optString, builds
 * that app's URI scheme and starts an activity. Any failure, such as malformed JSON, a non-numeric
 * coordinate or no activity for the URI, is caught and logged at debug level, so the caller gets
 * no signal.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONObject;

public class MapNavigationUtil {
    public static transient volatile IpChange $ipChange;

    public static final String BAI_DU_MAP_PACKAGE_NAME="com.baidu.BaiduMap";
    public static final String TENCENT_MAP_PACKAGE_NAME="com.tencent.map";
    public static final String AUTO_NAVI_MAP_PACKAGE_NAME="com.autonavi.minimap";
    /**
     * 高德地图
     */
    public static void navigationAuToNaveMap(Context context, String navigationParam){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b1106cf4", new Object[] { context, navigationParam });
            return;
        }
        try {
            if (!SystemUtil.isAppInstall(ContextUtil.getContext(), AUTO_NAVI_MAP_PACKAGE_NAME)) {
                XNToast.show("未安装高德地图App,请安装后使用");
                return;
            }
            // This app never falls back to a search. Missing keys leave dlat and dlon empty
            // because optString returns "" for them, and only the name is percent-encoded while
            // the coordinates go in unchanged.
            JSONObject object = new JSONObject(navigationParam);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Fixing the package makes only the AUTO_NAVI_MAP_PACKAGE_NAME app receive this view
            // intent.
            intent.setPackage(AUTO_NAVI_MAP_PACKAGE_NAME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("androidamap://route?sourceApplication={}");
            stringBuilder.append("&sname=我的位置");
            stringBuilder.append("&dlat=").append(object.optString("pointLat"));
            stringBuilder.append("&dlon=").append(object.optString("pointLon"));
            stringBuilder.append("&dname=").append(Uri.encode(object.optString("pointName")));
            stringBuilder.append("&dev=0&m=0&t=0");
            intent.setData(Uri.parse(stringBuilder.toString()));
            context.startActivity(intent);
        } catch (Exception e) {
            XNLog.d(e.toString());
        }
    }
    /**
     * 百度地图
     */
    public static void navigationBaiDuMap(Context context, String navigationParam){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6ce90b6", new Object[] { context, navigationParam });
            return;
        }
        try {
            if (!SystemUtil.isAppInstall(ContextUtil.getContext(), BAI_DU_MAP_PACKAGE_NAME)) {
                XNToast.show("未安装百度地图App,请安装后使用");
                return;
            }
            JSONObject object = new JSONObject(navigationParam);
            // The calling app's package name goes into the src parameter.
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            // An empty pointLat selects a destination given by name only. Otherwise both
            // coordinates must parse as doubles, so an empty or missing pointLon throws
            // NumberFormatException, which the catch below logs, and no activity starts.
            if (TextUtils.isEmpty(object.optString("pointLat"))) {
                intent.setData(Uri.parse("baidumap://map/direction?destination=" + Uri.encode(object.optString("pointName"))
                        + "&coord_type=bd09ll&mode=driving&src=" + packageName));
            } else {
                // The coordinates pass through GPSUtil.gcj02_To_Bd09 before use, which matches the
                // coord_type=bd09ll parameter; index 0 and then index 1 follow "latlng:" in that
                // order.
                double[] bd09Location = GPSUtil.gcj02_To_Bd09(Double.parseDouble(object.optString("pointLat")),
                        Double.parseDouble(object.optString("pointLon")));
                intent.setData(Uri.parse("baidumap://map/direction?destination=" + "latlng:" + bd09Location[0] + "," + bd09Location[1] +
                        "|name:" + Uri.encode(object.optString("pointName")) + "&coord_type=bd09ll&mode=driving&src=" + packageName));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            XNLog.d(e.toString());
        }
    }
    /**
     * 腾讯地图
     */
    public static void navigationTencentMap(Context context, String navigationParam){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("390b2040", new Object[] { context, navigationParam });
            return;
        }
        try {
            if (!SystemUtil.isAppInstall(ContextUtil.getContext(), TENCENT_MAP_PACKAGE_NAME)) {
                XNToast.show("未安装腾讯地图App,请安装后使用");
                return;
            }
            JSONObject object = new JSONObject(navigationParam);
            Uri uri;
            // Without pointLat this becomes a keyword search around the current location with
            // radius 1000. With it, this becomes a drive route to tocoord, where both coordinates
            // are passed as given, without conversion or encoding.
            if (TextUtils.isEmpty(object.optString("pointLat"))) {
                uri = Uri.parse("qqmap://map/search?keyword=" + Uri.encode(object.optString("pointName")) + "&center=CurrentLocation&radius=1000&referer={}");
            } else {
                uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(object.optString("pointName"))
                        + "&tocoord=" + object.optString("pointLat") + "," + object.optString("pointLon") + "&referer={}");
            }
            Intent intent = new Intent();
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            XNLog.d(e.toString());
        }
    }
}
