/*
 * Builds full web-page URLs by putting XNHttpServer.XN_SERVER_WEB_HTTP_BASIC in front of fixed
 * relative paths, some with query values appended. It keeps no state: each getter is a single
 * string build, apart from getIotVideoMarkUrl, which fills a placeholder with encoded parameters.
 */
package com.jaldedor.android.iot.util;

import android.text.TextUtils;

import com.jaldedor.android.common.net.XNHttpServer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LinkProvider {

    /**
     * Relative paths only, with no leading slash, so the server base is expected to end with a
     * separator; the page route follows the '#'.
     */
    public static final String CLOUD_CAMERA_IPC_DEVICE_URL = "jaldedor-web/xn-h5-iot/index.html/#/home?fullScreen=YES#/";
    public static final String IOT_LIGHT_DEVICE_URL = "jaldedor-web/xn-h5-iot/index.html/#/LightManager?fullScreen=YES";
    public static final String IOT_GPY_DEVICE_DETAIL_URL = "jaldedor-web/xn-h5-iot/index.html/#/device-detail?fullScreen=YES";
    public static final String TICKET_CREATE_H5_URL = "jaldedor-web/xn-h5-workOrder/index.html/#/?fullScreen=YES";
    /**
     * "_get_params_" sits before the '#', so the values that getIotVideoMarkUrl puts there become
     * the real query string rather than part of the route.
     */
    public static final String IOT_VIDEO_MARK_URL = "jaldedor-web/xn-h5-iot/index.html?_get_params_#/monitor-setting";
    private static final String IOT_NVR_PROBE_URL = "jaldedor-web/xn-h5-iot/index.html/#/nvr-probe?fullScreen=YES";
    private static final String IOT_IPC_DEVICE_URL = "jaldedor-web/xn-h5-iot/index.html/#/device?fullScreen=YES";
    private static final String IOT_HARDWARE_CENTER_URL = "jaldedor-web/xn-h5-iot-new/index.html/#/hardware-center/home?fullScreen=YES";

    public static String getOutletsAutomationList(){
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-iot-new/index.html?fullScreen=YES&immerse=true#/automate_list";
    }

    public static String getCloudIpcDeviceUrl(){
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + CLOUD_CAMERA_IPC_DEVICE_URL;
    }

    /**
     * The boolean becomes "true" or "false" in the query before the '#/device-manager' route, e.g.
     * showAccount=false gives "...index.html?fullScreen=YES&showAccount=false#/device-manager".
     */
    public static String getGPYDeviceManagerUrl(boolean showAccount) {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-iot/index.html?fullScreen=YES&showAccount=" + showAccount + "#/device-manager";
    }

    public static String getLightDeviceManagerUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + IOT_LIGHT_DEVICE_URL;
    }

    public static String getIotNvrCreateEntranceUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + IOT_NVR_PROBE_URL;
    }

    public static String getIotIpcListEntrance() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + IOT_IPC_DEVICE_URL;
    }

    public static String getIotHardwareCenterEntrance(){
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + IOT_HARDWARE_CENTER_URL;
    }

    /**
     * Values are appended after the route's "?fullScreen=YES" as given, e.g. deviceId 42 and name
     * "A" end in "device-detail?fullScreen=YES&deviceId=42&name=A".
     */
    public static String getGPYDeviceDetailUrl(long deviceId, String name) {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + IOT_GPY_DEVICE_DETAIL_URL + "&deviceId=" + deviceId + "&name=" + name;
    }

    /**
     * Returns "" only if UTF-8 encoding throws. An empty channel becomes "unknown", so the page
     * always gets a channel value. Only channel and deviceName are percent-encoded; deviceId goes
     * in as given.
     */
    public static String getIotVideoMarkUrl(String deviceId, String deviceName, String channel) {
        try {
            if (TextUtils.isEmpty(channel)) {
                channel = "unknown";
            }
            String channelUrl = URLEncoder.encode(channel, "UTF-8");
            // String.valueOf turns a null deviceName into "null" instead of throwing; deviceId is
            // concatenated the same way, so a null id also appears as "null".
            String getParams = "id=" + deviceId + "&name=" + URLEncoder.encode(String.valueOf(deviceName), "UTF-8") + "&channel=" + channelUrl;
            // Replace swaps every occurrence of the placeholder; the template holds exactly one.
            return (XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + IOT_VIDEO_MARK_URL).replace("_get_params_", getParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}
