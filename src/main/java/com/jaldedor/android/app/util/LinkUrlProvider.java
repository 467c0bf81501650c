/*
 * Builds web page addresses by joining XN_SERVER_WEB_HTTP_BASIC with fixed page paths, query
 * strings and hash routes. The constants are fixed when the class loads. The methods join their
 * arguments as given, with no URL encoding.
 */
package com.jaldedor.android.app.util;

import static com.jaldedor.android.common.net.XNHttpServer.XN_SERVER_WEB_HTTP_BASIC;

import com.jaldedor.android.common.user.XNUser;

public class LinkUrlProvider {

    public final static String CREATE_STATION = "jaldedor-web/xn-create-station/index.html";
    public static final String URL_CREATE_STATION = XN_SERVER_WEB_HTTP_BASIC + CREATE_STATION + "#/create";
    public static final String URL_AUTH_HISTORY = XN_SERVER_WEB_HTTP_BASIC + CREATE_STATION + "#/history";

    /**
     * Query parameters come before the hash here, so the page gets them as real query values,
     * unlike the sort URLs below, which put them after the hash.
     */
    public static final String URL_STATION_CHANGE_CANCEL = XN_SERVER_WEB_HTTP_BASIC + CREATE_STATION + "?fullScreen=YES#/cancel";
    public static final String URL_STATION_APPROVE = XN_SERVER_WEB_HTTP_BASIC + CREATE_STATION + "?fullScreen=YES&immerse=true#/approve";

    public static final String URL_STATION_STUDY = XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-growthCenterTab/index.html?isForbidAppGoBack=true&immerse=true&fullScreen=YES#/new-station";

    /**
     * Example: code "A1" gives base + "jaldedor-web/xn-create-station/index.html?code=A1#/create".
     */
    public static String getStationDetailUrl(String code) {
        return XN_SERVER_WEB_HTTP_BASIC + CREATE_STATION + "?code=" + code + "#/create";
    }

    public static String getTodoTaskUrl(String pointCode, int taskId) {
        return XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-task/index.html?id=" + pointCode + "&count=" + taskId;
    }

    /**
     * tabType follows the hash, so it belongs to the hash route; the same holds for
     * getHomeDataSortUrl.
     */
    public static String getHomeMenuSortUrl(String tabType) {
        return XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-app-setting/index.html#/homeMenuSort?fullScreen=YES&immerse=true&tabType=" + tabType;
    }

    public static String getHomeDataSortUrl(String tabType) {
        return XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-app-setting/index.html#/homePracticeDataSort?fullScreen=YES&immerse=true&tabType=" + tabType;
    }

    public static String getPrefSettingsUrl() {
        return XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-tools/index.html/#/pref";
    }

    /**
     * hasAllCollectPoint is true only for a station boss whose user record has a collect point.
     * For a non-boss with isCollectionPoint 0, the data-platform page gets
     * "?hasAllCollectPoint=false&isCollectionPoint=0&fullScreen=YES&immerse=true&showBack=false".
     * The pad flag switches to the dataBoard page, and isCollectionPoint 1 appends the node code.
     */
    public static String getDataPlatformUrl(boolean isJaldedorPad) {
        boolean canEditCollectPoint = false;
        if (XNUser.getInstance().isStationBoss()) {
            canEditCollectPoint = XNUser.getInstance().getHasCollectPoint();
        }

        String h5 = isJaldedorPad ? "jaldedor-web/xn-h5-dataBoard/index.html" : "jaldedor-web/xn-h5-data-platform/index.html";
        int isCollectionPoint = XNUser.getInstance().getIsCollectionPoint();
        String url = XN_SERVER_WEB_HTTP_BASIC + h5 + "?hasAllCollectPoint=" + canEditCollectPoint + "&isCollectionPoint=" +
            isCollectionPoint + "&fullScreen=YES&immerse=true&showBack=false";
        if (isCollectionPoint == 1) {
            url += "&oneLevelNodeCode=" + XNUser.getInstance().getPointNodeCode();
        }
        return url;
    }

    public static String getMessageUrl() {
        return XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-taskMessage/index.html#/";
    }

    public static String getBusinessWebLink() {
        return XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-earningsTab/index.html?fullScreen=YES#/";
    }

    /**
     * Returns a fixed absolute address that does not use XN_SERVER_WEB_HTTP_BASIC.
     */
    public static String getMailTipsUrl() {
        return "https://pages.example/mail-tips";
    }
}
